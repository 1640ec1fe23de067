/*
 * Backs the verification screen by resending the verification email and by leaving for the
 * subscription screen. resendVerificationEmail reuses the address SubscriptionPresenter stored as
 * "sEmail" and reports failures through ErrorContract.View. navigateToSubscription and
 * skipToSubscription open SubscriptionActivity after 300 ms and finish the verification screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.subscription.SubscriptionActivity;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

public class VerificationPresenter {
    /**
     * Only the general and network error callbacks are needed here.
     */
    private final ErrorContract.View view;
    AppRepository api;
    private ActivityVerificationBinding binding;
    VerificationActivity activity;

    public VerificationPresenter(ErrorContract.View view, VerificationActivity activity, ActivityVerificationBinding binding, AppRepository apiService){
        this.view = view;
        this.api = apiService;
        this.binding = binding;
        this.activity = activity;
    }

    public void resendVerificationEmail() {

        // Connectivity is checked first, so offline calls show a toast and return before the
        // stored email is read or the progress dialog is shown.
        if (!(Utilities.isReachable(activity) && Utilities.isNetworkAvailable(activity))) {
            Utilities.showToast(activity, activity.getString(R.string.connect_internet_message));
            return;
        }
        String email = Utilities.getStringPref(activity, "sEmail");


        // Not shown while the activity is finishing; every callback dismisses it when non-null.
        if (activity.progressDialog != null && !activity.isFinishing())
            activity.progressDialog.show();

        // The resend goes through submitEmailForVerification with the stored email and the
        // connecting profile's device token. A successful response overwrites that profile.
        api.submitEmailForVerification(email, ConnectionProfile.getConnectingProfile().getDeviceToken(), new ResponseCallback<UserModel>() {
            @Override
            public void onMessage(String error) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                // The server's error text is discarded in favour of the fixed verify_error_message
                // string.
                String message = activity.getString(R.string.verify_error_message);

                view.showError(message);
            }

            @Override
            public void onError(String error) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                view.showNetworkError(activity.getString(R.string.connect_internet_message));
            }

            @Override
            public void onResponse(UserModel response) {
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                //Store the account details returned by the server in the connecting profile
                ConnectionProfile profile = ConnectionProfile.getConnectingProfile();
                profile.setsVPNUserName(response.getSVPNUsername());
                profile.setsVPNPassword(response.getSVPNPassword());
                profile.setEmail(response.getSEmail());
                profile.setDeviceId(response.getSDeviceId());
                profile.setiVerificationStatus(response.getIVerificationStatus());
                profile.setiConnection(response.getiConnection());

                // The confirmation text is a literal, unlike the resource strings used for errors.
                Toast.makeText(activity, "A verification email has been sent", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void navigateToSubscription(VerificationActivity ctx) {
        //Open the subscription screen after a short delay
        Handler handler = new Handler();
        // Copied into a final local so the delayed Runnable can use it. The presenter's activity
        // field is not used here.
        final VerificationActivity verificationActivity = ctx;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(verificationActivity, SubscriptionActivity.class);
                verificationActivity.startActivity(intent);
                verificationActivity.overridePendingTransition(R.anim.enter, R.anim.exit);
                verificationActivity.finish();
            }
        }, 300);
    }

    /**
     * Goes through navigateToSubscription with the activity given to the constructor.
     */
    public void skipToSubscription(){
        navigateToSubscription(activity);

    }
}
