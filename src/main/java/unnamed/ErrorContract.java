/*
 * Error callbacks a screen offers its presenter: general and network failures.
 */
package unnamed;

public class ErrorContract {

    /**
     * Activity---
     **/
    public interface View {
        void showError(String message);
        void showNetworkError(String message);
    }
}
