/*
 * Launch screen that records the device id, starts AppExitCheckService, writes launch bookkeeping
 * to preferences and sends analytics events before handing off to SplashPresenter. If a previous
 * launch time is stored, an exit event for that session is sent first, with its length and whether
 * a connection was made. A launch event follows. The presenter then registers the device, loads
 * policies and navigates to the main screen, in that order. Each resume also reports a screen view
 * to the tracker.
 */
package com.obsavex.lite.app.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.AppExitCheckService;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;
import com.obsavex.lite.app.ui.ConnectionProfile;

import javax.inject.Inject;

import org.json.JSONException;

import unnamed.ActivitySplashBinding;
import unnamed.AppRepository;
import unnamed.BindingFactory;
import unnamed.MixPanelHelper;
import unnamed.SplashContract;
import unnamed.SplashPresenter;

public class SplashActivity extends BaseActionBarActivity
        implements SplashContract.View {

    private SplashContract.Presenter presenter;

    private ActivitySplashBinding binding;

    private Tracker tracker;

    @Inject public AppRepository dataManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Any exception while reading or storing the device id is ignored, so startup
            // continues without it.
            String deviceId = Utilities.getMacAddress(this);
            ConnectionProfile.getConnectingProfile().setDeviceId(deviceId);
        }catch(Exception e){}

        // Injection comes before the presenter is created, because dataManager is passed to its
        // constructor.
        AppController.getAppController(this).getComponent().inject(this);


        tracker = ((AppController) getApplication()).getTracker();
        binding = BindingFactory.bindActivity(this, R.layout.activity_splash);
        presenter = new SplashPresenter(this, this, binding, dataManager);

        Intent intent = new Intent(getBaseContext(), AppExitCheckService.class);
        // The service is started on every launch from here.
        startService(intent);

        Utilities.putBooleanPref(getApplicationContext(), "app_open", true);
        Utilities.putBooleanPref(getApplicationContext(), "app_launch_event_chk", true);
        // This timestamp is the value sent in the launch event below.
        Utilities.putStringPref(SplashActivity.this, "launch_time", Utilities.getCurrentDateTime());
        if (Utilities.getBooleanPref(this, "app_launch_event_chk")) {
            try {
                // The exit event is sent only when previous_launch_time is stored. Its duration is
                // the seconds between previous_launch_time and app_exit_time, both read from
                // preferences.
                if (Utilities.getStringPref(this, "previous_launch_time") != null) {
                    boolean isConnectedInThisSession = Utilities.getBooleanPref(getApplicationContext(), "conn_made_check")
                            ? true : false;

                    // send event for app exit
                    MixPanelHelper.trackAppExit(isConnectedInThisSession, Utilities.getDateDiffSeconds(
                            Utilities.getStringPref(this, "previous_launch_time"),
                            Utilities.getStringPref(this, "app_exit_time"))
                    );
                }

                // Reset after the exit event has read it, so a later exit event does not carry
                // over this value.
                Utilities.putBooleanPref(this, "conn_made_check", false);
                // send event for app launch
                MixPanelHelper.trackAppLaunch(
                        Utilities.getStringPref(this, "launch_time"),
                        ConnectionProfile.getConnectingProfile().getiConnection());

                // Cleared only if both tracking calls succeed.
                Utilities.putBooleanPref(this, "app_launch_event_chk", false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Register, load policies, then navigate: the presenter receives the calls in this order.
        presenter.registerDevice();
        presenter.loadPolicies();
        presenter.navigateToMain(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // send screen name event
        tracker.setScreenName(this.getClass().getName());
        // A screen view hit is sent on every resume, not just the first.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
