package unnamed;

/**
 * Callbacks the subscription presenter uses to update its screen.
 */
public class SubscriptionContract {
    /**
     * Activity---
     **/
    public interface View {
        void clearInput();

        void clearInputError();

        void showError(String msg);

        void showNetworkError(String msg);
    }


}
