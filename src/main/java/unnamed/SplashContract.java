/*
 * Declares an empty view contract and the splash presenter's three operations: navigating to main,
 * loading policies and registering the device.
 */
package unnamed;

import com.obsavex.lite.app.ui.splash.SplashActivity;

public class SplashContract {
    /**
     * Activity---
     **/
    public interface View {

    }

    /**
     * Presenter---
     **/
    public interface Presenter {
        void navigateToMain(SplashActivity activity);

        void loadPolicies();

        void registerDevice();
    }
}
