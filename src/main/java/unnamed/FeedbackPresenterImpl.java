/*
 * Validates and sends the feedback form. submit reads email and message from the view and stops at
 * the first failed check. Only when the device is online does it show the activity's progress
 * dialog and hand rating, device id, message and email to the repository. The callback then
 * dismisses the dialog and reports success or an error through the view. setRating stores the
 * chosen score in a static field that submit reads, and lights that many of the five score icons
 * in the binding.
 */
package unnamed;

import android.text.TextUtils;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.feedback.FeedbackActivity;

import org.json.JSONException;

public class FeedbackPresenterImpl implements FeedbackContract.FeedbackPresenter {
    private final FeedbackContract.FeedbackView view;
    FeedbackActivity activity;
    AppRepository apiService;
    ActivityFeedbackBinding views;

    /**
     * Because the field is static, the last chosen score outlives a presenter instance and is
     * shared by all of them. It stays 4 until setRating picks another value.
     */
    public static int rating = 4;

    public FeedbackPresenterImpl(FeedbackContract.FeedbackView view, FeedbackActivity activity, AppRepository apiService, ActivityFeedbackBinding views) {
        this.view = view;
        this.activity = activity;
        this.apiService = apiService;
        this.views = views;
    }


    @Override
    public void submit() {
        Utilities.hideKeyboard(activity);
        String message = view.getMessage();
        final String email = view.getEmail();

        // Checks run in a fixed order and only the first failure is shown: an empty email, then a
        // malformed email, then an empty message. The message is only checked once the email
        // passes.
        if (TextUtils.isEmpty(email)) {
            view.showEmailError(R.string.please_enter_email_address);
        } else if (!Utilities.isValidEmail(email)) {
            view.showEmailError(R.string.invalid_email);
        } else if (TextUtils.isEmpty(message)) {
            view.showMessageError(R.string.required_message);
        } else if (Utilities.isReachable(activity) && Utilities.isNetworkAvailable(activity)) {
            // The dialog is only shown while the activity is not finishing, but every callback
            // below dismisses it whenever it exists.
            if (activity.progressDialog != null && !activity.isFinishing()) {
                activity.progressDialog.show();
            }
            view.clearErrors();

            apiService.sendFeedback(rating, ConnectionProfile.getConnectingProfile()
                    .getDeviceId(), message, email, new ResponseCallback<Header>() {
                @Override
                public void onResponse(Header header) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // On success the form is cleared before the server's header message is shown.
                    // A JSON failure while recording the event is only printed and does not undo
                    // the success.
                    view.clearForm();
                    view.showSuccess(header.getMessage());
                    try {
                        MixPanelHelper.trackFeedback(email, message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMessage(String s) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // The server-supplied text in s is ignored in favor of a fixed error string.
                    String message = activity.getString(R.string.feedback_error_message);
                    view.showError(message);
                }

                @Override
                public void onError(String s) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // Transport failures are reported as a connection problem, again ignoring s.
                    view.showConnectionError(activity.getString(R.string.connect_internet_message));
                }

            });
        } else {
            Utilities.showToast(activity, activity.getString(R.string.connect_internet_message));
        }
    }

    @Override
    public void setRating(int rating) {
        // Each case writes the static score and sets icons 1 to N active and the rest inactive.
        // For example, 3 makes ivOne to ivThree active and ivFour and ivFive inactive. Values
        // outside 1 to 5 match no case and change nothing.
        switch (rating) {
            case 1:
                FeedbackPresenterImpl.rating = 1;
                views.ivOne.setImageResource(R.drawable.ic_feedback1_active);
                views.ivTwo.setImageResource(R.drawable.ic_feedback2_inactive);
                views.ivThree.setImageResource(R.drawable.ic_feedback3_inactive);
                views.ivFour.setImageResource(R.drawable.ic_feedback4_inactive);
                views.ivFive.setImageResource(R.drawable.ic_feedback5_inactive);
                break;

            case 2:
                FeedbackPresenterImpl.rating = 2;
                views.ivOne.setImageResource(R.drawable.ic_feedback1_active);
                views.ivTwo.setImageResource(R.drawable.ic_feedback2_active);
                views.ivThree.setImageResource(R.drawable.ic_feedback3_inactive);
                views.ivFour.setImageResource(R.drawable.ic_feedback4_inactive);
                views.ivFive.setImageResource(R.drawable.ic_feedback5_inactive);
                break;

            case 3:
                FeedbackPresenterImpl.rating = 3;
                views.ivOne.setImageResource(R.drawable.ic_feedback1_active);
                views.ivTwo.setImageResource(R.drawable.ic_feedback2_active);
                views.ivThree.setImageResource(R.drawable.ic_feedback3_active);
                views.ivFour.setImageResource(R.drawable.ic_feedback4_inactive);
                views.ivFive.setImageResource(R.drawable.ic_feedback5_inactive);
                break;

            case 4:
                FeedbackPresenterImpl.rating = 4;
                views.ivOne.setImageResource(R.drawable.ic_feedback1_active);
                views.ivTwo.setImageResource(R.drawable.ic_feedback2_active);
                views.ivThree.setImageResource(R.drawable.ic_feedback3_active);
                views.ivFour.setImageResource(R.drawable.ic_feedback4_active);
                views.ivFive.setImageResource(R.drawable.ic_feedback5_inactive);
                break;

            case 5:
                FeedbackPresenterImpl.rating = 5;
                views.ivOne.setImageResource(R.drawable.ic_feedback1_active);
                views.ivTwo.setImageResource(R.drawable.ic_feedback2_active);
                views.ivThree.setImageResource(R.drawable.ic_feedback3_active);
                views.ivFour.setImageResource(R.drawable.ic_feedback4_active);
                views.ivFive.setImageResource(R.drawable.ic_feedback5_active);
                break;
        }
    }
}
