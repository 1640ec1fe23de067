/*
 * Drives AtomManager dials against the local server that SdkRun sets up, then asserts on three
 * things: the event strings in run.events, the requests the server recorded, and the OpenVPN
 * profile named "vpnProfile" that a dial writes. Each test gets a new SdkRun and manager before it
 * runs and stops them after it. The helpers look up protocols and countries through the manager
 * itself. connect and disconnect block until the matching event appears, and disconnect also
 * clears the event list, so the next wait sees only new events.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.lorrovia.sdk.android.data.model.countries.Country;
import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.obsavex.lite.app.R;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNStatusService;
import de.blinkt.openvpn.core.ProfileManager;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/** Dialing through AtomManager and the engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkConnectTest {

    /**
     * A new one is made for each test. It holds the app, the recorded events and the server, and
     * offers until and result to block on asynchronous outcomes.
     */
    private SdkRun run;
    private AtomManager manager;

    /**
     * Runs before every test, so each test talks to a new manager and server.
     */
    @Before
    public void initialize() throws Exception {
        run = new SdkRun();
        manager = run.initialize();
    }

    /**
     * Runs even when a test fails, so a failed test still stops its run.
     */
    @After
    public void stop() {
        run.stop();
    }

    /**
     * Returns the listed protocol with this number. If none matches, it builds one from JSON with
     * that number and the name "other", so a test can dial a protocol the server does not offer,
     * as protocol(4) does in the dial-error test.
     */
    private Protocol protocol(int number) {
        SdkRun.Gots<Protocol> protocols = new SdkRun.Gots<>();
        manager.getProtocols(protocols);
        for (Protocol protocol : run.result(protocols)) {
            if (protocol.getNumber() == number) {
                return protocol;
            }
        }
        return new Gson().fromJson("{\"number\":" + number + ",\"name\":\"other\"}", Protocol.class);
    }

    /**
     * Unlike protocol, a country missing from the list fails the test instead of being built.
     */
    private Country country(int id) {
        SdkRun.Got<List<Country>> countries = new SdkRun.Got<>();
        manager.getCountries(countries);
        for (Country country : run.result(countries)) {
            if (country.getId() == id) {
                return country;
            }
        }
        throw new AssertionError("no country " + id);
    }

    /**
     * The dial stores its settings in the profile named "vpnProfile", and the assertions read them
     * back through ProfileManager.
     */
    private VpnProfile profile() {
        return ProfileManager.getInstance(run.app).getProfileByName("vpnProfile");
    }

    /**
     * Transport and port assertions read the last entry of the profile's connection array.
     */
    private Connection connection() {
        return profile().mConnections[profile().mConnections.length - 1];
    }

    /**
     * Returns once a "connected" event is recorded. Events accumulate, so an earlier "connected"
     * would end the wait at once; disconnect clears the list to prevent that.
     */
    private void connect(VPNProperties properties) {
        manager.connect(run.app, properties);
        run.until(() -> run.events.has("connected"));
    }

    /**
     * Waits for "disconnected true" after cancel or "disconnected false" after disconnect, then
     * clears the events so the next connect waits for a new "connected".
     */
    private void disconnect(boolean expected) {
        run.until(() -> run.events.has("disconnected " + expected));
        run.events.list.clear();
    }

    @Test
    public void dedicatedHostOverUdpThenTcpConnectsReportsItsStatusAndDisconnects() {
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        connect(new VPNProperties.Builder(protocol(ProtocolType.UDP), "127.0.0.1", false, "linux").build());
        // Without withSkipUserVerification, the dedicated host is checked once through
        // verifyDedicatedIpUser.
        assertEquals(1, run.server.requests("vap/v1/verifyDedicatedIpUser").size());
        assertTrue(run.events.list.indexOf("connecting") < run.events.list.indexOf("connected"));
        assertTrue(run.events.has("packets"));
        // As asserted, the UDP dial goes to port 53 and the TCP dial below goes to port 80.
        assertTrue(connection().mUseUdp);
        assertEquals("53", connection().mServerPort);
        assertEquals("loopuser1", profile().mUsername);
        assertEquals("CONNECTED", manager.getCurrentVpnStatus(run.app));
        assertEquals("10.8.0.2", manager.getConnectedIp());
        assertFalse(manager.getLastConnectedTime().isEmpty());
        // 9 is the number of the UDP protocol, the same value sent as iProtocolNumber1 in the
        // optimization test.
        assertEquals("9", manager.getConnectionDetails().getProtocol_no());
        assertEquals("127.0.0.1", manager.getConnectionDetails().getServerAddress());
        manager.disconnect(run.app);
        disconnect(false);
        assertEquals("DISCONNECTED", manager.getCurrentVpnStatus(run.app));
        // After a disconnect, the connected IP reads as the empty string.
        assertEquals("", manager.getConnectedIp());

        connect(new VPNProperties.Builder(protocol(ProtocolType.TCP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().withSplitTunneling(new String[]{"org.example.browser"}).build());
        // The count stays at one because the skipped verification adds no request.
        assertEquals(1, run.server.requests("vap/v1/verifyDedicatedIpUser").size());
        assertFalse(connection().mUseUdp);
        assertEquals("80", connection().mServerPort);
        // With split tunneling, the list is an allow list holding the named app plus the host
        // app's own package.
        assertFalse(profile().mAllowedAppsVpnAreDisallowed);
        assertTrue(profile().mAllowedAppsVpn.contains("org.example.browser"));
        assertTrue(profile().mAllowedAppsVpn.contains(run.app.getPackageName()));
        manager.reconnect(run.app);
        // The reconnect shows as a "connecting" event recorded after the first "connected".
        run.until(() -> run.events.list.lastIndexOf("connecting") > run.events.list.indexOf("connected"));
        // Cancel ends the session with "disconnected true", whereas disconnect gives false.
        manager.cancel(run.app);
        disconnect(true);

        connect(new VPNProperties.Builder(protocol(ProtocolType.TCP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().build());
        // A dial without split tunneling leaves the list empty and flagged as disallowed, so the
        // previous dial's allow list does not carry over.
        assertTrue(profile().mAllowedAppsVpnAreDisallowed);
        assertTrue(profile().mAllowedAppsVpn.isEmpty());
    }

    @Test
    public void cancelWhileFindingAServerDialsNothingAndTheNextConnectStillDials() {
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        VPNProperties properties = new VPNProperties.Builder(country(2), protocol(ProtocolType.TCP)).build();
        manager.connect(run.app, properties);
        // Cancels at once, while the server search started by connect is still under way.
        manager.cancel(run.app);
        run.until(() -> run.server.requests("speedtestbeta/v1/getServersWithoutPsk").size() == 1
                && run.events.has("state Getting the fastest server"));
        // Waits one more second so that a late search reply would have time to start a dial; the
        // missing "connecting" shows that the reply was dropped.
        long replied = System.currentTimeMillis() + 1000;
        run.until(() -> System.currentTimeMillis() > replied);
        assertFalse(run.events.has("connecting"));

        connect(properties);
        // The new connect sends its own server request instead of reusing the cancelled one.
        assertEquals(2, run.server.requests("speedtestbeta/v1/getServersWithoutPsk").size());
    }

    @Test
    public void countryWithOptimizationPingsItsDataCentersAndDialsTheServerChosenForThem() {
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        connect(new VPNProperties.Builder(country(1), protocol(ProtocolType.UDP))
                .withSecondaryProtocol(protocol(ProtocolType.TCP)).withOptimization().build());
        // The request carries the country id, both protocol numbers (9 for UDP, 8 for TCP), the
        // pinged data center ids 11 and 12, and the username from the credentials.
        Map<String, String> request = run.server.requests("speedtestbeta/v1/getServersWithoutPsk").get(0);
        assertEquals("1", request.get("iCountryId"));
        assertEquals("9", request.get("iProtocolNumber1"));
        assertEquals("8", request.get("iProtocolNumber2"));
        assertTrue(request.get("sDataCenters").contains("11"));
        assertTrue(request.get("sDataCenters").contains("12"));
        assertEquals("loopuser1", request.get("sUsername"));
        // The dial uses the primary protocol, UDP, not the secondary one.
        assertTrue(connection().mUseUdp);
        assertEquals("linux", manager.getConnectionDetails().getServerType());
    }

    @Test
    public void serverThatDoesNotReplyWithin15SecondsIsLeftForTheNextQueuedServer() {
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        connect(new VPNProperties.Builder(country(1), protocol(ProtocolType.UDP)).build());
        assertEquals("linux", manager.getConnectionDetails().getServerType());
        // Cleared so the wait below sees only the redial's events.
        run.events.list.clear();
        // A WAIT state at the no-server-reply level is expected to make the SDK report "redialing
        // 5012" and dial the next queued server, whose type is windows here.
        OpenVPNStatusService.updateStateString("WAIT", "", R.string.state_wait,
                ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        run.until(() -> run.events.has("connected"));
        assertTrue(run.events.has("redialing 5012"));
        assertEquals("windows", manager.getConnectionDetails().getServerType());
    }

    @Test
    public void preSharedKeyServerIsDialedOverIkev2ThroughStrongSwan() {
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        // A builder given only a string dials by pre-shared key, and that key reaches getServers
        // as sPsk.
        connect(new VPNProperties.Builder("LOOPBACK-PSK-2").build());
        assertEquals("LOOPBACK-PSK-2", run.server.requests("speedtestbeta/v1/getServers").get(0).get("sPsk"));
        assertEquals("CONNECTED", manager.getCurrentVpnStatus(run.app));
        manager.disconnect(run.app);
        disconnect(false);
    }

    @Test
    public void refusedVpnPermissionEndsTheIkev2DialAsADisconnect() {
        // A non-null prepare intent means the system must ask for VPN permission, and
        // run.permission sets the answer to RESULT_CANCELED.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        run.permission = Activity.RESULT_CANCELED;
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        manager.connect(run.app, new VPNProperties.Builder("LOOPBACK-PSK-2").build());
        // The refusal ends as "disconnected false" with no "connecting" before it, so no dial was
        // started.
        run.until(() -> run.events.has("disconnected false"));
        assertFalse(run.events.has("connecting"));
    }

    @Test
    public void uuidInsteadOfCredentialsDialsWithTheGeneratedAccount() {
        // With only a uuid set, the profile's username and password and the sUsername sent for
        // servers must all come from the account the server generated for that uuid.
        manager.setuUID("device-uuid-1");
        connect(new VPNProperties.Builder(country(1), protocol(ProtocolType.UDP)).build());
        String[] account = run.server.generatedAccount("device-uuid-1");
        assertEquals(account[0], profile().mUsername);
        assertEquals(account[1], profile().mPassword);
        assertEquals(account[0], run.server.requests("speedtestbeta/v1/getServersWithoutPsk").get(0).get("sUsername"));
    }

    @Test
    public void multiPortProbesAManualPortOrScansForAnOpenOne() {
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));
        // The probes use the profile's last protocol, so a TCP dial comes first.
        connect(new VPNProperties.Builder(protocol(ProtocolType.TCP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().build());
        manager.disconnect(run.app);
        disconnect(false);

        // The port of the server's probe listener, reused for the manual-port dials below.
        int port = run.server.probe().port();
        connect(new VPNProperties.Builder(protocol(ProtocolType.TCP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().withManualPort(port).build());
        assertEquals(String.valueOf(port), connection().mServerPort);
        // A manual TCP port is probed with exactly one TCP connection before it is dialed.
        assertEquals(1, run.server.probe().tcpConnections());
        manager.disconnect(run.app);
        disconnect(false);

        connect(new VPNProperties.Builder(country(1), protocol(ProtocolType.TCP)).withAutomaticPort().build());
        // The scan dials the lowest port that answers: this listener's, or that of a server
        // started earlier in the same JVM.
        int dialed = Integer.parseInt(connection().mServerPort);
        assertTrue(dialed >= 5500 && dialed <= port);
        manager.disconnect(run.app);
        disconnect(false);

        // A manual port over UDP is probed from any local port, and only a reply makes it the one dialed.
        connect(new VPNProperties.Builder(protocol(ProtocolType.UDP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().build());
        manager.disconnect(run.app);
        disconnect(false);
        connect(new VPNProperties.Builder(protocol(ProtocolType.UDP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().withManualPort(port).build());
        assertEquals(String.valueOf(port), connection().mServerPort);
        manager.disconnect(run.app);
        disconnect(false);

        // Searches downward from 54999 for a loopback UDP port nothing is bound to. A busy port
        // throws SocketException and the next lower port is tried. A free one is bound and closed
        // at once by try-with-resources, so nothing is there to answer the probe.
        int silent = 54999;
        while (true) {
            try (DatagramSocket free = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), silent))) {
                break;
            } catch (SocketException busy) {
                silent--;
            }
        }
        // manager.connect is called directly, because the connect helper would wait forever for a
        // "connected" that never comes.
        manager.connect(run.app, new VPNProperties.Builder(protocol(ProtocolType.UDP), "127.0.0.1", false, "linux")
                .withSkipUserVerification().withManualPort(silent).build());
        // The probe waits 10 s for a reply; none comes, so the port is not dialed.
        long waited = System.currentTimeMillis() + 12000;
        run.until(() -> System.currentTimeMillis() > waited);
        assertFalse(run.events.has("connected"));
    }

    @Test
    public void optimizedCountriesCarryTheLatencyOfTheirDataCenters() {
        SdkRun.Got<List<Country>> countries = new SdkRun.Got<>();
        // Expects the first two countries to carry a positive latency from their data centers and
        // the third to keep 0.
        manager.getOptimizedCountries(countries);
        List<Country> list = run.result(countries);
        assertTrue(list.get(0).getLatency() > 0);
        assertTrue(list.get(1).getLatency() > 0);
        assertEquals(0, list.get(2).getLatency());
    }

    @Test
    public void theFastestPingsGiveTheNearestDataCentersAndACountrysLatency() {
        List<DataCenterModel> dataCenters = new ArrayList<>();
        HashMap<Integer, DataCenterModel> byId = new HashMap<>();
        // Pairs of data center id and response time; data center 2 has time 0.
        int[][] idsAndTimes = {{1, 90}, {2, 0}, {3, 20}, {4, 50}, {5, 70}};
        for (int[] idAndTime : idsAndTimes) {
            // No ping address: the ping leaves the given response time as it is.
            DataCenterModel dataCenter = new Gson().fromJson("{\"id\":" + idAndTime[0] + "}", DataCenterModel.class);
            dataCenter.setResponseTime(idAndTime[1]);
            dataCenters.add(dataCenter);
            byId.put(idAndTime[0], dataCenter);
        }
        // Expects ids 3, 4 and 5: data center 2 with time 0 is left out, and the three lowest
        // remaining times, 20, 50 and 70, win over 90.
        List<int[]> nearest = new ArrayList<>();
        new PingPresenter().pingNearestDataCenters(dataCenters, new PingContract.SingleCountryPing() {
            @Override
            public void onSuccess(int[] ids) {
                nearest.add(ids);
            }

            @Override
            public void onPingError(String error) {
            }
        });
        CountryWithDataCenter country = new CountryWithDataCenter();
        country.setDataCenters(dataCenters);
        List<CountryWithDataCenter> pinged = new ArrayList<>();
        // The country's latency is expected to be 20, the lowest nonzero time among its data
        // centers.
        new PingPresenter().pingCountries(byId, Collections.singletonList(country), new PingContract.AllCountryPing() {
            @Override
            public void onSuccess(List<CountryWithDataCenter> countries) {
                pinged.addAll(countries);
            }

            @Override
            public void onPingError(String error) {
            }
        });
        // Waits until each presenter has reported exactly once.
        run.until(() -> nearest.size() == 1 && pinged.size() == 1);
        assertArrayEquals(new int[]{3, 4, 5}, nearest.get(0));
        assertEquals(20, country.getLatency());
    }

    @Test
    public void dialErrorsReachTheListenerAndTheServer() {
        manager.setVpnCredentials(new VPNCredentials("loopuser2", "looppass2")).setuUID(null);
        // Reconnect follows connect at once. 5006 is the first code posted to the server, so it
        // comes from the calls before the 5030 wait.
        manager.connect(run.app, new VPNProperties.Builder(country(1), protocol(ProtocolType.UDP)).build());
        manager.reconnect(run.app);
        // Credentials are set again before the dedicated-host dial, which must report 5030.
        manager.setVpnCredentials(new VPNCredentials("loopuser2", "looppass2"));
        manager.connect(run.app, new VPNProperties.Builder(protocol(ProtocolType.UDP), "127.0.0.1", false, "linux").build());
        run.until(() -> run.events.has("dialError 5030"));
        // Country 3 must give 5014.
        manager.connect(run.app, new VPNProperties.Builder(country(3), protocol(ProtocolType.UDP)).build());
        run.until(() -> run.events.has("dialError 5014"));
        // The last three calls (protocol 4, null properties and an empty key) must give 5042 and
        // two 5009 events, and none of them is posted: the server's list stays at three.
        manager.connect(run.app, new VPNProperties.Builder(protocol(4), "127.0.0.1", false, "linux")
                .withSkipUserVerification().build());
        manager.connect(run.app, null);
        manager.connect(run.app, new VPNProperties.Builder("").build());
        run.until(() -> run.events.has("dialError 5042") && run.server.vpnErrors().size() == 3);
        assertEquals(2, run.events.list.stream().filter("dialError 5009"::equals).count());
        // No wait follows this call, so the 5038 event must be recorded while updateStateString
        // runs.
        OpenVPNStatusService.updateStateString("AUTH_FAILED", "", R.string.state_auth_failed,
                ConnectionStatus.LEVEL_AUTH_FAILED);
        assertTrue(run.events.has("dialError 5038"));
        assertEquals(2, run.events.list.stream().filter("dialError 5006"::equals).count());
        List<String> posted = new ArrayList<>();
        for (Map<String, String> error : run.server.vpnErrors()) {
            posted.add(error.get("iErrorCode"));
            assertEquals("loopuser2", error.get("sUsername"));
        }
        // Posted errors keep their order and all carry loopuser2, even though the uuid was
        // cleared.
        assertEquals(Arrays.asList("5006", "5030", "5014"), posted);
        // The message posted for 5014 is the same text Errors.getErrorMessage returns.
        assertEquals(Errors.getErrorMessage(Errors._5014), run.server.vpnErrors().get(2).get("sErrorMessage"));
    }
}
