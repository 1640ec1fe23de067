/*
 * Drives VPN dials for two engines: IKEv2 through a stored strongSwan profile and a bound
 * VpnStateService, and OpenVPN through a profile parsed from the profile.conf asset, whose last
 * connection entry is rewritten for each server before LaunchVPN starts. connect stores the
 * VPNProperties and runs startDial, which validates settings and may generate credentials from a
 * uuid. It then pings the selected country's data centers, dials a dedicated host directly or
 * after user verification, or asks a speed-test strategy for a server queue. The queue is polled
 * one server at a time, and redialNextServer takes the next entry after a failed attempt until
 * none remain. Countries and protocols are cached in fields, and the cancelled flag stops pending
 * callbacks from dialing. registerConnectionListener has to run before connect, because most paths
 * call the listener without a null check.
 */
package com.lorrovia.sdk.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.SQLException;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.common.DefaultPreference;
import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.accessToken.AccessToken;
import com.lorrovia.sdk.android.data.model.countries.Country;
import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;
import com.lorrovia.sdk.android.data.model.daynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.Server;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyuser.VerifyUser;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.di.AtomController;
import com.lorrovia.sdk.android.multiport.portmanager.PortManager;
import com.lorrovia.sdk.android.multiport.portmanager.PortSearchInterface;
import com.google.gson.Gson;
import com.obsavex.lite.app.R;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import javax.inject.Inject;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

import unnamed.ListQuery;
import unnamed.VpnStatusMonitor;

/**
 * Implements VpnStateListener so that, once serviceConnection registers it with the bound
 * VpnStateService, IKEv2 state changes arrive in stateChanged and are turned into VPNStateListener
 * calls.
 */
public class AtomManager implements VpnStateService.VpnStateListener {

    private static final String logTag = AtomManager.class.getSimpleName();
    private static AtomManager instance = null;

    /**
     * IKEv2 variant written only into a strongSwan profile that initVpnProfile creates; an
     * existing stored profile keeps its own type.
     */
    private VpnType vpnType = VpnType.IKEV2_EAP;
    /**
     * Hold the last values returned by getConnectedIp and getLastConnectedTime; each call
     * recomputes and overwrites them, and an unparsable log message stores an empty string.
     */
    private String connectedIp, lastConnectedTime;
    /**
     * The three last-dialed fields are reset to empty strings by startDial, filled by each OpenVPN
     * dial and by connectDedicatedHost, and read only by the deprecated getters; the IKEv2 branch
     * leaves them empty.
     */
    private String lastDialedHostServerType;
    private String lastDialedHostMethod;
    private String lastDialedHost;
    /**
     * Set by cancel and checked when the speed-test and dedicated-user callbacks return, so a
     * cancel issued while a request is in flight stops the dial. It is cleared at the start of
     * startDial and after those callbacks, and it is also passed to onDisconnected.
     */
    private boolean cancelled;
    /**
     * When non-empty and vpnCredentials is null, startDial generates credentials from this value
     * before choosing a server; validateSettings accepts missing or invalid credentials only if
     * this is non-null.
     */
    private String uuid;
    /**
     * Replaced by an empty Protocol at the start of each dial and in reconnect, then set to the
     * inventory entry matching the dialed protocol number, or to the properties' protocol for a
     * dedicated host.
     */
    private Protocol lastDialedProtocol;

    /**
     * Package-private so the static helpers redialNextServer and isSelectedCountry can read it;
     * replaced on every connect call and dereferenced without null checks by the dial steps,
     * except connectDedicatedHost.
     */
    VPNProperties vpnProperties;
    /**
     * Servers still to try: replaced by the speed-test result or by queueServer's single entry,
     * and drained by the dial paths, nextLinuxServer and redialNextServer. A server polled from it
     * is never put back.
     */
    Queue<Server> serverQueue;
    /**
     * Its mStatus monitor receives the state listener, the disconnect-requested flag and the
     * unable-to-connect handler, and its serverNoReply flag is cleared when the redial queue runs
     * out.
     */
    private AtomController atomController;
    private VPNCredentials vpnCredentials;
    private List<DataCenterModel> dataCenters;
    /**
     * Cached inventory protocols: filled after the access token arrives and by getProtocols,
     * checked by validateSettings, and used by the OpenVPN branches to find the Protocol for the
     * dialed number. Null until the first fetch succeeds.
     */
    private List<Protocol> protocols;
    /**
     * The strongSwan profile stored under id 1, or a default one created and inserted by
     * initVpnProfile; each IKEv2 dial overwrites its username, password and gateway and writes it
     * back.
     */
    private VpnProfile strongSwanProfile;
    /**
     * Base context saved by initVpnProfile; getConnectedIp and getLastConnectedTime read the
     * OpenVPN log through it.
     */
    Context context;
    private PingPresenter pingPresenter;
    /**
     * Set only while the service is bound, between onServiceConnected and onServiceDisconnected.
     * disconnect and getCurrentVpnStatus test it for null, and when it is set, getCurrentVpnStatus
     * reads the IKEv2 state instead of the OpenVPN log.
     */
    private VpnStateService vpnStateService;

    /**
     * The OpenVPN profile named vpnProfile in ProfileManager; each OpenVPN dial edits this one
     * object, saves it and launches it by its UUID.
     */
    de.blinkt.openvpn.VpnProfile openVpnProfile;
    /**
     * Cached country list: null means not fetched yet, and once set, loadCountries, getCountries
     * and pingThenConnect reuse it without another repository call.
     */
    private List<CountryWithDataCenter> countriesWithDataCenters;

    /**
     * Receives the state and error reports; most paths dereference it without a null check, so it
     * must be registered before connect.
     */
    VPNStateListener stateListener;

    /**
     * Opened once in initVpnProfile and used to read, insert and update the strongSwan profile.
     */
    private VpnProfileDataSource vpnProfileDataSource;

    /**
     * Order matters: apiUrls must be loaded before the controller and the component are built from
     * its base URL, and the profiles are prepared before any dial can run. If the URL refresh
     * below succeeds, it replaces apiUrls; the token request started before it has already used
     * the stored URLs.
     */
    private AtomManager(Application application, String clientId) {
        this.clientIdentifier = clientId;
        apiUrls = ApiUrls.getInstance(application.getApplicationContext());

        ApiUrls.setInstance(application.getApplicationContext(), apiUrls);
        atomController = new AtomController(apiUrls.getBase_url(), application);
        // The injected fields atomRepository and defaultPreference stay null until this call, and
        // fetchAccessToken two lines below already uses the repository.
        AtomController.getComponent(apiUrls.getBase_url(), application).injectAtom(this);
        initVpnProfile(application.getBaseContext());
        // Starts the token request; on success it also fills the country and protocol caches.
        fetchAccessToken(clientId);
        ApiUrlRequest request = new ApiUrlRequest();
        request.fetchApiUrls(new ApiUrlRequest.ApiUrlCallback() {
            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onLoadSuccess(String urls) {
                // Parsed URLs are saved as the stored instance and become the field, so later
                // requests use them; on error, the previously stored URLs stay in use.
                ApiUrls urlsToSave = Common.getObjectFromGSON(urls, ApiUrls.class);
                ApiUrls.setInstance(application.getApplicationContext(), urlsToSave);
                apiUrls = urlsToSave;
            }

            @Override
            public void onLoadError(String error) {

            }
        });
        // Registers cancelReceiver for local broadcasts with the "cancelPermission" action;
        // LocalBroadcastManager delivers only broadcasts sent through it within this process.
        LocalBroadcastManager.getInstance(application.getBaseContext()).registerReceiver(
                cancelReceiver, new IntentFilter("cancelPermission"));
    }

