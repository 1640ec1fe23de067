/*
 * Runs the main screen: a navigation drawer menu plus the quick-connect fragment. A main presenter
 * builds the menu, loads protocols, help content and the user profile, and supplies the items that
 * onMenuLoaded puts into the drawer. Drawer taps are deferred: onItemClick stores a Runnable in
 * pendingAction and closes the drawer, and the drawer listener posts it once the drawer settles.
 * An inner observer on the process lifecycle shows a resume ad on foreground returns after the
 * first start, and onDestroy removes it and writes exit details to preferences.
 */
package com.obsavex.lite.app.ui.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.main.quickConnect.QuickConnectFragment;

import javax.inject.Inject;

import unnamed.ActivityMainBinding;
import unnamed.AppRepository;
import unnamed.InterstitialAdManager;
import unnamed.MainContract;
import unnamed.MainMenuAdapter;
import unnamed.MainPresenterImpl;
import unnamed.MixpanelValidator;

public class MainActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener, MainContract.MainView {

    @Inject public AppRepository dataManager;
    ActivityMainBinding binding;
    ActionBarDrawerToggle drawerToggle;
    MainMenuAdapter menuAdapter;
    private MainContract.MainPresenter presenter;
    /**
     * Main-thread handler that runs the deferred menu action.
     */
    Handler handler = new Handler();
    /**
     * Holds at most one deferred menu action; a newer tap replaces an older one that has not run
     * yet.
     */
    Runnable pendingAction;
    private Tracker tracker;
    /**
     * False until the first ON_START seen by the observer, so only later starts show the resume
     * ad.
     */
    boolean hasStarted = false;
    ObsavexLiteLifeCycleListener lifeCycleListener;

    public class ObsavexLiteLifeCycleListener implements LifecycleObserver {

