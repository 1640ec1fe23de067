/*
 * Hosts the help screens, a topic list fragment and a browser fragment that shows one topic's
 * HTML, swapped in and out of the same container. Both fragments reach the presenter through this
 * activity's presenter field, so it must be set in onCreate before they attach. The presenter
 * opens a topic by calling showDescription. Back moves from a topic to the list and from the list
 * out of the activity, and an interstitial ad is shown each time the activity is created.
 */
package com.obsavex.lite.app.ui.help;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;
import com.obsavex.lite.app.ui.main.MainActivity;

import javax.inject.Inject;

import unnamed.ActivityHelpBinding;
import unnamed.AppLog;
import unnamed.AppRepository;
import unnamed.HelpContract;
import unnamed.HelpPresenterImpl;
import unnamed.InterstitialAdManager;

public class HelpActivity extends BaseActionBarActivity implements HelpContract.HelpView {

    /**
     * Package-private so that HelpFragment and HelpBrowserFragment can call it directly.
     */
    HelpContract.HelpPresenter presenter;
    ActivityHelpBinding binding;
    private Tracker tracker;
    @Inject public AppRepository apiService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  DataBindingUtil.setContentView(this, R.layout.activity_help);
        AppController.getAppController(this).getComponent().inject(this);
        tracker = ((AppController) getApplication()).getTracker();
        // Built before any fragment is added below, since each fragment calls this presenter as
        // soon as its activity is created.
        presenter = new HelpPresenterImpl(this, this, binding);
        setupToolbar(binding.toolbar, getResources().getString(R.string.help));
        navigateBack();
        // A recreated screen keeps the list or page the system restored.
        if (savedInstanceState == null)
            showHelpList();
        // Runs on every creation, including a recreation where the fragment was restored rather
        // than added.
        InterstitialAdManager.getInstance(this).getHelpAd().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cross_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppLog.error("optionClick","optionClick");
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            // The close item starts MainActivity without finishing this activity.
            case R.id.id_close:
                AppLog.error("optionClicked","optionClicked");
                Intent intentMain = new Intent(this, MainActivity.class);
                startActivity(intentMain);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showHelpList() {
        HelpFragment fragment = new HelpFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The incoming list has no enter animation (0), while the outgoing page slides out.
        transaction.setCustomAnimations(0,R.anim.slide_exit);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void showDescription(String html) {
        HelpBrowserFragment fragment = new HelpBrowserFragment();
        Bundle bundle = new Bundle();
        // "htmlData" is the key HelpBrowserFragment reads back in onCreateView, so both sides must
        // keep the same name.
        bundle.putString("htmlData", html);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter,R.anim.exit);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The fragment currently in the container decides the step: the list closes the activity
        // with a slide, and a topic page swaps the list back in.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment instanceof HelpFragment) {
            finish();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        } else if(fragment instanceof HelpBrowserFragment) {
            showHelpList();
        }
    }

    public void navigateBack() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
