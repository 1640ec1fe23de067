/*
 * Application class that sets up the app's shared services once per process. A static initializer
 * loads a native library, which supplies the Mixpanel key and the VPN SDK secret. onCreate runs
 * six independent try blocks in a fixed order, and each logs its own tag on failure so that later
 * steps still run. The first block stores the device id in the connecting profile. The second
 * builds the Dagger component from the stored base URL. The later blocks feed Mixpanel, the VPN
 * SDK's AtomManager and the preference trackers. The last block fetches fresh URLs and replaces
 * the component when the fetch succeeds.
 */
package com.obsavex.lite.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.VPNCredentials;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.dynamicUrls.ApiUrls;
import com.obsavex.lite.app.ui.ConnectionProfile;

import unnamed.ApiUrlFetcher;
import unnamed.Analytics;
import unnamed.AppComponent;
import unnamed.DaggerAppComponent;
import unnamed.AppInitializer;
import unnamed.AppModule;
import unnamed.Bootstrapper;
import unnamed.MixPanelHelper;
import unnamed.NetworkModule;
import unnamed.UserPreferences;

public class AppController extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate, so getInstance returns null before the application is
     * created. Utilities reaches atomManager through this field.
     */
    public static AppController instance;
    static {
        // Runs before any StringsValues call in this class. If the library cannot be loaded,
        // initializing AppController fails.
        System.loadLibrary("StringsValues");
    }

    private MixpanelAPI mixpanel;
    private Tracker tracker;
    private AppComponent component;
    public AtomManager atomManager;

    public String getMixpanelKey() {
        return StringsValues.getMixpanelKeyProduction();
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * The cast throws ClassCastException if the activity's application is not an AppController.
     */
    public static AppController getAppController(Activity activity) {
        return (AppController) activity.getApplication();
    }

    public static AppController getAppController(Service service) {
        return (AppController) service.getApplication();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    /**
     * Synchronized lazy creation, so concurrent callers share a single Tracker built from the XML
     * configuration.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.analytics_tracker);
        }
        return tracker;
    }

    public AppComponent getComponent() {
        return component;
    }

    public AtomManager getAtomManager() {
        return atomManager;
    }

    public MixpanelAPI getMixpanel() {
        return mixpanel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the steps below and any helper that calls getInstance rely on it.
        instance = this;
        try {
            // This is an empty string when there is no wlan0 interface or address, and that empty
            // value is still stored as the device id.
            String macAddress = Utilities.getMacAddress(instance);
            ConnectionProfile.getConnectingProfile().setDeviceId(macAddress);

        } catch (Exception e) {
            Log.e("exception 1", "" + e.getMessage());
        }

        try {

            getTracker();

            ApiUrls apiUrls = ApiUrls.getInstance(this);

            ApiUrls.setInstance(getApplicationContext(), apiUrls);

            // If anything in this block throws, component stays null until a later URL fetch
            // succeeds.
            component = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .networkModule(new NetworkModule(apiUrls.getBase_url()))
                    .build();

        } catch (Exception e) {
            Log.e("exception 2", "" + e.getMessage());
        }

        try {

            mixpanel = MixpanelAPI.getInstance(this, getMixpanelKey());
            // Identification uses the profile whose device id was set in the first block.
            MixPanelHelper.identifyUser(ConnectionProfile.getConnectingProfile());

        } catch (Exception e) {
            Log.e("exception 3", "" + e.getMessage());
        }
        try {

            atomManager = AtomManager.initialize(this, StringsValues.getVPNSDKSecret());
            // Credentials are passed to the SDK only when both the user name and the password are
            // non-empty.
            if(!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName())
                    && !TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNPassword()))
                atomManager.setVpnCredentials(new VPNCredentials(ConnectionProfile.getConnectingProfile().getsVPNUserName(), ConnectionProfile.getConnectingProfile().getsVPNPassword()));

        } catch (Exception e) {
            Log.e("exception 4", "" + e.getMessage());
        }

        try {

            AppInitializer.init(this);
            Bootstrapper.start(new Bootstrapper.Builder(this)
                    .trackers(new UserPreferences(), new Analytics())
                    .debug(false)
                    .build());
            // Each preference is copied only when it is non-empty. getMacAddress runs twice here,
            // enumerating the interfaces each time.
            if(!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getEmail()))
                UserPreferences.setEmail(ConnectionProfile.getConnectingProfile().getEmail());
            if(!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName()))
                UserPreferences.setVpnUsername(ConnectionProfile.getConnectingProfile().getsVPNUserName());
            if(!TextUtils.isEmpty(Utilities.getMacAddress(this)))
                UserPreferences.setDeviceId(Utilities.getMacAddress(this));

            // Called only for its side effect of initializing Firebase Analytics; the instance is
            // discarded.
            FirebaseAnalytics.getInstance(this);

        }catch (Exception e){
            Log.e("exception 5", "" + e.getMessage());
        }

        try {

            // Fetch the API urls from the server and rebuild the component with them
            new ApiUrlFetcher().fetchApiUrls(new ApiUrlFetcher.ApiUrlListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    // Null data is ignored. A parse error is caught and printed, which leaves the
                    // earlier component in place. Objects already holding the old component keep
                    // it after the replacement.
                    try {
                        if (data != null) {
                            ApiUrls apiUrls = Utilities.parseJson(data, ApiUrls.class);
                            ApiUrls.setInstance(getApplicationContext(), apiUrls);

                            component = DaggerAppComponent.builder()
                                    .appModule(new AppModule(getApplicationContext()))
                                    .networkModule(new NetworkModule(apiUrls.getBase_url()))
                                    .build();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {

                }
            });

        } catch (Exception e) {
            Log.e("exception 6", "" + e.getMessage());
        }

    }
}
