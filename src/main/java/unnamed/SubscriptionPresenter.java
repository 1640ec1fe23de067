/*
 * Validates the email typed on the subscription screen and submits it for verification.
 * submitEmail checks, in order, emptiness, format, the blocked-domain list SplashPresenter stores
 * in "blocked_domains", and connectivity, and only then calls AppRepository. A success stores the
 * address under "sEmail", which VerificationPresenter reads for resends, fills the
 * ConnectionProfile singleton with the returned account and moves to VerificationActivity after
 * 300 ms.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.subscription.SubscriptionActivity;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SubscriptionPresenter {
    private final SubscriptionContract.View view;
    AppRepository api;
    SubscriptionActivity activity;
    private ActivitySubscriptionBinding binding;

    public SubscriptionPresenter(SubscriptionContract.View view, SubscriptionActivity activity, ActivitySubscriptionBinding binding, AppRepository api) {
        this.view = view;
        this.api = api;
        this.binding = binding;
        this.activity = activity;
    }

    private boolean isBlockedDomain(String email) {
        String regexStr = "";
        String blocked_domains = Utilities.getStringPrefOrEmpty(activity, "blocked_domains");
        if(blocked_domains != null) {
            Gson gson = new Gson();
           ArrayList<String> blockedDomains = gson.fromJson(blocked_domains, new TypeToken<List<String>>() {
            }.getType());
            if(blockedDomains != null) {
                for (int i = 0; i < (blockedDomains.size()); i++) {
                    regexStr = "@" + blockedDomains.get(i);
                    if (email.toLowerCase().contains(regexStr.toLowerCase())) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    public void submitEmail() {
        Utilities.hideKeyboard(activity);

        // Each check re-reads and trims the field, so surrounding spaces never count. Format
        // problems use setError on the field, while a blocked domain clears that error and shows a
        // toast.
        if (TextUtils.isEmpty(binding.inputField.getText().toString().trim())) {

            binding.inputField.setError(activity.getString(R.string.required_message));
        } else if (!Utilities.isValidEmail(binding.inputField.getText().toString().trim())) {
            binding.inputField.setError(activity.getString(R.string.invalid_email));
        } else if(isBlockedDomain(binding.inputField.getText().toString().trim())) {
          view.clearInputError();
          Utilities.showToast(activity, activity.getString(R.string.invalid_domain));
        } else {
            view.clearInputError();
            // Both reachability and network availability must pass; otherwise only a toast is
            // shown and no request is made.
            if (Utilities.isReachable(activity) && Utilities.isNetworkAvailable(activity)) {
                // The progress dialog is skipped when the activity is finishing, yet each callback
                // still dismisses it when non-null.
                if (activity.progressDialog != null && !activity.isFinishing()) {
                    activity.progressDialog.show();
                }

                api.submitEmailForVerification(binding.inputField.getText().toString().trim(), ConnectionProfile.getConnectingProfile().getDeviceToken(),new ResponseCallback<UserModel>() {
                    @Override
                    public void onResponse(UserModel userModel) {
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        try {
                          // The field is read when the response arrives, and both tracking and
                          // "sEmail" use it before view.clearInput() runs.
                          MixPanelHelper.trackEmailSubscription(SubscriptionPresenter.this.binding.inputField.getText().toString().trim());
                        } catch (JSONException e) {
                          e.printStackTrace();
                        }
                      Utilities.putStringPref(activity,"sEmail",binding.inputField.getText().toString().trim());
                      view.clearInput();

                        ConnectionProfile connectProfile = ConnectionProfile.getConnectingProfile();
                        connectProfile.setsVPNUserName(userModel.getSVPNUsername());
                        connectProfile.setsVPNPassword(userModel.getSVPNPassword());
                        connectProfile.setEmail(userModel.getSEmail());
                        connectProfile.setDeviceId(userModel.getSDeviceId());
                        connectProfile.setiVerificationStatus(userModel.getIVerificationStatus());
                        connectProfile.setiConnection(userModel.getiConnection());

                        // Runs after the profile update; the screen switch itself waits 300 ms.
                        navigateToVerification(activity);
                    }

                    @Override
                    public void onMessage(String msg) {
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }

                        // The server's msg is not shown; a fixed verify-error string is used
                        // instead.
                        String error_msg = activity.getString(R.string.verify_error_message);
                        view.showError(error_msg);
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

    }

    /**
     * Uses the passed activity for the intent, the transition and finish. Finishing takes the
     * subscription screen off the back stack.
     */
    public void navigateToVerification(final SubscriptionActivity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, VerificationActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                activity.finish();
            }
        }, 300);
    }


}
