package unnamed;

/**
 * Callbacks the email verification presenter uses to update its screen.
 */
public class VerificationContract {
    /**
     * Activity---
     **/
    public interface View2 {
        void navigateBack();

        void hideProgress();

        void showError(String msg);

        void showNetworkError(String msg);
    }


}
