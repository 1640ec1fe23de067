/*
 * Declares an empty View marker and Callbacks for upgrade and close clicks.
 */
package unnamed;

public class PromoDialogContract {
    public interface View {

    }

    public interface Callbacks {

        void onUpgradeClick();

        void onCloseClick();
    }
}
