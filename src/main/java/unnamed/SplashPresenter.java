/*
 * Runs the splash startup work against AppRepository and then leaves for MainActivity.
 * registerDevice sends a MAC-derived device id and the connecting profile's token, then copies the
 * returned account into the ConnectionProfile singleton and UserPreferences, with a retry counter
 * shared across calls. Policy and smart-connect data follow one pattern: load a bundled JSON asset
 * when no preference holds them yet, then ask the network and store or apply what comes back,
 * falling back to the asset on failure. Results persist as preferences other screens read, such as
 * "blocked_domains", which SubscriptionPresenter uses.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.AdmobPolicy;
import com.obsavex.lite.app.data.models.ExternalLink;
import com.obsavex.lite.app.data.models.Policy;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.retrofitResponses.PolicyResponse;
import com.obsavex.lite.app.data.retrofitResponses.SmartConnectResponse;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.splash.SplashActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class SplashPresenter implements SplashContract.Presenter
{
       private final SplashContract.View view;
       AppRepository api;
       SplashActivity activity;
       private ActivitySplashBinding binding;
       /**
        * Counts registerDevice attempts for this presenter and is never reset, even after a
        * success.
        */
       int retryCount = 0;


       public SplashPresenter(SplashContract.View view, SplashActivity activity,ActivitySplashBinding binding, AppRepository api)
       {
              this.view = view;
              this.activity = activity;
              this.api = api;
              this.binding = binding;
       }

       @Override
       public void registerDevice() {
              try{
                  // Incremented before the request, so the first call makes it 1. On failure, 1
                  // retries and becomes 2, 2 retries and becomes 3, and 3 stops and tracks the
                  // failure: three attempts in all. Later calls on the same instance start at 4
                  // and get no retry.
                  retryCount += 1;
                  // The id goes into the "device_id" preference and the profile before the
                  // request. On success the profile value is replaced by the server's device id.
                  final String deviceId =  Utilities.getMacAddress(activity);
                  Utilities.putStringPref(activity,"device_id",deviceId);

                  ConnectionProfile.getConnectingProfile().setDeviceId(deviceId);

                  final String deviceToken = ConnectionProfile.getConnectingProfile().getDeviceToken();
                  // The callbacks run later, so retries recurse through registerDevice rather than
                  // loop. The final deviceId is captured for failure tracking.
                  api.registerDevice(deviceId, deviceToken, new ResponseCallback<UserModel>()
                  {
                      @Override
                      public void onResponse(UserModel userModel)
                      {
                        // A null body is ignored: no retry and no failure event.
                        if(userModel != null) {

                          try {
                              MixPanelHelper.trackLogin();
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                          ConnectionProfile connectProfile = ConnectionProfile.getConnectingProfile();
                          connectProfile.setsVPNUserName(userModel.getSVPNUsername());
                          connectProfile.setsVPNPassword(userModel.getSVPNPassword());
                          connectProfile.setEmail(userModel.getSEmail());
                          connectProfile.setDeviceId(userModel.getSDeviceId());
                          connectProfile.setiVerificationStatus(userModel.getIVerificationStatus());
                          connectProfile.setiConnection(userModel.getiConnection());

                          if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getEmail())) {
                              UserPreferences.setEmail(ConnectionProfile.getConnectingProfile().getEmail());
                          }

                          if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName())) {
                              UserPreferences.setVpnUsername(ConnectionProfile.getConnectingProfile().getsVPNUserName());
                          }
                              // The MAC address is read again here instead of reusing deviceId.
                              // Each preference is overwritten only by a non-empty value.
                              if (!TextUtils.isEmpty(Utilities.getMacAddress(activity))) {
                                UserPreferences.setDeviceId(Utilities.getMacAddress(activity));
                        }
                      }
                      }

                      @Override
                      public void onMessage(String msg)
                      {
                          if (retryCount < 3) {
                              registerDevice();
                          } else {
                              try {
                                  MixPanelHelper.trackLoginFailed("Register device api fail", deviceId);
                              } catch (JSONException e) {
                                  e.printStackTrace();
                              }
                          }
                      }

                      // Network errors share the counter with server messages, so mixed failures
                      // still stop after three attempts.
                      @Override
                      public void onError(String msg)
                      {
                          if (retryCount < 3) {
                              registerDevice();
                          } else {
                              try {
                                  MixPanelHelper.trackLoginFailed("Register device api fail with network error", deviceId);
                              } catch (JSONException e) {
                                  e.printStackTrace();
                              }
                          }
                      }
                  });
              } catch (Exception e) {
                  // Only failures thrown while building or sending the request land here. They are
                  // logged and not retried.
                  Log.e("exception", "" + e.getMessage());
              }
       }

    /**
     * A null policy does nothing. Each section is written only when present, so a policy without
     * blocked domains, for example, leaves the previously stored list in place; nothing is
     * cleared.
     */
    void applyPolicy(Policy policy) {
        if(policy != null) {

            if (policy.getMixpanelEvent() != null)
                Utilities.putObjectPref(activity, "mixpanel_events", policy.getMixpanelEvent());

            if (policy.getExternalLink() != null) {
                ExternalLink externalLink = policy.getExternalLink();
                Utilities.putStringPref(activity, LinkKeys.shareLink, externalLink.getShareLink());
                Utilities.putStringPref(activity, LinkKeys.termsCondition, externalLink.getTermsConditions());
                Utilities.putStringPref(activity, LinkKeys.privacyPolicy, externalLink.getPrivacyPolicy());
                Utilities.putStringPref(activity, LinkKeys.support, externalLink.getSupport());
                Utilities.putStringPref(activity, LinkKeys.downloadLink, externalLink.getDownloadLink());
                Utilities.putStringPref(activity, LinkKeys.downloadIosLink, externalLink.getIosDownloadLink());
                Utilities.putStringPref(activity, LinkKeys.downloadAndroidLink, externalLink.getAndroidDownloadLink());
                Utilities.putStringPref(activity, LinkKeys.downloadWindowsLink, externalLink.getWindowsDownloadLink());
                Utilities.putStringPref(activity, LinkKeys.downloadMacLink, externalLink.getMacDownloadLink());
            }
            if (policy.getBlockedDomains() != null) {
                Utilities.putObjectPref(activity, "blocked_domains", policy.getBlockedDomains());
            }
            if (policy.getMixpanelEvent() != null) {
                Utilities.putObjectPref(activity, "mixpanel_events", policy.getMixpanelEvent());
            }
            if (policy.getAdmobPolicy() != null && !policy.getAdmobPolicy().isEmpty()) {

                // Only the first AdmobPolicy in the list is used. An empty list or a null first
                // element leaves the IS_AD_* preferences as they were.
                AdmobPolicy admobPolicy = policy.getAdmobPolicy().get(0);

                if(admobPolicy != null) {
                    Utilities.putObjectPref(activity, "IS_AD_CONNECT",admobPolicy.getAdConnect());
                    Utilities.putObjectPref(activity, "IS_AD_DISCONNECT",admobPolicy.getAdDisconnected());
                    Utilities.putObjectPref(activity, "IS_AD_HELP",admobPolicy.getAdHelp());
                    Utilities.putObjectPref(activity, "IS_AD_LAUNCH",admobPolicy.getAdLaunch());
                    Utilities.putObjectPref(activity, "IS_AD_RESUME",admobPolicy.getAdResume());
                    Utilities.putObjectPref(activity, "IS_AD_PROMOTION_CLOSE",admobPolicy.getAdPromotionClose());
                }
            }

            if (policy.getRatingPolicy() != null) {
              Utilities.putObjectPref(activity, "rating_policy", policy.getRatingPolicy());
            }

          if (policy.getSubscriptionPolicy() != null) {
            Utilities.putObjectPref(activity, "subscription_policy", policy.getSubscriptionPolicy());
          }
        }
    }

       @Override
       public void navigateToMain(final SplashActivity activity) {
              // Sets the connecting profile's protocol to number 9 with the name "UDP" before the
              // server list is refreshed.
              ConnectionProfile.getConnectingProfile().setProtocolNumber1(9);
              ConnectionProfile.getConnectingProfile().setProtocolName("UDP");
              fetchSmartConnectServers();
              // The 4000 ms delay is fixed, so MainActivity starts whether or not
              // fetchSmartConnectServers has finished. The parameter only supplies the Intent's
              // context; start, transition and finish go through the presenter's own activity
              // field. Finishing takes the splash screen off the back stack.
              new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                            Intent intent = new Intent(activity, MainActivity.class);
                            SplashPresenter.this.activity.startActivity(intent);
                            SplashPresenter.this.activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                            SplashPresenter.this.activity.finish();
                     }
              }, 4000);
       }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8, parses it
     * with default Gson field names and stores the result under "SmartConnectServers". Returns
     * null on IOException, while a malformed file throws Gson's unchecked syntax exception out of
     * the method.
     */
    public SmartConnectResponse loadSmartConnectFromAssets(SplashActivity splashActivity) {
        String json = null;
        SmartConnectResponse smartConnectResponse = null;
        try {
            InputStream is = splashActivity.getAssets().open("json/smartconnect.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            Log.e("json", json);
            smartConnectResponse = new GsonBuilder().serializeNulls().create().fromJson(json, SmartConnectResponse.class);

            if(smartConnectResponse != null) {
                Utilities.putObjectPref(activity, "SmartConnectServers", smartConnectResponse);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return smartConnectResponse;
    }

  @Override
  public void loadPolicies() {

        // Loads the bundled policy first only when nothing is stored, so a policy is in place
        // before the network answers.
        if(TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity, "POLICIES"))) {
            loadPolicyFromAssets(activity);
        }

        api.fetchPolicy(new ResponseCallback<PolicyResponse>() {
            @Override
            public void onResponse(PolicyResponse policyResponse) {
              // A network policy is applied but not stored under "POLICIES". Only the asset path
              // writes that key, so the emptiness checks depend on the asset load.
              Policy policy = policyResponse.getBody().getPolicy();
              applyPolicy(policy);
            }

            @Override
            public void onMessage(String msg) {
                // A successful asset load has already stored "POLICIES", so this fallback usually
                // does nothing; it reloads the asset only if the earlier load stored nothing.
                if(TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity, "POLICIES"))) {
                    loadPolicyFromAssets(activity);
                }
            }

            @Override
            public void onError(String msg) {
                if(TextUtils.isEmpty(Utilities.getStringPrefOrEmpty(activity, "POLICIES"))) {
                    loadPolicyFromAssets(activity);
                }
            }
        });
    }

    public PolicyResponse loadPolicyFromAssets(SplashActivity splashActivity) {
        String json = null;
        PolicyResponse policyResponse = null;
        try {
            InputStream is = splashActivity.getAssets().open("json/policy.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            Log.e("json", json);
            // Snake_case naming maps JSON keys onto camel-case fields, for example "external_link"
            // onto externalLink. The smart-connect asset uses plain names instead.
            policyResponse = new GsonBuilder().serializeNulls().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(json, PolicyResponse.class);

            if(policyResponse != null) {
                // Stored before applying, so a later loadPolicies sees a non-empty "POLICIES" and
                // skips the asset.
                Utilities.putObjectPref(activity, "POLICIES", policyResponse);
                Policy policy = policyResponse.getBody().getPolicy();
                if(policy != null) {
                    applyPolicy(policy);
                }

            }

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return policyResponse;
    }

       public void fetchSmartConnectServers()
       {
              // Read once; the callbacks test this captured value, not a fresh one.
              final String stringPrefOrEmpty = Utilities.getStringPrefOrEmpty(activity,"SmartConnectServers");
              if(TextUtils.isEmpty(stringPrefOrEmpty)) {
                    loadSmartConnectFromAssets(activity);
              }

              api.fetchSmartConnect(new ResponseCallback<SmartConnectResponse>()
              {
                     @Override
                     public void onResponse(SmartConnectResponse smartConnectResponse)
                     {
                        if(smartConnectResponse != null) {
                            // A non-null network response replaces whatever the asset load stored.
                            Utilities.putObjectPref(activity, "SmartConnectServers", smartConnectResponse);
                        }
                     }

                     @Override
                     public void onMessage(String msg)
                     {
                         // stringPrefOrEmpty was captured before the asset load above. When it
                         // started empty, a failed network call loads the asset again even though
                         // the first load already stored it.
                         if(TextUtils.isEmpty(stringPrefOrEmpty)) {
                             loadSmartConnectFromAssets(activity);
                         }
                     }

                     @Override
                     public void onError(String msg)
                     {
                         if(TextUtils.isEmpty(stringPrefOrEmpty)) {
                             loadSmartConnectFromAssets(activity);
                         }
                     }
              });
       }


}
