/*
 * Shows the About screen. It inflates the layout through a binding, receives its repository by
 * injection, builds an AboutObsavexPresenter from the activity and the binding, and sets up the
 * toolbar before wiring two row click handlers to the presenter. Going back, from the system back
 * action or from the toolbar home button, finishes the activity with a slide animation. Each
 * resume sends a screen-view hit named after the class.
 */
package com.obsavex.lite.app.ui.aboutObsavex;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;

import javax.inject.Inject;

import unnamed.ActivityAboutObsavexBinding;
import unnamed.AppRepository;
import unnamed.AboutObsavexPresenter;
import unnamed.BindingFactory;
import unnamed.PromoDialogContract;

public class AboutObsavexActivity extends BaseActionBarActivity implements PromoDialogContract.View{

    ActivityAboutObsavexBinding binding;
    private Tracker tracker;

    private PromoDialogContract.Callbacks presenter;

    @Inject
    public AppRepository dataManager;

    /**
     * Must run after onCreate has set binding and presenter. The terms row is routed to
     * onUpgradeClick and the privacy row to onCloseClick.
     */
    public void setClickListeners() {


        binding.rlTermsAndPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onUpgradeClick();
            }
        });
        binding.rlPrivacyAndPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseClick();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        // Android applies an overridden transition to the finish issued just before it, so this
        // call must stay after finish.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindingFactory.bindActivity(this, R.layout.activity_about_obsavex);
        AppController.getAppController(this).getComponent().inject(this);
        tracker = ((AppController) getApplication()).getTracker();
        presenter = new AboutObsavexPresenter( this, this, binding);
        setupToolbar(binding.toolbar, getResources().getString(R.string.about_obsavex));
        setClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Routes the toolbar home arrow through onBackPressed so it exits with the same slide
            // animation.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
