/*
 * Validates and submits a support ticket. submit reads the email and description from the view,
 * reports the first failing check through a string resource id, then sends the ticket with the
 * connecting profile's device id through AppRepository.createTicket. Server messages are shown as
 * returned, while network errors show a fixed connect-to-internet string.
 */
package unnamed;

import android.text.TextUtils;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.retrofitResponses.MessageResponse;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.supportTicket.SupportTicketActivity;

import org.json.JSONException;

public class SupportTicketPresenter implements SupportTicketContract.Presenter {
    private final SupportTicketContract.View view;
    AppRepository api;
    SupportTicketActivity activity;
    ActivitySupportTicketBinding binding;

    public SupportTicketPresenter(SupportTicketContract.View view, SupportTicketActivity activity, AppRepository api, ActivitySupportTicketBinding binding) {
        this.view = view;
        this.activity = activity;
        this.api = api;
        this.binding = binding;
    }

    @Override
    public void submit() {
        Utilities.hideKeyboard(activity);
        final String email = view.getEmail();
        final String description = view.getDescription();

        // Check order is empty email, invalid email, then description. For example, a valid email
        // with "   " as its description reaches the last branch and shows field_required.
        if(TextUtils.isEmpty(email)) {
            view.showEmailError(R.string.please_enter_email_address);
        } else if(!Utilities.isValidEmail(email)) {
            view.showEmailError(R.string.invalid_email);
        } else if (description.trim().length() > 0) {
            // Length is measured on the trimmed text, so 500 characters plus surrounding spaces
            // passes, but the untrimmed description is what gets sent. 501 characters gives
            // max_character_limit.
            if (description.trim().length() > 500) {
                view.showDescriptionError(R.string.max_character_limit);
            } else {

                view.clearErrors();

                Utilities.hideKeyboard(activity);
                // Without both connectivity checks only a toast is shown, and the errors cleared
                // above stay cleared.
                if (Utilities.isReachable(activity) && Utilities.isNetworkAvailable(activity)) {
                    if (activity.progressDialog != null && !activity.isFinishing()) {
                        activity.progressDialog.show();
                    }

                    api.createTicket(ConnectionProfile.getConnectingProfile().getDeviceId(), email, description, new ResponseCallback<MessageResponse>() {
                        @Override
                        public void onResponse(MessageResponse response) {
                            if (activity.progressDialog != null) {
                                activity.progressDialog.dismiss();
                            }
                            // The form is cleared and success shown before the tracking call, so a
                            // tracking failure leaves the screen unaffected.
                            view.clearForm();
                            view.showSuccess();
                            try {
                                MixPanelHelper.sendTicketSubmit();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }

                    @Override
                    public void onMessage(String msg) {
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        view.showServerError(msg);
                    }

                    @Override
                    public void onError(String msg) {
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }

                        view.showNetworkError(activity.getString(R.string.connect_internet_message));
                    }
                });
            } else {

                Utilities.showToast(activity, activity.getString(R.string.connect_internet_message));
            }
        }
    } else if(description.trim().length() <= 0) {
        view.showDescriptionError(R.string.field_required);
    }
}

}
