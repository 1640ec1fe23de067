/*
 * Runs the email form. onCreate binds the layout, injects dataManager, builds
 * SubscriptionPresenter with this view, the context, the binding and the repository, and then
 * calls setupViews. setupViews restores a saved email and sends taps on the action text to
 * presenter.submitEmail. The presenter answers through showError, showNetworkError, clearInput and
 * clearInputError, which show toasts or reset the field.
 */
package com.obsavex.lite.app.ui.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;

import javax.inject.Inject;

import unnamed.ActivitySubscriptionBinding;
import unnamed.AppRepository;
import unnamed.BindingFactory;
import unnamed.SubscriptionContract;
import unnamed.SubscriptionPresenter;

/**
 * Email entry screen driven by SubscriptionPresenter. Every view callback acts on the single input
 * field.
 */
public class SubscriptionActivity extends BaseActionBarActivity implements
        SubscriptionContract.View    {


    ActivitySubscriptionBinding binding;
    SubscriptionPresenter presenter;
    @Inject public AppRepository dataManager;

    private Tracker tracker;

    @Override
    public void showError(String message) {
        Utilities.showToast(this, message);
    }

    // Prefills the saved email and wires the action click to the presenter
    public void setupViews() {

        // TextUtils.isEmpty treats null and "" alike, so with no stored sEmail the field keeps its
        // layout text.
        final String savedEmail = Utilities.getStringPref(this, "sEmail");
        if (!TextUtils.isEmpty(savedEmail)) {
            binding.inputField.setText(savedEmail);
        }

        binding.actionText.setOnClickListener(v -> {
            // The presenter is read when the tap happens, so it only has to exist by then.
            presenter.submitEmail();
        });
    }

    @Override
    public void showNetworkError(String message) {
        // The toast text comes from the verify_error_message resource.
        Utilities.showToast(this, getString(R.string.verify_error_message));
    }


    @Override public void clearInput() {
        binding.inputField.setText("");
    }

    @Override
    public void clearInputError() {
        // Passing null removes the field's error indicator and message.
        binding.inputField.setError(null);
    }

    @Override public void onBackPressed() {
        // Back only hides the keyboard here.
        Utilities.hideKeyboard(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindingFactory.bindActivity(this, R.layout.activity_subscription);
        // Touches outside the window do not close the activity when it is shown as a dialog.
        setFinishOnTouchOutside(false);
        AppController.getAppController(this).getComponent().inject(this);

        tracker = ((AppController) getApplication()).getTracker();
        // Built after injection so that dataManager is set when the presenter gets it.
        presenter = new SubscriptionPresenter(this, this, binding, dataManager);
        // Called after binding is assigned, because setupViews writes to binding.inputField.
        setupViews();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean replyConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow goes through the same onBackPressed as the back key.
                onBackPressed();
                replyConsumed = true;
                break;
            default:
                replyConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return replyConsumed;
    }
}
