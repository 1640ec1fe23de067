/*
 * Support-ticket form. The submit button checks connectivity and either calls
 * SupportTicketPresenter.submit or shows an offline dialog. The presenter reads the trimmed email
 * and description through the getters. It reports field errors as string resource ids, shows
 * server and network errors as error snackbars, and on success calls showSuccess, which empties
 * the form and offers an OK action that leaves the screen. The toolbar home arrow closes the
 * activity with a slide animation. A close item from cross_menu opens MainActivity, and each
 * resume records a screen view.
 */
package com.obsavex.lite.app.ui.supportTicket;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

import javax.inject.Inject;

import unnamed.ActivitySupportTicketBinding;
import unnamed.AppLog;
import unnamed.AppRepository;
import unnamed.BindingFactory;
import unnamed.DialogCallback;
import unnamed.SupportTicketContract;
import unnamed.SupportTicketPresenter;

public class SupportTicketActivity extends BaseActionBarActivity
        implements SupportTicketContract.View {

    @Inject public AppRepository dataManager;
    ActivitySupportTicketBinding binding;
    private SupportTicketContract.Presenter presenter;
    private Tracker tracker;

    /**
     * error must be a string resource id, because getString resolves it and throws
     * Resources.NotFoundException for an unknown id.
     */
    @Override
    public void showDescriptionError(int error) {
        binding.descriptionInput.setError(getString(error));
    }

    @Override
    public void showServerError(String error) {
        Utilities.showErrorSnackbar(this, error);
    }

    // Submits the ticket when online, otherwise asks the user to connect
    public void setClickListeners() {

        binding.submitButton.setOnClickListener(v -> {
            // The presenter is called only when Utilities reports the network reachable. Otherwise
            // just a dialog is shown.
            if (Utilities.isReachable(SupportTicketActivity.this)) {
                Utilities.hideKeyboard(SupportTicketActivity.this);
                presenter.submit();
            } else {
                showAlertDialog(getString(R.string.connect_internet_message),
                        getString(R.string.connect_ok), new DialogCallback() {
                            // The confirm callback is empty, so confirming takes no further
                            // action.
                            @Override
                            public void onConfirm() {

                            }
                        });
            }
        });
    }

    @Override
    public void showEmailError(int error) {
        // Email errors are shown on titleInput, the same field getEmail reads.
        binding.titleInput.setError(getString(error));
    }

    @Override
    public void showNetworkError(String error) {
        Utilities.showErrorSnackbar(this, error);
    }



    @Override
    public String getDescription() {
        // Trimmed, so "  help  " becomes "help" and input of only spaces becomes an empty string
        // for the presenter to check.
        return binding.descriptionInput.getText().toString().trim();
    }

    @Override
    public String getEmail() {
        return binding.titleInput.getText().toString().trim();
    }

    @Override
    public void clearForm() {
        binding.titleInput.setText("");
        binding.descriptionInput.setText("");
    }

    @Override public void showSuccess() {
        // The fields are cleared before the snackbar appears, so the form is empty while the
        // message shows.
        clearForm();
        Utilities.showSnackbar(SupportTicketActivity.this, getResources().getString(R.string.support_ticket_success_message), getResources().getString(R.string.ok), new ActionClickListener() {
            @Override
            public void onActionClicked(Snackbar snackbar) {
                // The OK action leaves the screen the same way the back key does.
                onBackPressed();
            }
        });
    }

    @Override
    public void clearErrors() {
        binding.titleInput.setError(null);
        binding.descriptionInput.setError(null);
    }

    @Override public void onBackPressed() {
        finish();
        // Must follow finish() so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        Utilities.hideKeyboard(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BindingFactory.bindActivity(this, R.layout.activity_support_ticket);
        AppController.getAppController(this).getComponent().inject(this);

        tracker = ((AppController) getApplication()).getTracker();
        // Created after injection, because dataManager is passed in here.
        presenter = new SupportTicketPresenter(this, this, dataManager,
                binding);
        setupToolbar(binding.toolbar, getResources().getString(R.string.support_ticket));
        setClickListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // cross_menu supplies the id_close item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.cross_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void onResume() {
        super.onResume();
        tracker.setScreenName(this.getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean replyConsumed;

        // Logged at error level for every menu selection, before the switch.
        AppLog.error("optionClick", "optionClick");
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                replyConsumed = true;
                break;
            case R.id.id_close:
                AppLog.error("optionClicked", "optionClicked");
                // No intent flags are set and finish() is not called, so this activity is not
                // closed by this branch.
                startActivity(new Intent(this, MainActivity.class));
                replyConsumed = true;
                break;
            default:
                replyConsumed = super.onOptionsItemSelected(item);
                break;
        }


        return replyConsumed;
    }
}