        /**
         * Observes the whole process, so it fires when the app as a whole goes to the background,
         * not when this activity alone stops.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            Log.e("ON", "onMoveToBackground");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            // Example: at launch ON_START finds hasStarted false, so it becomes true and no ad is
            // shown; after leaving the app and coming back, ON_START finds it true and the resume
            // ad is shown on the UI thread.
            if (!hasStarted) {
                hasStarted = true;
            }
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any failure while showing the ad is swallowed, so it cannot
                            // interrupt the return to the foreground.
                            InterstitialAdManager.getInstance(AppController.getInstance()).getResumeAd().show();
                        } catch(Exception e) { }

                    }
                });
                Log.e("ON", "onMoveToForeground");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            lifeCycleListener = new ObsavexLiteLifeCycleListener();
            // Registered here and removed in onDestroy, which needs this same instance, so it is
            // kept in the field.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifeCycleListener);
        } catch(Exception e) { }
        try {
            MixpanelValidator.loadEvents(this);
            // Injection comes before presenter creation because dataManager goes into its
            // constructor.
            AppController.getAppController(this).getComponent().inject(this);
            tracker = ((AppController) getApplication()).getTracker();
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
            presenter = new MainPresenterImpl(this, this, dataManager, binding);
            presenter.buildMenu(this);
            // Protocols are fetched only when the "protocols" preference is empty, so later
            // launches use the stored value.
            if (TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(this, "protocols"))) {
                presenter.loadProtocols(this);
            }
            showQuickConnectFragment();
            setupDrawerCloseButton();
            showUserId();
            presenter.loadHelpContent(this);

    } catch (Exception ex) { ex.printStackTrace(); }
        // Runs outside the try block, so it is still reached when a step above throws.
        presenter.loadUserProfile(this);
    }

    public void setupDrawerCloseButton() {
        binding.navHeaderMain.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.drawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    public void showQuickConnectFragment() {
        QuickConnectFragment quickConnectFragment = QuickConnectFragment.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, quickConnectFragment);
        transaction.commit();
    }

    public void showUserId() {
        // The user name line is hidden when the connecting profile has no user name.
        if(!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName())) {
            // Every occurrence of "obsavex0s" is removed from the user name. For example,
            // "obsavex0s12345" is shown as "12345".
            String userId = ConnectionProfile.getConnectingProfile().getsVPNUserName().replace("obsavex0s", "");
            binding.navHeaderMain.nameText.setVisibility(View.VISIBLE);
            binding.navHeaderMain.nameText.setText(getString(R.string.user_id) + " " + userId);
        } else {
            binding.navHeaderMain.nameText.setVisibility(View.GONE);
        }
    }

    public void setupDrawerToggle() {
        try {
            // Both accessibility descriptions reuse the app name string.
            drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBarMain.toolbar, R.string.app_name, R.string.app_name) {
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    invalidateOptionsMenu();
                    // The normal path after a drawer tap: the stored action is posted rather than
                    // called, so it runs after this close callback returns, and the field is
                    // cleared so it runs once.
                    if (pendingAction != null) {
                        handler.post(pendingAction);
                        pendingAction = null;
                    }
                }

                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Also runs a stored action if the drawer opens again before that action has
                    // run.
                    if (pendingAction != null) {
                        handler.post(pendingAction);
                        pendingAction = null;
                    }
                }
            };
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setDrawerIndicatorEnabled(true);
            // The toolbar's navigation button toggles the start-side drawer open or closed.
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.drawerLayout.isDrawerVisible(Gravity.START)) {
                        binding.drawerLayout.closeDrawer(Gravity.START);
                    } else {
                        binding.drawerLayout.openDrawer(Gravity.START);
                    }
                }
            });
            drawerToggle.syncState();
        } catch (Exception ex) { }
    }

    @Override
    public void onMenuLoaded() {
        try {
            setupToolbar(binding.appBarMain.toolbar, getResources().getString(R.string.smart_connect));
            menuAdapter = new MainMenuAdapter(this, R.layout.nav_drawer_item, presenter.getMenuItems());
            binding.drawerList.setAdapter(menuAdapter);
            binding.drawerList.setOnItemClickListener(this);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            setupDrawerToggle();
            // The toggle must exist before it is added as a listener, so setupDrawerToggle runs
            // first.
            binding.drawerLayout.addDrawerListener(drawerToggle);
        } catch (Exception ex) { }
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = getString(R.string.app_version) +  " " + pInfo.versionName;
            binding.titleText.setText(version);
        } catch (PackageManager.NameNotFoundException e) { e.printStackTrace(); }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle icon in line with the drawer state after creation has finished.
        drawerToggle.syncState();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // The action waits until the drawer has closed; the drawer listener in setupDrawerToggle
        // posts it.
        pendingAction = new Runnable() {
            @Override
            public void run() {
                presenter.handleMenuItem(position, MainActivity.this);
            }
        };
        binding.drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.id_help);
        // The help item is enabled each time the menu is prepared, which invalidateOptionsMenu
        // triggers after the drawer closes.
        item.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.id_help:
                presenter.openHelp(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only falls through to the default back handling
        // when the drawer is shut.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        try {
            Handler handler = new Handler();
            // The check runs 300 ms after resume rather than at once, and hides the keyboard only
            // if some view holds focus.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(getCurrentFocus()!=null){
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    } catch(Exception ex) { ex.printStackTrace(); }

                }
            }, 300);
        } catch(Exception ex) { ex.printStackTrace(); }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifeCycleListener);
        } catch(Exception e) { }
        hasStarted = false;
        Log.e("destroy", "destroy");
        // Records the end of the session: app_open and no_thanks_chk are cleared, the exit time is
        // stored, and launch_time is copied into previous_launch_time.
        Utilities.putBooleanPref(getApplicationContext(), "app_open", false);
        Utilities.putBooleanPref(getApplicationContext(), "no_thanks_chk", false);
        Utilities.putStringPref(getApplicationContext(), "app_exit_time", Utilities.getCurrentDateTime());
        Utilities.putStringPref(getApplicationContext(), "previous_launch_time", Utilities.getStringPref(this, "launch_time"));
    }
}
