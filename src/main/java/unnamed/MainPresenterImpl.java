/*
 * Backs the main screen's side menu and its startup loading. buildMenu fills a five-entry array
 * whose positions are the indexes handleMenuItem switches on, then tells the view the menu is
 * ready. handleMenuItem opens the matching screen, most of them after a 100 ms delay, or opens a
 * share chooser at once. The load methods call the repository and cache help content and protocols
 * in preferences, with protocols seeded from a bundled asset. loadUserProfile updates the shared
 * connection profile, may redirect to the subscription or verification screen, and retries failed
 * calls through a counter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.HelpContent;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.retrofitResponses.HelpContentResponse;
import com.obsavex.lite.app.data.retrofitResponses.ProtocolResponse;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.aboutObsavex.AboutObsavexActivity;
import com.obsavex.lite.app.ui.features.FeatureActivity;
import com.obsavex.lite.app.ui.help.HelpActivity;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.subscription.SubscriptionActivity;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class MainPresenterImpl implements MainContract.MainPresenter {
    private final MainContract.MainView view;
    MainActivity activity;
    MainMenuItem[] menuItems;
    AppRepository apiService;
    ActivityMainBinding binding;
    /**
     * Counts loadUserProfile calls over this presenter's life, retries included, and is never
     * reset.
     */
    int retryCount = 0;

    public MainPresenterImpl(MainContract.MainView view, MainActivity activity, AppRepository apiService, ActivityMainBinding binding) {
        this.view = view;
        this.activity = activity;
        this.binding = binding;
        this.apiService = apiService;
    }

    @Override
    public void buildMenu(MainActivity activity) {
        // Array order is the menu order, and index 0 is also the row the adapter highlights.
        menuItems = new MainMenuItem[5];
        menuItems[0] = new MainMenuItem(R.drawable.ic_sidemenu_upgrade, activity.getResources().getString(R.string.upgrade_to_premium), false, false);
        menuItems[1] = new MainMenuItem(R.drawable.ic_sidemenu_rate, activity.getResources().getString(R.string.rate_us), false, false);
        menuItems[2] = new MainMenuItem(R.drawable.ic_sidemenu_help, activity.getResources().getString(R.string.help), false, false);
        menuItems[3] = new MainMenuItem(R.drawable.ic_sidemenu_share, activity.getResources().getString(R.string.sharenow), false, false);
        menuItems[4] = new MainMenuItem(R.drawable.ic_sidemenu_aboutus, activity.getResources().getString(R.string.about_us), false, false);
        // The view is notified only after all five entries exist, so from then on getMenuItems
        // returns a full array.
        view.onMenuLoaded();
    }

    @Override
    public void handleMenuItem(int index, final Context context) {
        // Indexes follow buildMenu: 0 features, 1 rating dialog, 2 help, 3 share, 4 about. Any
        // other index does nothing.
        switch (index) {
            case 0:
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one. The screen opens 100 ms after the call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(activity, FeatureActivity.class);
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }, 100);
                break;
            case 1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            RatingDialog dialog = new RatingDialog(activity);
                            dialog.show();
                        }
                    }
                }, 100);
                break;
            case 2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(activity, HelpActivity.class);
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }, 100);
                break;
            case 3:
                // The share text is the localized share message, a space, then the store listing
                // address ending in id= followed by this app's package name.
                String shareBody = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
                shareBody = activity.getString(R.string.share_message_content) + " " + shareBody;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser makes the system ask which app to share with,
                // titled by the share_using string.
                activity.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_using)));
                break;
            case 4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, AboutObsavexActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }, 100);
                break;
        }
    }

    @Override
    public void openHelp(Activity activity) {
        // Unlike menu index 2, this opens help at once, using the activity passed in rather than
        // the stored one.
        Intent i = new Intent(activity, HelpActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void loadHelpContent(final Context context) {
        // Caches the body and timestamp under the same keys HelpPresenterImpl reads. Failures are
        // ignored, leaving any earlier cache in place.
        apiService.fetchHelpContent(new ResponseCallback<HelpContentResponse>() {
            @Override
            public void onResponse(HelpContentResponse possibleResponse) {
                if (possibleResponse != null) {
                    Collections.sort(possibleResponse.getBody().getHelpContent(), HelpContent.sortComparator);
                    Utilities.putObjectPref(activity, "HelpContent", possibleResponse.getBody());
                    Utilities.putStringPref(activity, "HelpContentTimeStamp", possibleResponse.getBody().getSTimeStamp());
                }
            }

            @Override
            public void onMessage(String possibleReason) {

            }

            @Override
            public void onError(String possibleErrorMessage) {
            }
        });
    }

    @Override
    public MainMenuItem[] getMenuItems() {
        // Returns null until buildMenu has run.
        return menuItems;
    }

    @Override
    public void loadProtocols(Context context) {
        // The asset is written first only when no protocols are cached; then the network is always
        // asked, and a reply overwrites the cache. For example, a first launch while offline
        // caches the asset, and the failed request then finds the cache filled, so nothing more
        // happens.
        if(TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity, "protocols"))){
            loadProtocolsFromAssets(activity);
        }
        apiService.fetchProtocols(new ResponseCallback<ProtocolResponse>() {
            @Override
            public void onResponse(ProtocolResponse possibleResponse) {
                Log.e("protocols", possibleResponse.toString());
                Utilities.putObjectPref(activity, "protocols", possibleResponse);
            }

            @Override
            public void onMessage(String possibleReason) {
                // This fallback only fires if the cache is still empty, for example when the
                // earlier asset load failed.
                if(TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity, "protocols"))){
                    loadProtocolsFromAssets(activity);
                }
            }

            @Override
            public void onError(String possibleErrorMessage) {
                if(TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity, "protocols"))){
                    loadProtocolsFromAssets(activity);
                }
            }
        });
    }

    @Override
    public void loadUserProfile(final Context context) {
        // The counter is incremented before each request, and failures retry while it is under 3.
        // The first call makes it 1, a failure retries at 2, another at 3, and a failure at 3
        // stops, so a fresh presenter makes at most three attempts.
        ++retryCount;
        String email = ConnectionProfile.getConnectingProfile().getEmail();
        // A missing email is sent as an empty string rather than null.
        if(TextUtils.isEmpty(email)){
            email = "";
        }
        String deviceId = ConnectionProfile.getConnectingProfile().getDeviceId();
        String token = Utilities.getStringPref(context, "device_token");
        apiService.checkVerificationStatus(email, deviceId, token,
                new ResponseCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel possibleResponse) {
                        if(possibleResponse!=null) {
                            // The reply's credentials, email, device id, verification status and
                            // connection value are copied into the shared connecting profile,
                            // which the status checks below then read.
                            ConnectionProfile tempProfle = ConnectionProfile.getConnectingProfile();
                            tempProfle.setsVPNUserName(possibleResponse.getSVPNUsername());
                            tempProfle.setsVPNPassword(possibleResponse.getSVPNPassword());
                            tempProfle.setEmail(possibleResponse.getSEmail());
                            tempProfle.setDeviceId(possibleResponse.getSDeviceId());
                            tempProfle.setiVerificationStatus(possibleResponse.getIVerificationStatus());
                            tempProfle.setiConnection(possibleResponse.getiConnection());
                            // Status -1 opens the subscription screen and status 1 the
                            // verification screen, each 100 ms later. SINGLE_TOP reuses an
                            // instance already on top. Any other status stays on the main screen.
                            if(ConnectionProfile.getConnectingProfile().getiVerificationStatus() == -1){
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent i = new Intent(activity, SubscriptionActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(i);
                                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                                    }
                                }, 100);
                            } else if(ConnectionProfile.getConnectingProfile().getiVerificationStatus() == 1){
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent i = new Intent(activity, VerificationActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        activity.startActivity(i);
                                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                                    }
                                }, 100);
                            }
                        }
                    }

                    @Override
                    public void onMessage(String possibleReason) {
                        // Server messages and transport errors both retry the whole request
                        // through loadUserProfile, which bumps the counter again.
                        if(retryCount < 3){
                            loadUserProfile(context);
                        }
                    }

                    @Override
                    public void onError(String possibleErrorMessage) {
                        if(retryCount < 3){
                            loadUserProfile(context);
                        }
                    }
                });
    }

    public void loadProtocolsFromAssets(Context context) {
        try {
            // Reads the bundled protocols JSON into one buffer and decodes it as UTF-8. It is
            // parsed into the same response type the network returns and cached under the same
            // key. An IOException is printed and leaves the cache unchanged.
            InputStream is = context.getAssets().open("json/protocols.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            Log.e("json", json);
            ProtocolResponse response = new GsonBuilder().serializeNulls().create().fromJson(json, ProtocolResponse.class);
            if(response!=null){
                Utilities.putObjectPref(activity, "protocols", response);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
