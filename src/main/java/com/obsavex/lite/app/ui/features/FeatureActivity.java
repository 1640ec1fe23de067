/*
 * Shows the features screen, whose behaviour is driven by a PromoDialogPresenter built from the
 * activity, its binding and the injected repository. onCreate injects, binds the layout, builds
 * the presenter and calls its onCloseClick once before any listener exists, then wires both
 * buttons to presenter callbacks. The system back action goes to the same callback as the close
 * button, and each resume reports a screen view.
 */
package com.obsavex.lite.app.ui.features;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;

import javax.inject.Inject;

import unnamed.ActivityFeatureBinding;
import unnamed.AppRepository;
import unnamed.BindingFactory;
import unnamed.PromoDialogPresenter;
import unnamed.UpgradeDialogContract;

public class FeatureActivity extends BaseActionBarActivity implements UpgradeDialogContract.View {

    private ActivityFeatureBinding binding;
    private Tracker tracker;

    private UpgradeDialogContract.Callbacks presenter;

    @Inject
    public AppRepository dataManager;

    public void setClickListeners() {

        // Raises the close button above any overlapping sibling views, so it is drawn on top and
        // receives the taps.
        binding.btnClose.bringToFront();

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onUpgradeClick();
            }
        });
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCancelClick();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes the activity by itself; the presenter's
        // onUpgradeClick decides what happens.
        presenter.onUpgradeClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter is built, because dataManager is passed to it
        // and would still be null otherwise.
        AppController.getAppController(this).getComponent().inject(this);
        tracker = ((AppController) getApplication()).getTracker();
        binding = BindingFactory.bindActivity(this, R.layout.activity_feature);
        presenter = new PromoDialogPresenter(this, this, binding, dataManager);
        // Runs once at startup, after the binding has been set and handed to the presenter, and
        // before any click listener is attached.
        presenter.onCloseClick();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
