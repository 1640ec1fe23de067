/*
 * Collects a 1–5 rating, an email and a message, and hands validation and submission to a feedback
 * presenter through the FeedbackContract view methods. The activity wires five rating icons and a
 * submit button to the presenter. The presenter answers through showEmailError, showMessageError,
 * showError, showSuccess or clearForm, which update the binding's fields. The current rating lives
 * in the static FeedbackPresenterImpl.rating, which this activity writes directly, so it is set
 * back to 1 whenever the screen is created or the form is cleared.
 */
package com.obsavex.lite.app.ui.feedback;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.common.activities.BaseActionBarActivity;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

import javax.inject.Inject;

import unnamed.ActivityFeedbackBinding;
import unnamed.AppRepository;
import unnamed.FeedbackContract;
import unnamed.FeedbackPresenterImpl;

public class FeedbackActivity extends BaseActionBarActivity implements FeedbackContract.FeedbackView {

    /**
     * Created once in onCreate; every listener below forwards to it, so none of them may fire
     * before onCreate has run.
     */
    private FeedbackContract.FeedbackPresenter presenter;
    ActivityFeedbackBinding binding;
    @Inject public AppRepository dataManager;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        // Injection must come before the presenter is built, because dataManager is passed into
        // its constructor and would still be null otherwise.
        AppController.getAppController(this).getComponent().inject(this);
        // Kept for onResume, which sends a screen view each time the screen comes back to the
        // foreground.
        tracker = ((AppController) getApplication()).getTracker();
        presenter = new FeedbackPresenterImpl(this, this, dataManager, binding);
        setupToolbar(binding.toolbar, getResources().getString(R.string.app_feedback));
        setClickListeners();
        // Starts each new screen at rating 1, because the static value would otherwise carry over
        // whatever an earlier feedback screen left in it.
        FeedbackPresenterImpl.rating = 1;
    }

    /**
     * Each icon passes its own fixed value, so tapping the third icon calls setRating(3); the
     * button starts submission, and the presenter decides what to show next.
     */
    public void setClickListeners() {
        binding.ivOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setRating(1);
            }
        });
        binding.ivTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setRating(2);
            }
        });
        binding.ivThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setRating(3);
            }
        });
        binding.ivFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setRating(4);
            }
        });
        binding.ivFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.setRating(5);
            }
        });
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submit();
            }
        });
        // Tapping the message field clears the errors on both fields through clearErrors.
        binding.editTextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrors();
            }
        });

    }

    @Override
    public void showConnectionError(String error) {
        // The error text passed in is not shown; the user always sees the fixed feedback error
        // string instead.
        Utilities.showErrorSnackbar(this, getString(R.string.feedback_error_message));
    }

    @Override
    public void showEmailError(int message) {
        binding.editTextOne.setError(getString(message));
    }

    @Override
    public void clearErrors() {
        binding.editTextOne.setError(null);
        binding.editTextTwo.setError(null);
    }

    @Override
    public void showMessageError(int message) {
        binding.editTextTwo.setError(getString(message));
    }

    @Override
    public String getMessage() {
        // Leading and trailing spaces are dropped, so a message made only of spaces comes back as
        // an empty string.
        return binding.editTextTwo.getText().toString().trim();
    }

    @Override
    public void showError(String error) {
        Utilities.showErrorSnackbar(this, error);
    }

    @Override
    public void showSuccess(String success) {
        // The OK action of the success snackbar leaves through onBackPressed, so it gets the same
        // slide animation and keyboard hiding as the back key.
        Utilities.showSnackbar(this, getString(R.string.feedback_success_message), getResources().getString(R.string.ok),  new ActionClickListener() {
            @Override
            public void onActionClicked(Snackbar snackbar) {
                FeedbackActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public String getEmail() {
        return binding.editTextOne.getText().toString().trim();
    }

    @Override
    public void clearForm() {
        // Returns the form to its starting state: both fields empty, rating 1, and only the first
        // icon drawn active to match that rating.
        binding.editTextOne.setText("");
        binding.editTextTwo.setText("");
        FeedbackPresenterImpl.rating = 1;
        binding.ivOne.setImageResource(R.drawable.ic_feedback1_active);
        binding.ivTwo.setImageResource(R.drawable.ic_feedback2_inactive);
        binding.ivThree.setImageResource(R.drawable.ic_feedback3_inactive);
        binding.ivFour.setImageResource(R.drawable.ic_feedback4_inactive);
        binding.ivFive.setImageResource(R.drawable.ic_feedback5_inactive);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is set right after finish so that it applies to this closing activity.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        Utilities.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard again when the screen is torn down by a path other than
        // onBackPressed.
        Utilities.hideKeyboard(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The toolbar's up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The class name is reported as the screen name, so renaming the class changes the name
        // recorded in analytics.
        tracker.setScreenName(getClass().getName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
