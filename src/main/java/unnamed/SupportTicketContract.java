/*
 * Contract between the support ticket screen and its presenter: the view supplies the inputs and
 * shows errors, by string resource id or by text, and success.
 */
package unnamed;

public class SupportTicketContract {
    public interface View {
        void clearErrors();

        void showEmailError(int error);

        void showDescriptionError(int error);

        void showServerError(String errorMsg);

        void showNetworkError(String errorMsg);

        void clearForm();

        String getDescription();

        String getEmail();

        void showSuccess();


    }

    public interface Presenter {
        void submit();
    }
}
