/*
 * Presenter for the upgrade dialog. The constructor gets the shared InterstitialAdManager and
 * starts loading the promotion-cancel ad, and the three callbacks react to the dialog's buttons.
 * Upgrade shows that ad and closes the activity, close replays the feature animation, and cancel
 * sends the user to the store and records an Answers event.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.ConnectionProfile;

public class PromoDialogPresenter implements UpgradeDialogContract.Callbacks{

    private final UpgradeDialogContract.View view;
    InterstitialAdManager adManager;

    Activity activity;

    AppRepository userRepository;

    private ActivityFeatureBinding promoBinding;

    public PromoDialogPresenter(UpgradeDialogContract.View view, Activity activity, ActivityFeatureBinding promoBinding, AppRepository userRepository) {
        this.view = view;
        this.activity = activity;
        this.userRepository = userRepository;
        this.promoBinding = promoBinding;
        adManager = InterstitialAdManager.getInstance(activity);

        // Loading starts at construction so that the ad can be ready by the time onUpgradeClick
        // shows it.
        adManager.loadAd("PROMOTION_CANCEL_AD");
    }

    @Override
    public void onUpgradeClick() {
        adManager.getPromotionCancelAd().show();
        // The transition override comes right after finish, so the closing activity uses the enter
        // and exit animations.
        activity.finish();
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onCloseClick() {
        promoBinding.animationView.loop(true);
        promoBinding.animationView.setScale(1.5f);
        promoBinding.animationView.enableMergePathsForKitKatAndAbove(true);
        // new Handler() uses the calling thread's looper, so this must run on a looper thread such
        // as the main thread; playback starts 50 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                promoBinding.animationView.playAnimation();
            }
        }, 50);
    }

    @Override
    public void onCancelClick() {
        // Exceptions are swallowed. If openAppInStore throws, the activity stays open and no
        // event is logged.
        try {
            Utilities.openAppInStore(activity);
            activity.finish();
            logUpgradeEvent();
        } catch (Exception e) {
        }
    }

    void logUpgradeEvent() {
        try {
            CustomEvent event = new CustomEvent("Upgrade to Premium");
            // Each attribute is added only when it is non-empty; a null profile throws inside the
            // try, so in that case no event is logged.
            if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getDeviceId())) {
                event.putCustomAttribute("device_id", ConnectionProfile.getConnectingProfile().getDeviceId());
            }
            if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getEmail())) {
                event.putCustomAttribute("email", ConnectionProfile.getConnectingProfile().getEmail());
            }
            if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName())) {
                event.putCustomAttribute("username", ConnectionProfile.getConnectingProfile().getsVPNUserName());
            }
            Answers.getInstance().logCustom(event);
        } catch (Exception e) {
        }
    }
}
