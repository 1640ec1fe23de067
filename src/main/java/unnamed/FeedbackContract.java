/*
 * Pairs the feedback screen's view, which supplies the typed email and message and shows
 * validation, server and connection results, with a presenter that takes a rating and submits.
 */
package unnamed;

public class FeedbackContract {
    public interface FeedbackView {
        void clearErrors();

        void showConnectionError(String message);

        void showError(String message);

        void showSuccess(String message);

        void clearForm();

        void showEmailError(int resId);

        void showMessageError(int resId);

        String getEmail();

        String getMessage();
    }

    public interface FeedbackPresenter {
        void setRating(int rating);

        void submit();
    }
}
