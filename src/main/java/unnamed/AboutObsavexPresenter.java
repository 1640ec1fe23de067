package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.aboutObsavex.AboutObsavexActivity;

/**
 * About screen's rows: the terms row (onUpgradeClick) and the privacy row (onCloseClick) open the
 * stored links in an external viewer; nothing happens when a link is not stored.
 */
public class AboutObsavexPresenter implements PromoDialogContract.Callbacks {

    private final AboutObsavexActivity activity;

    public AboutObsavexPresenter(PromoDialogContract.View view, AboutObsavexActivity activity,
                                 ActivityAboutObsavexBinding binding) {
        this.activity = activity;
    }

    @Override
    public void onUpgradeClick() {
        openLink(LinkKeys.termsCondition);
    }

    @Override
    public void onCloseClick() {
        openLink(LinkKeys.privacyPolicy);
    }

    private void openLink(String key) {
        String link = Utilities.getStringPref(activity, key);
        if (!TextUtils.isEmpty(link)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            activity.startActivity(intent);
        }
    }
}
