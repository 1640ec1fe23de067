/*
 * Drives the quick-connect button. Taps become connect, cancel or disconnect requests to the
 * manager from getAtomManager, and the VPNStateListener callbacks this presenter registers for
 * become view changes on the binding. State lives in two static fields, connectionState here and
 * QuickConnectFragment.connectionState, and each state setter writes both. A connect reads cached
 * Smart Connect servers and protocols from preferences and dials the server that matches the
 * profile's first protocol number. On the first dial error it redials once with the profile's
 * switch protocol, and on the second it gives up. Interstitial and banner ads, an uptime
 * stopwatch, a rating prompt and MixPanelHelper tracking are tied to these transitions.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.RatingPolicy;
import com.obsavex.lite.app.data.models.SmartConnect;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.retrofitResponses.ProtocolResponse;
import com.obsavex.lite.app.data.retrofitResponses.SmartConnectResponse;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.main.quickConnect.QuickConnectFragment;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

public class QuickConnectPresenter implements VPNStateListener {

    /**
     * Static, so its value is shared by every presenter instance and outlives this one. Each state
     * setter keeps it equal to QuickConnectFragment.connectionState.
     */
    public static Enum connectionState;
    /**
     * Protocol list parsed from the "protocols" preference. It stays null when loadProtocols gets
     * no response, and then dialSmartConnect only logs.
     */
    List<Protocol> protocols;
    /**
     * Servers from the last connect tap. onDialError searches this list for the fallback server,
     * so a dial error before any tap has nothing to redial.
     */
    List<SmartConnect> smartConnects;
    InterstitialAdManager adManager;
    /**
     * Short debounce flag. While it is true, taps in the CONNECTED or CONNECTING state are ignored
     * instead of disconnecting or cancelling.
     */
    boolean isDialing = false;
    Handler handler = new Handler();
    /**
     * Set when the VPN reports connecting and cleared by resetConnectionState. It gates the
     * connected-count increment and the connected tracking event.
     */
    boolean connectAttempted = false;
    boolean messageShown = false;
    /**
     * Attempt number for the current connect: 1 on the first dial, 2 once a dial error has
     * triggered the fallback redial.
     */
    int connectionAttempts = 1;
    /**
     * Sent with the disconnect event. It is set true by a disconnect or cancel tap and false by a
     * new connect tap.
     */
    private boolean userDisconnected = false;
    /**
     * ISP string taken from the "before_source_isp" preference at each reset and sent with
     * dial-failure events.
     */
    private String sourceIsp = "";
    private QuickConnectContracts.View listener;
    private FragmentQuickConnectBinding binding;
    private AppRepository userApi;
    private MainActivity activity;

    public QuickConnectPresenter(QuickConnectContracts.View listener, MainActivity activity, AppRepository userApi, FragmentQuickConnectBinding binding) {
        this.listener = listener;
        this.binding = binding;
        this.userApi = userApi;
        this.activity = activity;
        // Registers before the state checks below, so VPN callbacks reach this presenter from
        // construction on.
        AppController.getAppController(activity).getAtomManager().registerConnectionListener(activity, this);
        // protocols has no initializer, so this check passes on every construction and the list is
        // always loaded from preferences.
        if (protocols == null) {
            loadProtocols();
        }
        initAds(activity);
        // The initial button state comes from the device VPN status. Connected wins; otherwise
        // hasVpnStatus gives CONNECTING; with neither, the counters are reset and both states
        // become DISCONNECT.
        if (Utilities.isVpnConnected(activity)) {
            connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTED;
            QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTED;
        } else if (Utilities.hasVpnStatus(activity)) {
            connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
            QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
        } else {
            resetConnectionState();
            connectionState = QuickConnectFragment.ConnectionButtonState.DISCONNECT;
            QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.DISCONNECT;
        }
        playPremiumAnimation();
    }

    /**
     * messageShown is set inside the runnable, so it only turns true once the UI thread runs it.
     * The activity field posts the runnable, while the passed context shows the snackbar.
     */
    private void showMessageOnUiThread(Activity context, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageShown = true;
                Utilities.showErrorSnackbar(context, message);
            }
        });
    }

    /**
     * Requests all five ad types first, then attaches listeners. The app-open ad is shown as soon
     * as it loads, and the other four each start a new load when closed.
     */
    private void initAds(Context context) {
        adManager = InterstitialAdManager.getInstance(context);
        loadAd("APP_OPEN_AD");
        loadAd("APP_RESUME_AD");
        loadAd("CONNECT_AD");
        loadAd("DISCONNECT_AD");
        loadAd("HELP_AD");
        adManager.getAppOpenAd().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showAd("APP_OPEN_AD");
            }
        });
        adManager.getResumeAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAd("APP_RESUME_AD");
            }
        });
        adManager.getConnectAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAd("CONNECT_AD");
            }
        });

        adManager.getDisconnectAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAd("DISCONNECT_AD");
            }
        });
        adManager.getHelpAd().setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAd("HELP_AD");
            }
        });
        // On first launch this only records the flag. On later launches the app-open ad gets a
        // second load request, and its onAdLoaded listener then shows it.
        if (Utilities.getBooleanPref(context, "isAppAlreadyOpened")) {
            loadAd("APP_OPEN_AD");
        } else {
            Utilities.putBooleanPref(context, "isAppAlreadyOpened", true);
        }
    }

    /**
     * Runs 20 ms later on a Handler for the calling thread's looper. It measures how long ago the
     * last connection began and starts the Stopwatch from that offset, writing each tick into
     * titleText and making it visible.
     */
    private void startUptimeTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The try covers the whole body. Any exception, for example from the date
                // difference, just leaves the timer off with no message.
                try {
                    Calendar calendar = Calendar.getInstance();
                    // The end time is local time in the "yyyy-MM-dd HH:mm:ss" pattern and is
                    // compared with the manager's last connected time.
                    String endDateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
                    if (!TextUtils.isEmpty(AppController.getInstance().getAtomManager().getLastConnectedTime())) {
                        long seconds = Utilities.getDateDiffSecondsIso(AppController.getInstance().getAtomManager().getLastConnectedTime(), endDateString);
                        Stopwatch.getInstance().setListener(new Stopwatch.TickListener() {
                            @Override
                            public void onTick(String time) {
                                binding.titleText.setText(time);
                                binding.titleText.setVisibility(View.VISIBLE);
                            }
                        });
                        // Seconds are scaled by 1000, so 75 becomes 75000. Zero or a negative
                        // difference is passed to start unchanged.
                        if (seconds > 0) {
                            seconds = seconds * 1000;
                        }
                        Stopwatch.getInstance().start(seconds);
                    }

                } catch (Exception e) {

                }
            }
        }, 20);
    }

    /**
     * Parses the cached protocol response JSON from preferences. A response with no protocol list
     * still leaves an empty, non-null list, so dialSmartConnect then logs that no protocol matched
     * rather than that the list is null.
     */
    private void loadProtocols() {
        String values = Utilities.getStringPrefOrEmpty(activity, "protocols");
        if (values != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ProtocolResponse>() {
            }.getType();
            // When Gson yields null, for example for empty JSON text, no list is created and
            // protocols stays null.
            ProtocolResponse response = gson.fromJson(values, type);
            if (response != null) {
                protocols = new ArrayList<>();
                if (response.getBody().getProtocols() != null) {
                    protocols.addAll(response.getBody().getProtocols());
                    Log.e("protocollist", "" + protocols.size());
                }
            }
        }
    }

    /**
     * Loads the premium animation asset at once and starts it looping 100 ms later on a new
     * Handler.
     */
    private void playPremiumAnimation() {
        binding.premiumAnimation.setAnimation("premium_ad_fps.json");
        binding.premiumAnimation.enableMergePathsForKitKatAndAbove(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.premiumAnimation.loop(true);
                binding.premiumAnimation.playAnimation();
            }
        }, 100);
    }

    /**
     * Runs on each move to connected. The count grows by one only if this session went through
     * connecting and the stored count is not negative; a negative value stays frozen.
     */
    private void checkRatingPolicy() {
        if (Utilities.getIntPref(activity, "connected_count") >= 0 && connectAttempted) {
            Utilities.putIntPref(activity, "connected_count", Utilities.getIntPref(activity, "connected_count") + 1);
        }
        // The policy list is JSON from preferences, and only its first entry is used. Example:
        // with duration 3, the dialog opens when the count has just become 3, and not at 4 or
        // later, because the test is equality.
        String values = Utilities.getStringPrefOrEmpty(activity, "rating_policy");
        if (values != null) {
            ArrayList<RatingPolicy> ratingPolicy = new Gson().fromJson(values, new TypeToken<List<RatingPolicy>>() {
            }.getType());
            if (ratingPolicy != null && !ratingPolicy.isEmpty()) {
                RatingPolicy policy = ratingPolicy.get(0);
                if (policy != null) {
                    int limit = 0;
                    try {
                        // If reading the duration throws, limit stays 0 and the limit > 0 test
                        // keeps the dialog closed.
                        limit = policy.getDuration();
                    } catch (Exception e) {

                    }
                    if (Utilities.getIntPref(activity, "connected_count") == limit && limit > 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null) {
                                    RatingDialog dialog = new RatingDialog(activity);
                                    dialog.show();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Prepares for a new connect: the attempt counter goes back to 1, the source ISP is reread,
     * and messageShown and connectAttempted are cleared.
     */
    private void resetConnectionState() {
        connectionAttempts = 1;
        sourceIsp = Utilities.getStringPref(activity, "before_source_isp");
        messageShown = false;
        connectAttempted = false;
    }

    /**
     * Uses InterstitialAdManager.getInstance directly instead of the adManager field, without the
     * null check that showAd applies.
     */
    private void showDisconnectAd() {
        InterstitialAdManager.getInstance(activity).getDisconnectAd().show();
    }

    private void showConnectAd() {
        InterstitialAdManager.getInstance(activity).getConnectAd().show();
    }

    /**
     * Hides the static button at once and starts the looping loading animation 150 ms later. The
     * update listener hides the button again whenever it is visible while the state is CONNECTING,
     * so the two are not shown together during a connect.
     */
    void showConnectingAnimation() {
        binding.buttonBackground.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.loadingAnimation.setVisibility(View.VISIBLE);
                binding.loadingAnimation.loop(true);
                binding.loadingAnimation.playAnimation();
                binding.premiumAnimation.enableMergePathsForKitKatAndAbove(true);
                binding.loadingAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (binding.buttonBackground.getVisibility() == View.VISIBLE && connectionState == QuickConnectFragment.ConnectionButtonState.CONNECTING) {
                            binding.buttonBackground.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 150);

    }

    /**
     * Builds VPN properties from the protocol numbered protocolNumber and from the server's DNS,
     * multiport flag and server type, then connects with the profile's VPN credentials. A
     * multiport value of exactly 1 also turns on automatic port selection.
     */
    public void dialSmartConnect(SmartConnect smartConnect, int protocolNumber) {
        if (protocols != null) {
            // If the list is null or no protocol matches, the method only logs, and the button
            // keeps the state set before the call.
            Protocol protocol = ListQuery.from(protocols).where(ProtocolNumberPredicate.forNumber(protocolNumber)).first();
            if (protocol != null) {
                boolean isMultiport = smartConnect.getMultiport() == 1;
                VPNProperties.Builder properties = new VPNProperties.Builder(
                        protocol,
                        smartConnect.getDns(),
                        isMultiport,
                        smartConnect.getServer_type()).withSkipUserVerification();
                if (isMultiport) {
                    properties.withAutomaticPort();
                }

                // Both credentials must be non-empty. Otherwise onDisconnected(false) resets the
                // UI, tracks a disconnect and shows the disconnect ad, as if a session had ended.
                if ((!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName()) && !TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNPassword()))) {
                    AppController.getInstance().getAtomManager().setVpnCredentials(new VPNCredentials(
                            ConnectionProfile.getConnectingProfile().getsVPNUserName(),
                            ConnectionProfile.getConnectingProfile().getsVPNPassword()));
                    AppController.getInstance().getAtomManager().connect(activity, properties.build());
                    // isDialing is cleared 10 s after the connect call, which ends the debounce
                    // even if no connecting callback arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isDialing = false;
                        }
                    }, 10000);
                } else {
                    onDisconnected(false);
                }
            } else {
                Log.e("protocol", "is null");
            }
        } else {
            Log.e("protocols", "null");
        }
    }

    /**
     * Does nothing until initAds has set adManager.
     */
    public void loadAd(String type) {
        if (adManager != null) {
            adManager.loadAd(type);
        }
    }

    /**
     * Resets the counters and both states at once on the calling thread. The UI runnable then
     * resets views, the title and the stopwatch, and writes the states again.
     */
    public void setDisconnectedUi() {
        resetConnectionState();
        connectionState = QuickConnectFragment.ConnectionButtonState.DISCONNECT;
        QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.DISCONNECT;
        // The try only guards posting the runnable. Exceptions thrown inside run happen later on
        // the UI thread, outside this catch.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.firstText.setText(activity.getString(R.string.tap_to_connect));
                    binding.loadingAnimation.setVisibility(View.GONE);
                    binding.secondText.setText(activity.getString(R.string.connect_to));
                    binding.buttonBackground.setImageResource(R.drawable.ic_tap_to_connect);
                    binding.buttonBackground.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.loadingAnimation.setVisibility(View.GONE);
                    Stopwatch.getInstance().stop();
                    connectionState = QuickConnectFragment.ConnectionButtonState.DISCONNECT;
                    QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.DISCONNECT;
                }
            });
        } catch (Exception e) {
            Log.e("exception", "" + e.getMessage());
        }
    }

    /**
     * Does nothing until initAds has set adManager.
     */
    public void showAd(String adUid) {
        if (adManager != null) {
            adManager.showAd(adUid);
        }
    }

    /**
     * Clears isDialing and sets CONNECTED. On the UI thread it shows the connected image and
     * texts, stops the loading animation, starts the uptime timer and updates the rating count.
     */
    public void setConnectedUi() {
        isDialing = false;
        connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTED;
        QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTED;
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.buttonBackground.setImageResource(R.drawable.ic_connect_connected);
                    binding.buttonBackground.setVisibility(View.VISIBLE);
                    binding.firstText.setText(activity.getString(R.string.you_are_protected));
                    binding.secondText.setText(activity.getString(R.string.connected_to));
                    binding.loadingAnimation.cancelAnimation();
                    binding.loadingAnimation.setVisibility(View.GONE);
                    connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTED;
                    QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTED;
                    // These run inside the UI runnable, so checkRatingPolicy sees connectAttempted
                    // as an earlier setConnectingUi left it.
                    startUptimeTimer();
                    checkRatingPolicy();
                }
            });
        } catch (Exception e) {
            Log.e("exception", "" + e.getMessage());
        }
    }

    /**
     * Marks the session as attempted. This later lets onConnected track the connect and lets
     * checkRatingPolicy count it.
     */
    public void setConnectingUi() {
        connectAttempted = true;
        isDialing = false;
        connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
        QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.buttonBackground.setImageResource(R.drawable.ic_connect_connected);
                    binding.firstText.setText("");
                    binding.loadingAnimation.setVisibility(View.VISIBLE);
                    binding.secondText.setText(activity.getString(R.string.connecting_to));
                    binding.buttonBackground.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.GONE);
                    connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
                    binding.titleText.setVisibility(View.GONE);
                    // playAnimation is skipped when the loading animation is already running, for
                    // example after showConnectingAnimation started it.
                    if (!binding.loadingAnimation.isAnimating()) {
                        binding.loadingAnimation.playAnimation();
                    }
                    QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
                }
            });
        } catch (Exception e) {
            Log.e("exception", "" + e.getMessage());
        }
    }

    /**
     * Three outcomes. Offline while disconnected shows a toast. Missing VPN credentials report a
     * failure and start fetchUserCredentials. Otherwise the fragment's state picks connect,
     * disconnect or cancel.
     */
    public void onConnectButtonClicked() {
        // The offline test reads this presenter's static state, while the branches below read
        // QuickConnectFragment.connectionState; the setters keep both equal.
        if (connectionState == QuickConnectFragment.ConnectionButtonState.DISCONNECT &&
                (!Utilities.isReachable(activity) || !Utilities.isNetworkAvailable(activity))) {
            Utilities.showToast(activity, activity.getString(R.string.connect_internet_message));
        } else if ((!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName()) && !TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNPassword()))) {
            Log.e("vpn username", ConnectionProfile.getConnectingProfile().getsVPNUserName());
            if (QuickConnectFragment.connectionState == QuickConnectFragment.ConnectionButtonState.DISCONNECT) {
                resetConnectionState();
                try {
                    // Exceptions from the ad are swallowed, so the connect goes ahead either way.
                    showConnectAd();
                } catch (Exception e) {

                }

                // The profile switches to Smart Connect before tracking, so the start event
                // reports "Smart Connect" as the server type.
                ConnectionProfile.getConnectingProfile().setSmartConnectEnabled(true);
                ConnectionProfile.getConnectingProfile().setSelectedServerType("Smart Connect");
                userDisconnected = false;
                // connect_time is later compared with the current time for the connected and
                // disconnected events. session_id gets a new random UUID on each connect tap.
                Utilities.putStringPref(activity, "connect_time", Utilities.getCurrentDateTime());
                Utilities.putStringPref(activity, "session_id", UUID.randomUUID().toString());
                try {
                    MixPanelHelper.trackConnectStart(ConnectionProfile.getConnectingProfile().getSelectedServerType(), ConnectionProfile.getConnectingProfile().getProtocolName(), connectionAttempts);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Here isDialing blocks other taps for only 100 ms. dialSmartConnect adds its own
                // reset 10 s after connecting.
                isDialing = true;
                connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
                QuickConnectFragment.connectionState = QuickConnectFragment.ConnectionButtonState.CONNECTING;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isDialing = false;
                    }
                }, 100);

                // If parsing yields null, nothing is dialed and no animation starts, while both
                // states already read CONNECTING.
                SmartConnectResponse response = Utilities.parseJson(Utilities.getStringPref(activity, "SmartConnectServers"), SmartConnectResponse.class);
                if (response != null) {
                    showConnectingAnimation();
                    smartConnects = response.getBody().getSmartConnect();
                    if (smartConnects != null) {
                        // Picks the server whose protocol number equals the profile's first
                        // protocol number. It stores that server's switch protocol for a possible
                        // fallback, then dials with the first protocol.
                        SmartConnect smartConnect = ListQuery.from(smartConnects).where(ProtocolNumber1Predicate.getInstance()).first();
                        if (smartConnect != null) {
                            Log.e("dialing ...", smartConnect.getDns());
                            ConnectionProfile.getConnectingProfile().setProtocolSwitchNumber(smartConnect.getProtocol_switch().getProtocolNumber());
                            dialSmartConnect(smartConnect, ConnectionProfile.getConnectingProfile().getProtocolNumber1());
                        } else {
                            Log.e("smartConnect", "null");
                            showMessageOnUiThread(activity, "Something went wrong, Please try again later!");
                            try {
                                Log.e("connectionAttempts", "" + connectionAttempts);
                                MixPanelHelper.trackConnectionFailure(0, "Smart connect api failed", "", connectionAttempts, true, null, ConnectionProfile.getConnectingProfile().getProtocolName());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            } else if (QuickConnectFragment.connectionState == QuickConnectFragment.ConnectionButtonState.CONNECTED) {
                // A tap while connected disconnects unless isDialing is still set. The UI is reset
                // at once, without waiting for the disconnect callback.
                if (!isDialing) {
                    userDisconnected = true;
                    AppController.getInstance().getAtomManager().disconnect(activity);
                    handleDisconnectFailure();
                }
            } else if (QuickConnectFragment.connectionState == QuickConnectFragment.ConnectionButtonState.CONNECTING) {
                // A tap while connecting cancels the dial the same way, under the same isDialing
                // guard.
                if (!isDialing) {
                    userDisconnected = true;
                    AppController.getInstance().getAtomManager().cancel(activity);
                    handleDisconnectFailure();
                }
            }
        } else {
            Log.e("invalid user", "vpn credentials are empty");
            showMessageOnUiThread(activity, "Something went wrong, Please try again later!");
            try {
                Log.e("connectionAttempts", "" + connectionAttempts);
                MixPanelHelper.trackConnectionFailure(0, "VPN Credentials are empty", "", connectionAttempts, true, null, ConnectionProfile.getConnectingProfile().getProtocolName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Credentials are requested after the failure is reported, so the user has to tap
            // again once they arrive.
            fetchUserCredentials();
        }
    }

    public void handleDisconnectFailure() {
        setDisconnectedUi();
    }

    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner into the binding's adView with a default request.
        binding.adView.loadAd(adRequest);
    }

    /**
     * Registers the device with the value from getMacAddress as the device id and the device
     * token. On success the connecting profile and UserPreferences receive the new credentials.
     * Errors and messages are ignored, so the credentials stay empty.
     */
    public void fetchUserCredentials() {
        try {
            // The same value is saved as "device_id", set on the profile and sent with the
            // profile's device token.
            String deviceId = Utilities.getMacAddress(activity);
            Utilities.putStringPref(activity, "device_id", deviceId);
            ConnectionProfile.getConnectingProfile().setDeviceId(deviceId);
            String deviceToken = ConnectionProfile.getConnectingProfile().getDeviceToken();
            userApi.registerDevice(deviceId, deviceToken, new ResponseCallback<UserModel>() {
                @Override
                public void onResponse(UserModel response) {
                    if (response != null) {
                        try {
                            MixPanelHelper.trackLogin();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The profile takes each field from the response even when it is empty.
                        // Only a non-empty email and username are copied to UserPreferences.
                        ConnectionProfile.getConnectingProfile().setsVPNUserName(response.getSVPNUsername());
                        ConnectionProfile.getConnectingProfile().setsVPNPassword(response.getSVPNPassword());
                        ConnectionProfile.getConnectingProfile().setEmail(response.getSEmail());
                        ConnectionProfile.getConnectingProfile().setDeviceId(response.getSDeviceId());
                        ConnectionProfile.getConnectingProfile().setiVerificationStatus(response.getIVerificationStatus());
                        ConnectionProfile.getConnectingProfile().setiConnection(response.getiConnection());
                        if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getEmail())) {
                            UserPreferences.setEmail(ConnectionProfile.getConnectingProfile().getEmail());
                        }
                        if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName())) {
                            UserPreferences.setVpnUsername(ConnectionProfile.getConnectingProfile().getsVPNUserName());
                        }
                        // The device id saved to UserPreferences comes from getMacAddress again,
                        // not from the response's device id set above.
                        if (!TextUtils.isEmpty(Utilities.getMacAddress(activity))) {
                            UserPreferences.setDeviceId(Utilities.getMacAddress(activity));
                        }
                    }
                }

                @Override
                public void onError(String errorResponse) {

                }

                @Override
                public void onMessage(String message) {

                }
            });
        } catch (Exception e) {
            Log.e("exception", "" + e.getMessage());
        }
    }

    @Override
    public void onConnected() {
        Log.e("onConnected", "onConnected");
        Utilities.putBooleanPref(activity, "conn_made_check", true);
        try {
            setConnectedUi();
        } catch (Exception e) {

        }
        if (connectAttempted) {
            try {
                // The duration is the number of seconds from the stored connect_time to now.
                MixPanelHelper.trackConnected(AppController.getInstance().getAtomManager().getConnectedIp(), Utilities.getDateDiffSeconds(Utilities.getStringPref(activity, "connect_time"), Utilities.getCurrentDateTime()),
                        connectionAttempts, AppController.getInstance().getAtomManager().getLastDialedProtocol(), ConnectionProfile.getConnectingProfile().getiConnection());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onConnecting() {
        Log.e("onConnecting", "onConnecting");
        try {
            // Exceptions from the UI update are swallowed, so they do not escape into the VPN
            // callback.
            setConnectingUi();
        } catch (Exception e) {

        }

    }

    @Override
    public void onDialError(String errorMessage, int errorCode, String networkException, ConnectionDetails connectionDetails) {
        Log.e("onDialError", "onDialError : " + errorCode);
        if (errorCode != 5039) {
            if (connectionAttempts == 1) {
                try {
                    Log.e("connectionAttempts", "" + connectionAttempts);
                    MixPanelHelper.trackConnectionFailureWithProtocol(errorCode, errorMessage, networkException, connectionAttempts, false, sourceIsp, connectionDetails, AppController.getInstance().getAtomManager().getLastDialedProtocol());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                connectionAttempts = connectionAttempts + 1;
                // onConnectButtonClicked enables Smart Connect on every connect tap, so a dial
                // started from that tap gets the fallback.
                if (ConnectionProfile.getConnectingProfile().isSmartConnectEnabled()) {
                    if (smartConnects != null) {
                        // Example: the first dial used protocol A and stored the switch number B
                        // from A's server. Here the server whose protocol number is B is chosen
                        // and dialed with protocol B.
                        final SmartConnect smartConnect = ListQuery.from(smartConnects).where(ProtocolSwitchNumberPredicate.getInstance()).first();
                        if (smartConnect != null) {
                            Log.e("dialing ...", smartConnect.getDns());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fallback server is dialed with the switch protocol, then the
                                    // switch number becomes the fallback server's own switch value.
                                    dialSmartConnect(smartConnect, ConnectionProfile.getConnectingProfile().getProtocolSwitchNumber());
                                    ConnectionProfile.getConnectingProfile().setProtocolSwitchNumber(smartConnect.getProtocol_switch().getProtocolNumber());
                                }
                            });
                        } else {
                            Log.e("smartConnect", "null");
                        }
                    }
                }
            } else if (connectionAttempts == 2) {
                showMessageOnUiThread(activity, "Something went wrong, Please try again later!");
                try {
                    Log.e("connectionAttempts", "" + connectionAttempts);
                    MixPanelHelper.trackConnectionFailureWithProtocol(errorCode, errorMessage, networkException, connectionAttempts, true, sourceIsp, connectionDetails, AppController.getInstance().getAtomManager().getLastDialedProtocol());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setDisconnectedUi();
            }
        }
    }

    /**
     * When cancelled is true a cancellation is logged. Otherwise the disconnect is logged with
     * its duration from "connect_time". Both cases reset the UI and show the disconnect ad.
     */
    @Override
    public void onDisconnected(boolean cancelled) {
        Log.e("onDisconnected", "onDisconnected");
        if (cancelled) {
            try {
                MixPanelHelper.trackConnectionCancelled();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                MixPanelHelper.trackDisconnected(userDisconnected, Utilities.getDateDiffSeconds(Utilities.getStringPref(activity, "connect_time"), Utilities.getCurrentDateTime()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The UI reset and the disconnect ad each have their own try, so a failure in the first
        // still lets the ad be posted.
        try {
            setDisconnectedUi();
        } catch (Exception e) {

        }
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDisconnectAd();
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onPacketsTransmitted(String received, String sent) {

    }

    @Override
    public void onRedialing(String errorMessage, int errorCode, String networkException, ConnectionDetails connectionDetails) {
        Log.e("onRedialing", "onRedialing");
    }

    @Override
    public void onStateChange(String state) {
        Log.e("state", state);
    }


}