    /**
     * Bound on every IKEv2 dial; when the service connects, this manager registers itself as its
     * listener, which is what makes stateChanged run.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vpnStateService = ((VpnStateService.LocalBinder) service).getService();
            vpnStateService.registerListener(AtomManager.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes disconnect skip the strongSwan stop and makes
            // getCurrentVpnStatus read the OpenVPN log instead.
            vpnStateService = null;
        }
    };

    // Reports a disconnect when the vpn permission request was cancelled
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stateListener.onDisconnected(cancelled);
        }
    };


    /**
     * Returns its argument so it can be used inline; both callers ignore the result.
     */
    private Protocol setLastDialedProtocol(Protocol protocol) {
        this.lastDialedProtocol = protocol;
        return protocol;
    }

    /**
     * Duplicate package names collapse to one entry, so listing the host app's own package in
     * applicationPackages does not add a second copy when setAllowedApps appends it.
     */
    private HashSet<String> toHashSet(final String[] apps) {
        HashSet<String> set = new HashSet<String>();
        Collections.addAll(set, apps);
        return set;
    }


    /**
     * Dials one server with the settings from vpnProperties and vpnCredentials, choosing the
     * engine from the server's protocol number. IKEv2 is used only on linux servers; other IKEv2
     * servers are skipped in favour of the next linux one in serverQueue. TCP and UDP rewrite the
     * shared OpenVPN profile, save it and launch it. vpnCredentials must be set, since both
     * branches read it without a null check.
     */
    final void connectToServer(final Context mContext, final Server server) {
        final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        final de.blinkt.openvpn.VpnProfile profile = openVpnProfile;
        switch (server.getProtocolNo()) {
            case ProtocolType.IKEV2: {
                // Case-insensitive, so "Linux" and "LINUX" both take the IKEv2 path.
                if (server.getServerType().equalsIgnoreCase("linux")) {
                    strongSwanProfile.setUsername(vpnCredentials.getUsername());
                    strongSwanProfile.setPassword(vpnCredentials.getPassword());
                    strongSwanProfile.setGateway(server.getHost());
                    // The profile row is written back before the service is bound and the launch
                    // activity starts, so the stored profile already carries this server's gateway
                    // and credentials.
                    vpnProfileDataSource.updateVpnProfile(strongSwanProfile);
                    Intent stateServiceIntent = new Intent(mContext, VpnStateService.class);

                    mContext.bindService(stateServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    Intent startVpnIntent = new Intent(mContext, LaunchIkevVpn.class);
                    // Android requires this flag when an activity is started from a non-Activity
                    // context, such as the application context the manager may be handed.
                    startVpnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(startVpnIntent);
                } else {
                    // nextLinuxServer polls and discards every non-linux server ahead of the first
                    // linux one. The server found is dialed through its own protocol number, so a
                    // linux server queued with TCP goes to the OpenVPN branch of the recursive
                    // call rather than to IKEv2.
                    final Server newServer = nextLinuxServer();
                    if (newServer != null) {
                        connectToServer(mContext, newServer);
                    } else {
                        // Reached when the queue holds no linux server; this error is only
                        // reported to the listener, not posted.
                        stateListener.onDialError(Errors.getErrorMessage(Errors._5057), Errors._5057,
                                "", connectionDetails);
                    }
                }
            }
            break;
            case ProtocolType.TCP:
            case ProtocolType.UDP: {
                // Recorded for the deprecated getters before the profile is touched.
                lastDialedHostServerType = server.getServerType();
                lastDialedHostMethod = server.getSpeedtestMethod();
                //noinspection ConstantConditions
                lastDialedHost = server.getHost();

                connectionDetails.setServerType(server.getServerType());
                connectionDetails.setServerAddress(server.getHost());
                connectionDetails.setSpeedTestMethod(server.getSpeedtestMethod());
                connectionDetails.setProtocol_no(String.valueOf(server.getProtocolNo()));

                // Only the last connection entry of the profile is rewritten; any earlier entries
                // parsed from profile.conf keep their values.
                Connection conn = profile.mConnections[profile.mConnections.length - 1];
                conn.mUseUdp = (server.getProtocolNo() == ProtocolType.UDP);
                // Port choice: with vpnProperties.portNumber 0, a UDP server gets "53" and a TCP
                // server gets "80"; with portNumber 1194, either protocol gets "1194".
                conn.mServerPort = (vpnProperties.portNumber == 0) ? (conn.mUseUdp ? "53" : "80") : String.valueOf(vpnProperties.portNumber);

                profile.mUsername = vpnCredentials.getUsername();
                profile.mPassword = vpnCredentials.getPassword();
                // With split tunneling on, the allowed-app set is rebuilt and the VPN applies only
                // to those apps. With it off, the flag makes the set count as disallowed apps, and
                // the set is emptied, so no app is left out of the VPN.
                profile.mAllowedAppsVpnAreDisallowed = !vpnProperties.splitTunnelingEnabled;
                if (vpnProperties.splitTunnelingEnabled) {
                    setAllowedApps(mContext);
                } else {
                    profile.mAllowedAppsVpn.clear();
                }

                //noinspection ConstantConditions
                conn.mServerName = server.getHost();

                // Any server type other than linux, in any letter case, gets the Windows CA file.
                if (server.getServerType().equalsIgnoreCase("linux")) {
                    profile.mCaFilename = Common.CA_PURE_LINUX;
                } else {
                    profile.mCaFilename = Common.CA_PURE_WINDOWS;
                }


                // Finds the inventory Protocol matching this server. If protocols is still null or
                // the query yields null, lastDialedProtocol stays the empty Protocol set by
                // startDial, and the connection details keep whatever protocol they held.
                if (protocols != null) {
                    Protocol lastDialedProtocol = ListQuery.from(protocols)
                            .where(ServerProtocolPredicate.create(server))
                            .first();

                    if (lastDialedProtocol != null) {
                        ConnectionDetails.getConnectionDetails().setProtocol(lastDialedProtocol);
                        setLastDialedProtocol(lastDialedProtocol);
                    }
                }



                ConnectionDetails.getConnectionDetails().setProtocol_no(String.valueOf(server.getProtocolNo()));
                ConnectionDetails.getConnectionDetails().setServerAddress(server.getHost());
                ConnectionDetails.getConnectionDetails().setServerType(server.getServerType());
                ConnectionDetails.getConnectionDetails().setSpeedTestMethod(server.getSpeedtestMethod());


                // The edited profile is saved before launchVpn passes its UUID to LaunchVPN.
                getProfileManager(mContext)
                        .saveProfile(mContext, profile);
                launchVpn(mContext);
            }
            break;
            default:
                // Protocol numbers other than IKEv2, TCP and UDP end the dial with 5042, which is
                // reported to the listener and posted to the error endpoint; no redial is
                // attempted.
                stateListener.onDialError(Errors.getErrorMessage(Errors._5042),
                        Errors._5042,
                        "",
                        connectionDetails);
                atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(),
                        apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5042),
                        Errors._5042);
                break;
        }
    }



    /**
     * Same as connectToServer, except for the port. With automaticPort true, the port that
     * PortManager's scan stored in the profile is dialed. With automaticPort false and 8080, the
     * port becomes "8080". A port of 443 is outside 5500..55000 (both ends inclusive), so the
     * default from vpnProperties stays. For a non-linux IKEv2 server the
     * fallback goes through connectToServer, so the next server is dialed without the port
     * override.
     */
    private void connectWithPort(final Context mContext, final Server server, boolean automaticPort, int portNumber) {
        final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        final de.blinkt.openvpn.VpnProfile profile = openVpnProfile;
        switch (server.getProtocolNo()) {
            // Same IKEv2 handling as connectToServer; the port arguments play no part on this
            // path.
            case ProtocolType.IKEV2: {
                if (server.getServerType().equalsIgnoreCase("linux")) {
                    strongSwanProfile.setUsername(vpnCredentials.getUsername());
                    strongSwanProfile.setPassword(vpnCredentials.getPassword());
                    strongSwanProfile.setGateway(server.getHost());
                    vpnProfileDataSource.updateVpnProfile(strongSwanProfile);
                    Intent stateServiceIntent = new Intent(mContext, VpnStateService.class);

                    mContext.bindService(stateServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    Intent startVpnIntent = new Intent(mContext, LaunchIkevVpn.class);
                    startVpnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(startVpnIntent);
                } else {
                    final Server newServer = nextLinuxServer();
                    if (newServer != null) {
                        connectToServer(mContext, newServer);
                    } else {
                        stateListener.onDialError(Errors.getErrorMessage(Errors._5057), Errors._5057,
                                "", connectionDetails);
                    }
                }
            }
            break;
            case ProtocolType.TCP:
            case ProtocolType.UDP: {
                lastDialedHostServerType = server.getServerType();
                lastDialedHostMethod = server.getSpeedtestMethod();
                //noinspection ConstantConditions
                lastDialedHost = server.getHost();

                connectionDetails.setServerType(server.getServerType());
                connectionDetails.setServerAddress(server.getHost());
                connectionDetails.setSpeedTestMethod(server.getSpeedtestMethod());
                connectionDetails.setProtocol_no(String.valueOf(server.getProtocolNo()));

                // As in connectToServer, only the last connection entry carries the server and the
                // port.
                Connection conn = profile.mConnections[profile.mConnections.length - 1];
                conn.mUseUdp = (server.getProtocolNo() == ProtocolType.UDP);
                // With automaticPort the port that PortManager's scan stored is kept. Otherwise an
                // out-of-range manual port keeps the vpnProperties port or the 53/80 default.
                if (!automaticPort) {
                    conn.mServerPort = (vpnProperties.portNumber == 0) ? (conn.mUseUdp ? "53" : "80") : String.valueOf(vpnProperties.portNumber);
                }
                if (!automaticPort && portNumber >= 5500 && portNumber <= 55000){
                    conn.mServerPort = String.valueOf(portNumber);
                }


                profile.mUsername = vpnCredentials.getUsername();
                profile.mPassword = vpnCredentials.getPassword();
                profile.mAllowedAppsVpnAreDisallowed = !vpnProperties.splitTunnelingEnabled;
                if (vpnProperties.splitTunnelingEnabled) {
                    setAllowedApps(mContext);
                } else {
                    profile.mAllowedAppsVpn.clear();
                }

                //noinspection ConstantConditions
                conn.mServerName = server.getHost();

                if (server.getServerType().equalsIgnoreCase("linux")) {
                    profile.mCaFilename = Common.CA_PURE_LINUX;
                } else {
                    profile.mCaFilename = Common.CA_PURE_WINDOWS;
                }


                // Looks up the inventory Protocol for this server's number; a null protocols list
                // leaves lastDialedProtocol as startDial set it.
                if (protocols != null) {
                    Protocol lastDialedProtocol = ListQuery.from(protocols)
                            .where(ServerProtocolFilter.create(server))
                            .first();

                    if (lastDialedProtocol != null) {
                        ConnectionDetails.getConnectionDetails().setProtocol(lastDialedProtocol);
                        setLastDialedProtocol(lastDialedProtocol);
                    }
                }



                ConnectionDetails.getConnectionDetails().setProtocol_no(String.valueOf(server.getProtocolNo()));
                ConnectionDetails.getConnectionDetails().setServerAddress(server.getHost());
                ConnectionDetails.getConnectionDetails().setServerType(server.getServerType());
                ConnectionDetails.getConnectionDetails().setSpeedTestMethod(server.getSpeedtestMethod());


                // Saved with the chosen port before the launch, so LaunchVPN starts the profile
                // with that port.
                getProfileManager(mContext)
                        .saveProfile(mContext, profile);
                launchVpn(mContext);
            }
            break;
            default:
                stateListener.onDialError(Errors.getErrorMessage(Errors._5042),
                        Errors._5042,
                        "",
                        connectionDetails);
                atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(),
                        apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5042),
                        Errors._5042);
                break;
        }
    }

    /**
     * Asks the repository whether the VPN user may use the dedicated host, and dials it only on
     * status 1. Any other status, a null response, a server error and a network error all end in
     * 5030, which is reported and posted; only the two error callbacks pass their error text
     * along.
     */
    private void verifyDedicatedUserAndConnect(final Context context, final String dedicatedHostName, String vpnUserName) {
        stateListener.onStateChange(context.getString(R.string.state_connecting_hostname));
        atomRepository.verifyDedicatedUser(apiUrls.getVap_verifyDedicatedIpUser(), apiUrls.getAuth_accessToken(), clientIdentifier, dedicatedHostName,
                vpnUserName, new Callback<VerifyUser>() {
                    @Override
                    public void onSuccess(VerifyUser verifyUserResponse) {
                        if (verifyUserResponse != null) {
                            if (verifyUserResponse.getStatus() == 1) {
                                // Checked when the reply arrives, so a cancel issued during the
                                // request prevents the dial; the flag is then cleared for the next
                                // attempt, while the failure branches leave it as it was.
                                if (cancelled != true) {
                                    connectDedicatedHost(context);
                                }
                                cancelled = false;
                            } else {
                                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                stateListener.onDialError(Errors.getErrorMessage(Errors._5030), Errors._5030, "", connectionDetails);
                                atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(), apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5030),
                                        Errors._5030);
                            }
                        } else {
                            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                            stateListener.onDialError(Errors.getErrorMessage(Errors._5030), Errors._5030, "", connectionDetails);
                            atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(), apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5030),
                                    Errors._5030);
                        }
                    }

                    @Override
                    public void onError(String error, int errorCode) {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        stateListener.onDialError(Errors.getErrorMessage(Errors._5030), Errors._5030, error, connectionDetails);
                        atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(), apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5030),
                                Errors._5030);
                    }

                    @Override
                    public void onNetworkError(String error) {
                        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                        stateListener.onDialError(Errors.getErrorMessage(Errors._5030), Errors._5030, error, connectionDetails);
                        atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(), apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5030),
                                Errors._5030);
                    }
                });

    }

    // Dials the next queued server after a failed attempt, or gives up when the queue is empty
    static void redialNextServer(AtomManager manager, Context context) {
        // Static helper that acts on the manager passed in. With a queue of three servers, the
        // first is polled by the initial dial and the next two failures each poll one more. The
        // third failure finds the queue empty and gives up. Each redial is announced through
        // onRedialing with 5012 first.
        if (manager.serverQueue != null && manager.serverQueue.size() > 0) {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            manager.stateListener.onRedialing(Errors.getErrorMessage(Errors._5012), Errors._5012, "", connectionDetails);
            // Chooses the multi-port or the direct dial the same way getFastestServer and
            // connectDedicatedHost do, with the port settings from the current properties.
            if (manager.vpnProperties.multiPortEnabled) {
                manager.setupPropertiesToVpnProfileWithMultiPort(context, manager.serverQueue.poll(), manager.openVpnProfile,
                        manager.vpnProperties.automaticPortEnabled, manager.vpnProperties.manualPortNumber);
            } else {
                manager.connectToServer(context, manager.serverQueue.poll());
            }
        } else {
            // Queue exhausted. The manager reports 5012, tears down the connection and clears the
            // monitor's no-reply flag so no further redial loop runs.
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            manager.stateListener.onDialError(Errors.getErrorMessage(Errors._5012), Errors._5012, "", connectionDetails);
            manager.disconnect(context);
            manager.atomController.mStatus.serverNoReply = false;
        }
    }

    /**
     * Cached country fetch typed as CountryWithDataCenter. With a cached list, the callback runs
     * at once within this call; otherwise the fetched list is cached before the callback sees it,
     * and errors are logged and forwarded unchanged.
     */
    private void loadCountries(final Callback<List<CountryWithDataCenter>> callback) {
        if (countriesWithDataCenters == null) {
            atomRepository.getCountries(apiUrls.getInventory_getCountries(), apiUrls.getAuth_accessToken(), clientIdentifier, new CollectionCallback<CountryWithDataCenter>() {
                @Override
                public void onSuccess(List<CountryWithDataCenter> countries) {
                    countriesWithDataCenters = countries;
                    callback.onSuccess(countriesWithDataCenters);
                }

                @Override
                public void onError(String error, int errorCode) {
                    Log.d(logTag, "onError() called with: message = [" + error + "]");
                    callback.onError(error, errorCode);
                }

                @Override
                public void onNetworkError(String error) {
                    Log.d(logTag, "onNetworkError() called with: message = [" + error + "]");
                    callback.onNetworkError(error);
                }
            });
        } else {
            callback.onSuccess(countriesWithDataCenters);
        }
    }

    /**
     * Replaces serverQueue with a new list, dropping any servers left from an earlier speed test;
     * a null server leaves the queue empty, so the caller's size check dials nothing.
     */
    private void queueServer(Server server) {
        serverQueue = new LinkedList<>();
        if (server != null) {
            server.setProtocolNo(server.getProtocolNo());
            server.setHost(server.getHost());
            server.setServerType(server.getServerType());
            server.setIsMultiPort(server.getIsMultiPort());
            serverQueue.add(server);
        }
    }

    /**
     * Filled by injectAtom in the constructor and null before that call.
     */
    @Inject
    protected AtomRepository atomRepository;

    @Inject
    protected DefaultPreference defaultPreference;

    /**
     * Client id given to initialize; it is sent with every repository request and used to obtain
     * the access token.
     */
    private final String clientIdentifier;
    private ApiUrls apiUrls;

    /**
     * Requests an access token for the client id; on success it fetches countries and protocols so
     * that both caches can be filled before the first dial. Failures of the token, country or
     * protocol requests are only logged or ignored, so a later getProtocols or getCountries call
     * fetches again while its cache is null.
     */
    private void fetchAccessToken(String clientId) {
        Gson gson = new Gson();
        atomRepository.getAccessToken(apiUrls.getAuth_accessToken(), clientId, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // Called only to fill countriesWithDataCenters; every callback here is empty.
                getCountries(new Callback<List<Country>>() {
                    @Override
                    public void onSuccess(List<Country> value) {

                    }

                    @Override
                    public void onError(String message, int code) {

                    }

                    @Override
                    public void onNetworkError(String error) {

                    }
                });

                getProtocols(new CollectionCallback<Protocol>() {
                    @Override
                    public void onSuccess(List<Protocol> protocols) {
                        AtomManager.this.protocols = protocols;
                    }

                    @Override
                    public void onError(String message, int code) {

                    }

                    @Override
                    public void onNetworkError(String error) {

                    }
                });
            }

            @Override
            public void onError(String message, int code) {
                Log.d(logTag, "onError() called with: message = [" + message + "]");
            }

            @Override
            public void onNetworkError(String error) {
                Log.d(logTag, "onNetworkError() called with: message = [" + error + "]");
            }
        });
    }

    /**
     * Indexes every data center of the given countries by id, a later duplicate id replacing an
     * earlier one. It then lets PingPresenter ping them using the cached country list, which
     * loadCountries has already set to the same list before calling back.
     */
    private void pingCountries(List<CountryWithDataCenter> countriesWithDataCenters, HashMap<Integer, DataCenterModel> dataCenterHashMap, final Callback<List<Country>> callback) {
        for (CountryWithDataCenter item : countriesWithDataCenters) {
            for (DataCenterModel dataCenterModel : item.getDataCenters()) {
                dataCenterHashMap.put(dataCenterModel.getId(), dataCenterModel);
            }
        }

        pingPresenter = new PingPresenter();
        pingPresenter.pingCountries(dataCenterHashMap, this.countriesWithDataCenters, new PingContract.AllCountryPing() {
            @Override
            public void onSuccess(List<CountryWithDataCenter> countryWithDataCenters) {
                // The raw cast passes the same list object through as List<Country>; no elements
                // are copied or converted.
                callback.onSuccess((List) countryWithDataCenters);
            }

            @Override
            public void onPingError(String error) {

            }
        });


    }

    // True when the country is the one selected in the vpn properties
    static boolean isSelectedCountry(AtomManager manager, CountryWithDataCenter country) {
        // Requires a non-null country in vpnProperties; pingClosestDataCenter checks that before
        // it filters the countries.
        return country.getId() == manager.vpnProperties.getCountry().getId();
    }

    // True when the protocol is the one the server is dialed with
    static boolean serverUsesProtocol(Server server, Protocol protocol) {
        return protocol.getNumber() == server.getProtocolNo();
    }

    /**
     * Polls until a linux server turns up, comparing case-insensitively. With a queue of windows,
     * windows, linux, linux, it returns the third entry and leaves only the fourth, and the two
     * windows servers are gone for later redials. An empty or null queue returns null.
     */
    private Server nextLinuxServer() {
        if (serverQueue == null || serverQueue.isEmpty()) {
            return null;
        }

        do {
            if (serverQueue.isEmpty()) {
                return null;
            }
            final Server server = serverQueue.poll();
            if (server.getServerType().equalsIgnoreCase("linux")){
                return server;
            }
        } while (true);
    }

    /**
     * Prepares both engines' profiles. The OpenVPN profile is looked up by the name vpnProfile
     * and, if absent, loaded from assets with retries. The strongSwan profile is read by id 1 and,
     * if absent, a default one is created and inserted. A failure to open the data source or to
     * insert the profile is printed and ignored.
     */
    private void initVpnProfile(final Context context) {
        this.context = context;
        //check if vpn profile already exists in profile manager
        openVpnProfile = getProfileManager(context).getProfileByName("vpnProfile");

        vpnProfileDataSource = new VpnProfileDataSource(context);
        try {
            vpnProfileDataSource.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        //noinspection ConstantConditions
        strongSwanProfile = vpnProfileDataSource.getVpnProfile(1L);
        if (openVpnProfile == null) {
            loadProfileWithRetry(context);
        }

        if (strongSwanProfile == null) {
            strongSwanProfile = new VpnProfile();
            strongSwanProfile.setUUID(UUID.randomUUID());
            strongSwanProfile.setName("vpnProfile");
            strongSwanProfile.setVpnType(vpnType);
            strongSwanProfile.setCertificateAlias(null);
            strongSwanProfile.setRemoteId("gateway.example");
            // Left empty here; connectToServer and connectWithPort set the gateway to the dialed
            // host.
            strongSwanProfile.setGateway("");
            strongSwanProfile.setMTU(null);
            strongSwanProfile.setPort(null);
            strongSwanProfile.setSplitTunneling(0);

            try {
                vpnProfileDataSource.insertProfile(strongSwanProfile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // True when the protocol is the one the multi-port server is dialed with
    static boolean portServerUsesProtocol(Server server, Protocol protocol) {
        return protocol.getNumber() == server.getProtocolNo();
    }

    /**
     * Null or invalid vpnCredentials are accepted when uuid is set, because startDial then
     * generates credentials; the uuid check inside the catch block is not caught here, so its
     * failure reaches startDial. An AtomException from the properties checks is rethrown, and any
     * exception other than IllegalArgumentException is swallowed. validatePsk then runs, and
     * whatever it throws propagates.
     */
    private void validateSettings() {
        // mandatory
        try {
            Preconditions.checkNotNull(vpnCredentials, Errors._5008);
            vpnCredentials.validate();
        } catch (Exception e) {
            Preconditions.checkNotNull(uuid, Errors._5006);
            e.printStackTrace();
        }
        try {

            Preconditions.checkNotNull(vpnProperties, Errors._5009);
            Preconditions.checkProtocolSupport(protocols, vpnProperties.getProtocol());
        } catch (AtomException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            // Key mode has no protocol; a given protocol that the SDK does not offer stops the dial.
            if (vpnProperties.getProtocol() != null)
                throw new AtomException(Errors._5042);
        } catch (Exception e) {
        }

        vpnProperties.validatePsk();

    }

    /**
     * Up to three attempts, stopping at the first that completes. If every attempt throws before
     * the profile is added, ProfileManager holds no vpnProfile, so hasVpnProfile is false and
     * startDial reports 5016.
     */
    private void loadProfileWithRetry(Context context) {
        int retries = 3;
        for (int i = 0; i < retries; i++) {
            try {
                loadProfileFromAssets(context);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks ProfileManager by name on each call rather than relying on the openVpnProfile field.
     */
    private boolean hasVpnProfile(Context context) {
        return getProfileManager(context).getProfileByName("vpnProfile") != null;
    }

    private ProfileManager getProfileManager(Context context) {
        return ProfileManager.getInstance(context);
    }

    /**
     * Clears the per-dial state, then routes the dial. If the profile exists and the settings
     * validate, it first generates credentials when only a uuid is set. It then picks one of three
     * paths: ping-based optimization when useOptimization is on and no psk is set, the dedicated
     * host when a host name is set, or the speed-test server list otherwise.
     */
    private void startDial(final Context context) {
        cancelled = false;
        lastDialedHostServerType = "";
        lastDialedHostMethod = "";
        lastDialedHost = "";
        ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        connectionDetails.setServerType(lastDialedHostServerType);
        connectionDetails.setServerAddress(lastDialedHost);
        connectionDetails.setSpeedTestMethod(lastDialedHostMethod);
        connectionDetails.setProtocol_no("");
        lastDialedProtocol = new Protocol();

        if (hasVpnProfile(context)) {
            try {
                // Runs before any request, so an AtomException stops the dial here. Example: with
                // uuid set, vpnCredentials null, useOptimization true and psk empty, a user is
                // generated, the credentials are stored, and pingThenConnect runs. With a psk and
                // a dedicated host name set, the new username is verified first unless
                // skipUserVerification is on.
                validateSettings();
                // generate new credential if uid has been set and vpncredential has not..
                if(!TextUtils.isEmpty(uuid) && vpnCredentials == null) {
                    stateListener.onStateChange(context.getString(R.string.state_generateing_new_user));
                    atomRepository.generateUser(apiUrls.getVam_generate(), apiUrls.getAuth_accessToken(), clientIdentifier, uuid,
                            new Callback<VpnUserModel>() {
                                @Override
                                public void onSuccess(VpnUserModel vpnUserModel) {
                                    // setVpnCredentials also writes the username to preferences,
                                    // and the new credentials serve every later dial until setuUID
                                    // clears them.
                                    final VPNCredentials vpnLoginCredentials = new VPNCredentials(vpnUserModel.getVpnUsername(), vpnUserModel.getVpnPassword());
                                    setVpnCredentials(vpnLoginCredentials);
                                    if (vpnProperties.useOptimization && TextUtils.isEmpty(vpnProperties.psk)) {
                                        pingThenConnect(context);
                                    } else if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
                                        if (vpnProperties.skipUserVerification) {
                                            connectDedicatedHost(context);
                                        } else {
                                            verifyDedicatedUserAndConnect(context, vpnProperties.dedicatedHostName, vpnUserModel.getVpnUsername());
                                        }
                                    } else {
                                        getFastestServer(context);
                                    }
                                }

                                @Override
                                public void onError(String error, int errorCode) {
                                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                    stateListener.onDialError(Errors.getErrorMessage(Errors._5034), Errors._5034, error, connectionDetails);
                                    atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(), apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5034),
                                            Errors._5034);
                                }

                                @Override
                                public void onNetworkError(String error) {
                                    ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                                    stateListener.onDialError(Errors.getErrorMessage(Errors._5034), Errors._5034, error, connectionDetails);
                                    atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(), apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5034),
                                            Errors._5034);
                                }
                            });

                } else
                    if (vpnProperties.useOptimization && TextUtils.isEmpty(vpnProperties.psk)) {
                        pingThenConnect(context);
                    } else {
                        if (!TextUtils.isEmpty(vpnProperties.dedicatedHostName)) {
                            if (vpnProperties.skipUserVerification) {
                                connectDedicatedHost(context);
                            } else {
                                verifyDedicatedUserAndConnect(context, vpnProperties.dedicatedHostName, vpnCredentials.getUsername());
                            }
                        } else {
                            getFastestServer(context);
                        }
                    }


            } catch (AtomException e) {
                // An AtomException from validation reaches the listener with its message as both
                // message and detail; other exceptions are only printed, and no callback fires.
                stateListener.onDialError(e.getMessage(), e.getCode(), e.getMessage(), connectionDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Without the vpnProfile OpenVPN profile no dial is tried, not even IKEv2; 5016 is
            // reported and posted.
            stateListener.onDialError(Errors.getErrorMessage(Errors._5016), Errors._5016,
                    "", connectionDetails);
            atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(),
                    apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5016),
                    Errors._5016);
        }

    }

    /**
     * Makes sure the country list is loaded before pingClosestDataCenter; a failed country fetch
     * ends the dial with 5056, which is reported to the listener only.
     */
    private void pingThenConnect(final Context context) {
        stateListener.onStateChange(context.getString(R.string.state_ping));
        pingPresenter = new PingPresenter();
        if (countriesWithDataCenters == null) {
            loadCountries(new Callback<List<CountryWithDataCenter>>() {
                @Override
                public void onSuccess(List<CountryWithDataCenter> countries) {
                    countriesWithDataCenters = countries;
                    pingClosestDataCenter(context);
                }

                @Override
                public void onError(String message, int code) {
                    stateListener.onDialError(Errors.getErrorMessage(Errors._5056), Errors._5056, message, ConnectionDetails.getConnectionDetails());
                }

                @Override
                public void onNetworkError(String error) {
                    stateListener.onDialError(Errors.getErrorMessage(Errors._5056), Errors._5056, error, ConnectionDetails.getConnectionDetails());
                }
            });
        } else {
            pingClosestDataCenter(context);
        }
    }

    /**
     * Returns without a report when no country is selected or no country list is loaded. Otherwise
     * it finds the selected country, pings its data centers, and writes the nearest ids into
     * vpnProperties.dataCenters. Only then does it call getFastestServer, which builds its
     * strategy from those properties.
     */
    private void pingClosestDataCenter(final Context context) {
        pingPresenter = new PingPresenter();
        if (vpnProperties.getCountry() == null || countriesWithDataCenters == null) {
            return;
        }

        CountryWithDataCenter filteredCountry = ListQuery.from(countriesWithDataCenters)
                .where(CountryDataCenterFilter.create(this))
                .first();

        // No matching country means no ping and no dial.
        if (filteredCountry != null) {
            pingPresenter.pingNearestDataCenters(filteredCountry.getDataCenters(), new PingContract.SingleCountryPing() {

                @Override
                public void onSuccess(int[] nearestDataCenterIds) {
                    AtomManager.this.vpnProperties.dataCenters = nearestDataCenterIds;
                    getFastestServer(context);
                }

                @Override
                public void onPingError(String error) {

                }
            });
        }

    }

    /**
     * Builds a speed-test strategy from vpnProperties and asks it for servers. On success, the
     * whole queue is kept in serverQueue, the first server is polled and dialed, through the port
     * scan when multi-port is on, and the rest stay for redialNextServer. An empty queue dials
     * nothing. A server error reports 5014 and a network error reports 5015, and each is also
     * posted.
     */
    private void getFastestServer(final Context context) {
        stateListener.onStateChange(context.getString(R.string.state_getting_fastest_server));

        vpnProperties.createSpeedTestStrategy().getServers(apiUrls, atomRepository, clientIdentifier, vpnCredentials, new Callback<SpeedTestBody>() {
            @Override
            public void onSuccess(final SpeedTestBody body) {
                if (cancelled != true) {
                    serverQueue = body.getServerQueue();
                    if (serverQueue != null && serverQueue.size() > 0) {
                        final Server server = serverQueue.poll();
                        if (AtomManager.this.vpnProperties.multiPortEnabled) {
                            setupPropertiesToVpnProfileWithMultiPort(context, server, openVpnProfile, AtomManager.this.vpnProperties.automaticPortEnabled, AtomManager.this.vpnProperties.manualPortNumber);
                        } else {
                            connectToServer(context, server);
                        }
                    }
                }
                // Cleared whether or not the dial happened, so the next attempt is not blocked by
                // an old cancel.
                cancelled = false;
            }

            @Override
            public void onError(String error, int errorCode) {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                stateListener.onDialError(Errors.getErrorMessage(Errors._5014), Errors._5014,
                        error, connectionDetails);
                atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(),
                        apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5014),
                        Errors._5014);
            }

            @Override
            public void onNetworkError(String error) {
                ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
                stateListener.onDialError(Errors.getErrorMessage(Errors._5015), Errors._5015, error, connectionDetails);
                atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(),
                        apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5015),
                        Errors._5015);
            }
        });

    }

    /**
     * Each call builds a new manager and runs the full constructor sequence: URL load, injection,
     * profile setup, and the token and URL requests.
     */
    public static AtomManager initialize(final Application context, String clientId) {
        return new AtomManager(context, clientId);
    }


    /**
     * Dials vpnProperties' dedicated host as a one-server queue. forceAutomaticPort marks the
     * server multi-port with "1", otherwise "0". getProtocol() must be non-null, since its number
     * is read without a check. Because the queue holds only this server, a failed attempt makes
     * redialNextServer find it empty and report 5012 right away.
     */
    private void connectDedicatedHost(final Context context) {
        if (stateListener != null) {
            stateListener.onStateChange(context.getString(R.string.state_connecting_hostname));
        }
        if (vpnProperties != null) {
            final Server server = new Server();
            if (vpnProperties.forceAutomaticPort) {
                server.setIsMultiPort("1");
            } else {
                server.setIsMultiPort("0");
            }
            server.setHost(vpnProperties.getDedicatedHostName());
            server.setProtocolNo(vpnProperties.getProtocol().getNumber());
            server.setServerType(vpnProperties.getServerType());

            lastDialedHostServerType = vpnProperties.getServerType();
            lastDialedHost = vpnProperties.getDedicatedHostName();
            lastDialedHostMethod = "";

            ConnectionDetails.getConnectionDetails().setProtocol_no(vpnProperties.getProtocol().getNumber() + "");
            ConnectionDetails.getConnectionDetails().setServerAddress(vpnProperties.getDedicatedHostName());
            ConnectionDetails.getConnectionDetails().setServerType(vpnProperties.getServerType());
            ConnectionDetails.getConnectionDetails().setProtocol(vpnProperties.getProtocol());
            ConnectionDetails.getConnectionDetails().setSpeedTestMethod("");
            setLastDialedProtocol(vpnProperties.getProtocol());
            // queueServer discards any earlier queue, so no speed-test servers remain behind the
            // dedicated host.
            queueServer(server);
            if (serverQueue != null && serverQueue.size() > 0) {
                final Server queuedServer = serverQueue.poll();
                if (AtomManager.this.vpnProperties.multiPortEnabled) {
                    setupPropertiesToVpnProfileWithMultiPort(context, queuedServer, openVpnProfile, AtomManager.this.vpnProperties.automaticPortEnabled, AtomManager.this.vpnProperties.manualPortNumber);
                } else {
                    connectToServer(context, queuedServer);
                }
            }
        }
    }

    /**
     * Starts LaunchVPN with the UUID of openVpnProfile in the shortcut extra; openVpnProfile must
     * be non-null here.
     */
    private void launchVpn(final Context context) {
        Intent intent = new Intent(context, LaunchVPN.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", openVpnProfile.getUUID().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Builds the allowed-app list from vpnProperties.applicationPackages plus this app's own
     * package in the last slot. Example: packages a and b give the array a, b, own package, and an
     * empty array gives only the own package. The resulting set replaces the profile's previous
     * allowed apps.
     */
    private void setAllowedApps(Context context) {
        String[] allowedAppsVPN = new String[vpnProperties.applicationPackages.length + 1];

        for (int i = 0; i < vpnProperties.applicationPackages.length; i++) {
            allowedAppsVPN[i] = vpnProperties.applicationPackages[i];
            Log.i("packages", allowedAppsVPN[i]);
        }
        allowedAppsVPN[allowedAppsVPN.length - 1] = context.getPackageName();
        Log.i("packages", allowedAppsVPN[allowedAppsVPN.length - 1]);

        openVpnProfile.mAllowedAppsVpn = toHashSet(allowedAppsVPN);
    }


    /**
     * Parses the profile.conf asset with the OpenVPN ConfigParser, converts it, names it
     * vpnProfile, and registers and saves it in ProfileManager. The reader is closed even when
     * parsing throws, and any exception propagates to loadProfileWithRetry.
     */
    void loadProfileFromAssets(Context context) throws Exception {
        InputStream is = Common.openAssetFile(context, "profile.conf");
        ConfigParser cp = new ConfigParser();
        InputStreamReader isr = null;
        if (is != null) {
            isr = new InputStreamReader(is);
        }

        try {
            cp.parseConfig(isr);
        } finally {
            if (isr != null)
                isr.close();
        }
        openVpnProfile = cp.convertProfile();
        // This name is the key that initVpnProfile and hasVpnProfile look up.
        openVpnProfile.mName = "vpnProfile";

        ProfileManager pm = getProfileManager(context);
        pm.addProfile(openVpnProfile);
        pm.saveProfile(context, openVpnProfile);
        // The profile list is saved as well as the profile itself, so the stored list includes the
        // new entry.
        pm.saveProfileList(context);
    }


    /**
     * Reads the state and the error from the service. The two
     * switches are independent, so one call can report both a state and an error. DISCONNECTING is
     * reported as a disconnect. All four IKEv2 errors share code 5001 and differ only by message.
     */
    @Override
    public void stateChanged() {
        final ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
        VpnStateService.State currentState = vpnStateService.getState();
        VpnStateService.ErrorState errorState = vpnStateService.getErrorState();
        Log.d(logTag, currentState.name());
        Log.d(logTag, errorState.name());

        // States without a case here get no listener call.
        switch (currentState) {
            case CONNECTED:
                stateListener.onConnected();
                break;
            case CONNECTING:
                stateListener.onConnecting();
                break;
            case DISCONNECTING:
                stateListener.onDisconnected(cancelled);
                break;
        }

        // Error states other than these four, including no error, produce no call.
        switch (errorState) {
            case GENERIC_ERROR:
                stateListener.onDialError("IKEV2_GENERIC_ERROR", Errors._5001, errorState.toString(),
                        connectionDetails);
                break;
            case AUTH_FAILED:
                stateListener.onDialError("IKEV2_AUTH_FAILED", Errors._5001, errorState.toString(),
                        connectionDetails);
                break;
            case PEER_AUTH_FAILED:
                stateListener.onDialError("IKEV2_PEER_AUTH_FAILED", Errors._5001, errorState.toString(),
                        connectionDetails);
                break;
            case LOOKUP_FAILED:
                stateListener.onDialError("IKEV2_LOOKUP_FAILED", Errors._5001, errorState.toString(),
                        connectionDetails);
                break;
        }
    }

    /**
     * Public API
     */


    public void cancel(Context context) {
        // Set before disconnecting so that callbacks still in flight see the cancel and skip their
        // dial.
        cancelled = true;
        // Marks the disconnect as requested on the status monitor as well.
        atomController.mStatus.setDisconnectRequested(true);
        disconnect(context);
    }

    /**
     * connect to nearest server for selected protocol
     *
     * @param context    context to initiate vpn connection from
     * @param properties Vpn profile for connection
     */
    public void connect(final Context context, VPNProperties properties) {
        // Replaces any earlier properties; the whole dial then runs from startDial.
        this.vpnProperties = properties;
        startDial(context);
    }

    /**
     * disconnects/stops connected vpn
     *
     * @param context context
     */
    @SuppressWarnings("unused")
    public void disconnect(Context context) {

        // Stops the strongSwan service if it is bound, then starts the DisconnectVPN activity for
        // OpenVPN on every call, whichever engine was in use. A failure is logged, and the method
        // returns normally.
        try {
            if (vpnStateService != null) {
                vpnStateService.disconnect();
            }
            Intent intent = new Intent(context, DisconnectVPN.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "" + e.getLocalizedMessage());
            Log.d(logTag, "" + e.getMessage());
        }

        Log.d(logTag, "disconnect() called with: context = [" + context + "]");
    }

    /**
     * @return ip address of connected vpn
     */
    @SuppressWarnings({"unused"})
    public String getConnectedIp() {
        // Parses the last OpenVPN log message: the text after the first colon is split on commas,
        // and the second field is returned. Example: "A:b,c,d" gives "c", while "A:b" or a message
        // without a colon gives an empty string. The result is also cached in connectedIp.
        String status = VpnStatus.getLastCleanLogMessage(context);
        if (status == null || TextUtils.isEmpty(status)) {
            return connectedIp = "";
        }

        String[] values = status.split(":");
        if (values.length > 1) {
            String[] details = values[1].split(",");
            if (details.length > 1) {
                return connectedIp = details[1];
            }
        }
        return connectedIp = "";
    }

    /**
     * fetches connection details from core
     *
     * @return {@link ConnectionDetails}
     */
    public ConnectionDetails getConnectionDetails() {
        // Returns the object that the dial code fills through the same static accessor.
        return ConnectionDetails.getConnectionDetails();
    }

    /**
     * Public, cached form of the country fetch; the CountryWithDataCenter list is handed over
     * through a raw cast as List<Country>, and a cached list is delivered at once within this
     * call.
     */
    public void getCountries(final Callback<List<Country>> callback) {
        if (countriesWithDataCenters == null) {
            atomRepository.getCountries(apiUrls.getInventory_getCountries(), apiUrls.getAuth_accessToken(), clientIdentifier, new CollectionCallback<CountryWithDataCenter>() {
                @Override
                public void onSuccess(List<CountryWithDataCenter> countries) {
                    countriesWithDataCenters = countries;
                    callback.onSuccess((List) countriesWithDataCenters);
                }

                @Override
                public void onError(String error, int errorCode) {
                    Log.d(logTag, "onError() called with: message = [" + error + "]");
                    callback.onError(error, errorCode);
                }

                @Override
                public void onNetworkError(String error) {
                    Log.d(logTag, "onNetworkError() called with: message = [" + error + "]");
                    callback.onNetworkError(error);
                }
            });
        } else {
            callback.onSuccess((List) countriesWithDataCenters);
        }

    }


    /**
     * SOURCE retention means the annotation is dropped at compile time; only its string constants
     * are used, as the return values of getCurrentVpnStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VpnState {
        String CONNECTED = "CONNECTED";
        String CONNECTING = "CONNECTING";
        String DISCONNECTED = "DISCONNECTED";
    }

    /**
     * Fetches current status of vpn core
     *
     * @param context context
     * @return {@link VpnState}
     * @see VpnStateService.State
     */

    @SuppressWarnings("unused")
    public String getCurrentVpnStatus(Context context) {
        // With the IKEv2 service bound, only CONNECTED and DISCONNECTING map to a state, and any
        // other IKEv2 state returns null. Without it, the OpenVPN log message decides.
        if (vpnStateService != null) {
            final VpnStateService.State currentState = vpnStateService.getState();

            if (currentState == VpnStateService.State.CONNECTED) {
                return VpnState.CONNECTED;
            }
            if (currentState == VpnStateService.State.DISCONNECTING) {
                return VpnState.DISCONNECTED;
            }
        } else {

            final String level = VpnStatus.getLastCleanLogMessage(context);
            Log.e("status", String.valueOf(level));
            if (level == null || TextUtils.isEmpty(level)) {
                return null;
            }

            // The text before the first colon is matched. Example: "Authentication failed: x"
            // gives DISCONNECTED, "Connected: y" gives CONNECTED, and any unlisted prefix counts
            // as CONNECTING.
            switch (level.split(":")[0]) {
                case "No process running.":
                case "VPN API permission dialog cancelled":
                case "Disconnect":
                case "Exiting":
                case "Not running":
                case "Authentication failed":
                    Log.e("status", VpnState.DISCONNECTED);
                    return VpnState.DISCONNECTED;
                case "Connected":
                    Log.e("status", VpnState.CONNECTED);
                    return VpnState.CONNECTED;
                default:
                    Log.e("status", VpnState.CONNECTING);
                    return VpnState.CONNECTING;
            }
        }
        return null;
    }

    /**
     * @return last connected time
     */
    @SuppressWarnings("unused")
    public String getLastConnectedTime() {
        // Returns VpnStatusMonitor.lastConnectedTime only when the last OpenVPN log message has at
        // least two comma fields after its first colon, the same test that getConnectedIp uses;
        // otherwise it returns an empty string.
        String status = VpnStatus.getLastCleanLogMessage(context);
        if (status == null || TextUtils.isEmpty(status)) {
            return lastConnectedTime = "";
        }

        String[] values = status.split(":");
        if (values.length > 1) {
            String[] details = values[1].split(",");
            if (details.length > 1) {
                return lastConnectedTime = VpnStatusMonitor.lastConnectedTime;
            }
        }
        return lastConnectedTime = "";
    }


    /**
     * Gets connection details of last active vpn session
     *
     * @param callback Callback
     */
    @SuppressWarnings("unused")
    public void getLastConnectionDetail(Callback<ConnectionDetails> callback) {
        // Needs vpnCredentials set, since its username is read directly; the callback goes
        // straight to the repository.
        atomRepository.getLastConnectionDetail(apiUrls.getCa_getLastConnectionDetails(), apiUrls.getAuth_accessToken(),
                clientIdentifier, vpnCredentials.getUsername(), callback);
    }

    /**
     * Returns last active server type
     *
     * @return last dialed server type
     */
    @Deprecated
    public String getLastDialedHostServerType() {
        return lastDialedHostServerType;
    }

    /**
     * Returns last active method used for selecting a server
     *
     * @return last speed test method
     */
    @Deprecated
    public String getLastDialedHostMethod() {
        return lastDialedHostMethod;
    }

    /**
     * Returns last ip address used for active connection
     *
     * @return last dialed vpn ip/host
     */
    @Deprecated
    public String getLastDialedHost() {
        return this.lastDialedHost;
    }

    /**
     * Returns last dialed protocol
     *
     * @return Network {@link Protocol}
     */
    @SuppressWarnings("unused")
    @Deprecated
    public Protocol getLastDialedProtocol() {
        return this.lastDialedProtocol;
    }

    /**
     * @param callback listens to data center ping results
     */
    @SuppressWarnings("unused")
    public void getOptimizedCountries(final Callback<List<Country>> callback) {
        // Loads the countries through the cache, then pings their data centers and hands the
        // result to the caller's callback.
        loadCountries(new Callback<List<CountryWithDataCenter>>() {
            @Override
            public void onSuccess(List<CountryWithDataCenter> countries) {
                // A new map on each call, filled by pingCountries.
                HashMap<Integer, DataCenterModel> dataCenterHashMap = new HashMap<>();
                if (dataCenters == null) {
                    pingCountries(countries, dataCenterHashMap, callback);
                } else {
                    pingCountries(countries, dataCenterHashMap, callback);
                }
            }

            @Override
            public void onError(String message, int code) {

            }

            @Override
            public void onNetworkError(String error) {

            }
        });
    }

    /**
     * @param callback receives the list of available protocols
     */
    public void getProtocols(final CollectionCallback<Protocol> callback) {
        // Cached protocol list. On a fetch, the list is cached and passed on; errors are only
        // logged, and the caller's callback is not called.
        if (protocols == null) {
            atomRepository.getProtocols(apiUrls.getInventory_getProtocols(), apiUrls.getAuth_accessToken(), clientIdentifier, new CollectionCallback<Protocol>() {
                @Override
                public void onSuccess(List<Protocol> protocols) {
                    AtomManager.this.protocols = protocols;
                    callback.onSuccess(AtomManager.this.protocols);
                }

                @Override
                public void onError(String message, int code) {
                    Log.d(logTag, message + " - code " + code);
                }

                @Override
                public void onNetworkError(String error) {

                }
            });
        } else {
            callback.onSuccess(protocols);
        }

    }

    /**
     * use this to retry last connection
     *
     * @param context context to launch the vpn from
     * @see #connect(Context, VPNProperties) if profile doesn't already exists in ProfileManager
     */
    public void reconnect(Context context) {
        // Relaunches the saved OpenVPN profile as last edited, with the same server, port and
        // credentials, so it needs a username written by an earlier OpenVPN dial. IKEv2
        // connections are not reconnected here. Without such a profile, 5006 is reported and
        // posted.
        if (openVpnProfile != null && !openVpnProfile.mUsername.isEmpty()) {
            lastDialedProtocol = new Protocol();
            launchVpn(context);
        } else {
            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            stateListener.onDialError(Errors.getErrorMessage(Errors._5006), Errors._5006, "", connectionDetails);
            atomRepository.postVpnErrors(apiUrls.getCa_postVpnError(),
                    apiUrls.getAuth_accessToken(), clientIdentifier, Errors.getErrorMessage(Errors._5006),
                    Errors._5006);
        }
    }

    /**
     * this allows you to observe state of connection
     *
     * @param stateListener listener for connection state changes
     */
    public void registerConnectionListener(final Context context, final VPNStateListener stateListener) {
        // Hands the listener to both this manager and the status monitor, and then installs an
        // unable-to-connect handler built with this manager and context.
        this.stateListener = stateListener;
        atomController.mStatus.setStateListener(this.stateListener);
        // A tunnel that is already up is reported at once instead of waiting for the next state
        // change.
        if (VpnStatus.isVPNActive()) {
            this.stateListener.onConnected();
        }
        atomController.mStatus.setUnableToConnectListener(UnableToConnectHandler.create(this, context));
    }

    /**
     * Set Unique identifier for user
     *
     * @param uuid unique identifier used to generate vpn credentials
     */
    @SuppressWarnings("unused")
    public AtomManager setuUID(String uuid) {
        // Clearing the credentials makes the next startDial generate new ones from this uuid.
        this.uuid = uuid;
        this.vpnCredentials = null;
        return this;
    }

    @SuppressWarnings("unused")
    public AtomManager setVpnCredentials(VPNCredentials vpnCredentials) {
        // The username is also written to preferences under the key "username", so the argument
        // must be non-null.
        this.vpnCredentials = vpnCredentials;
        defaultPreference.putString("username", vpnCredentials.getUsername());
        return this;
    }

    public void setupPropertiesToVpnProfileWithMultiPort(final Context context, final Server server, final de.blinkt.openvpn.VpnProfile profile,
                                                         final boolean automatic, final int portNumber) {
        // Hands the server's acknowledgement server and host, the profile and the port choice to a
        // PortManager. On success, the dial continues through connectWithPort with the same
        // arguments; on failure, the VPN is disconnected.
        PortManager portManager = new PortManager(context, server.getAcknowledgementServer(), server.getHost(), profile, automatic, portNumber, new PortSearchInterface() {
            @Override
            public void onScanSuccess() {
                // The last connection entry is the one connectWithPort fills, so this logs the
                // port and host found there before dialing.
                int lastConnectionIndex = profile.mConnections.length - 1;
                System.out.println("start connecting on " + profile.mConnections[lastConnectionIndex].mServerPort + " " + profile.mConnections[lastConnectionIndex].mServerName);
                AtomManager.this.connectWithPort(context, server, automatic, portNumber);
            }

            @Override
            public void onScanFail() {
                // A failed scan only disconnects; this method reports no dial error and starts no
                // redial.
                disconnect(context);
            }

        });
    }

}
