/*
 * Verification screen that sends taps on its message text to presenter.resendVerificationEmail and
 * taps on its title text to presenter.skipToSubscription. The back key and the home arrow do
 * nothing, and outside touches are ignored, so the user leaves through those actions. It publishes
 * static state for other code: visible is true between onStart and onStop, and currentActivity
 * points at the live instance from onCreate until that same instance is destroyed.
 */
package com.obsavex.lite.app.ui.verification;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;

import javax.inject.Inject;

import unnamed.ActivityVerificationBinding;
import unnamed.AppRepository;
import unnamed.BindingFactory;
import unnamed.ErrorContract;
import unnamed.VerificationPresenter;

public class VerificationActivity extends BaseActionBarActivity implements
        ErrorContract.View {

    /**
     * Static and shared by every instance: set true in onStart and false in onStop.
     */
    public static boolean visible = false;

    /**
     * Static reference set in onCreate and cleared in onDestroy.
     */
    public static Activity currentActivity;

    ActivityVerificationBinding binding;
    VerificationPresenter presenter;
    @Inject public AppRepository dataManager;

    private Tracker tracker;

    @Override
    public void showError(String message) {
        // Each message is shown as a toast.
        Utilities.showToast(this, message);
    }

    // Wires the two click actions to the presenter
    public void setClickListeners() {
        binding.messageText.setOnClickListener(v -> {
            presenter.resendVerificationEmail();
        });

        binding.titleText.setOnClickListener(v -> {
            presenter.skipToSubscription();
        });
    }

    @Override
    public void showNetworkError(String message) {
        // The toast text comes from the verify_error_message resource.
        Utilities.showToast(this, getString(R.string.verify_error_message));
    }

    /**
     * Left empty, so the back key neither finishes nor navigates.
     */
    @Override public void onBackPressed() {
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindingFactory.bindActivity(this, R.layout.activity_verification);
        setFinishOnTouchOutside(false);

        // Set before injection and presenter setup, so the reference exists even if those steps
        // throw.
        currentActivity = this;

        AppController.getAppController(this).getComponent().inject(this);

        tracker = ((AppController) getApplication()).getTracker();
        // Built after injection so that dataManager is set when the presenter gets it.
        presenter = new VerificationPresenter(this, this, binding, dataManager);
        setClickListeners();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(this);
        // The identity check keeps the reference when a newer instance has already replaced it.
        // For example, if instance B runs onCreate before instance A is destroyed, A leaves
        // currentActivity pointing at B.
        if (currentActivity == this)
            currentActivity = null;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean replyConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This calls the empty onBackPressed, so the home arrow is consumed without
                // leaving the screen.
                onBackPressed();
                replyConsumed = true;
                break;
            default:
                replyConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return replyConsumed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

}
