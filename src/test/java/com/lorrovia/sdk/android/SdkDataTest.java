/*
 * Exercises the SDK's data calls through AtomManager against SdkRun's server. It covers the token
 * fetch and its renewal, the lists preloaded at initialize, the stored API URL map, and how server
 * errors, HTTP failures and dropped connections reach the callbacks. Each test builds its own
 * SdkRun, because one of them passes a custom URL map to the constructor, and stop runs after
 * every test.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lorrovia.sdk.android.data.model.countries.Country;
import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CutShortServer;

/** The SDK's data layer through AtomManager, its component and repository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkDataTest {

    private SdkRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void initializeFetchesTokenPreloadsListsAndStoresTheFetchedApiUrls() throws Exception {
        run = new SdkRun();
        run.initialize();
        // initialize stores the fetched URL map under "API_URLS" in the default preferences, and
        // the wait ends once that map holds the datacenters key.
        run.until(() -> PreferenceManager.getDefaultSharedPreferences(run.app)
                .getString("API_URLS", "").contains("inventory_getAllDatacenters"));
        // initialize alone makes one token request and one countries request, and the token
        // request sends SdkRun.SECRET as secretKey.
        assertEquals(1, run.server.accessTokens().size());
        assertEquals(1, run.server.requests("inventory/v1/getCountries").size());
        assertEquals(SdkRun.SECRET, run.server.requests("auth/v1/accessToken").get(0).get("secretKey"));

        // A body that breaks off part way is one error on the main thread, and no URLs.
        System.setProperty("api_urls_url", CutShortServer.start() + "api_urls.json");
        List<String> calls = new CopyOnWriteArrayList<>();
        new ApiUrlRequest().fetchApiUrls(new ApiUrlRequest.ApiUrlCallback() {
            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onLoadSuccess(String response) {
                // Each callback records which one ran and whether it ran on the main looper.
                calls.add("success " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onLoadError(String message) {
                calls.add("error " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        // Waits at least a second after the first callback so that a late second one would be seen
        // too; exactly one main-thread error must arrive.
        long done = System.currentTimeMillis() + 1000;
        run.until(() -> System.currentTimeMillis() > done && !calls.isEmpty());
        assertEquals(Collections.singletonList("error true"), calls);
    }

    @Test
    public void countriesAndProtocolsArriveAsTheServerHasThem() throws Exception {
        run = new SdkRun();
        AtomManager manager = run.initialize();

        SdkRun.Got<List<Country>> countries = new SdkRun.Got<>();
        manager.getCountries(countries);
        List<Country> list = run.result(countries);
        assertEquals(3, list.size());
        Country us = list.get(0);
        assertEquals("United States", us.getName());
        assertEquals("US", us.getIsoCode());
        assertEquals(37.09, us.getLatitude(), 0.001);
        assertEquals(3, us.getProtocols().size());
        assertEquals(2, ((CountryWithDataCenter) us).getDataCenters().size());
        assertEquals("127.0.0.1", ((CountryWithDataCenter) us).getDataCenters().get(0).getPingIpAddress());

        SdkRun.Gots<Protocol> protocols = new SdkRun.Gots<>();
        manager.getProtocols(protocols);
        List<Protocol> got = run.result(protocols);
        assertEquals(3, got.size());
        // UDP is the third protocol in the server's list.
        assertEquals(ProtocolType.UDP, got.get(2).getNumber());
        assertEquals("UDP", got.get(2).getName());
        // A second getProtocols must return an equal list without another request to the server,
        // so the list is cached.
        int asked = run.server.requests("inventory/v1/getProtocols").size();
        protocols = new SdkRun.Gots<>();
        manager.getProtocols(protocols);
        assertEquals(got, run.result(protocols));
        assertEquals(asked, run.server.requests("inventory/v1/getProtocols").size());
    }

    @Test
    public void tokenIsReusedUntilItExpiresThenRenewedWithItsRefreshToken() throws Exception {
        run = new SdkRun();
        AtomManager manager = run.initialize();
        manager.setVpnCredentials(new VPNCredentials("loopuser1", "looppass1"));

        SdkRun.Got<ConnectionDetails> details = new SdkRun.Got<>();
        manager.getLastConnectionDetail(details);
        ConnectionDetails last = run.result(details);
        assertEquals("United States", last.getCountry());
        assertEquals("10.8.0.2", last.getIp_address());
        assertEquals(1260, last.getSession_duration());
        assertEquals(ProtocolType.UDP, last.getProtocol().getNumber());
        // Only initialize's token request exists so far, so this call reused that token.
        assertEquals(1, run.server.accessTokens().size());

        // Backdating the stored token timestamp by 3601 seconds, just over an hour, is enough for
        // the next call to fetch a new token.
        PreferenceManager.getDefaultSharedPreferences(run.app).edit()
                .putLong("ATOM_SDK_ACCESS_TOKEN_TIMESTAMP", System.currentTimeMillis() - 3601 * 1000L)
                .commit();
        details = new SdkRun.Got<>();
        manager.getLastConnectionDetail(details);
        assertEquals("United States", run.result(details).getCountry());
        List<Map<String, String>> tokenRequests = run.server.requests("auth/v1/accessToken");
        assertEquals(2, tokenRequests.size());
        // The first token request has no refreshToken, while the renewal sends a non-empty one.
        assertNull(tokenRequests.get(0).get("refreshToken"));
        assertFalse(tokenRequests.get(1).get("refreshToken").isEmpty());
    }

    @Test
    public void serverErrorsHttpFailuresAndTransportFailuresReachTheCaller() throws Exception {
        // The constructor's map routes inventory_getCountries to gone/getCountries, and the
        // countries call below must then report Errors._5056.
        run = new SdkRun("{\"inventory_getCountries\":\"gone/getCountries\"}");
        System.setProperty("api_urls_url", run.server.baseUrl() + "gone.json");
        AtomManager manager = run.initialize();

        manager.setVpnCredentials(new VPNCredentials("loopuser2", "looppass2"));
        SdkRun.Got<ConnectionDetails> details = new SdkRun.Got<>();
        manager.getLastConnectionDetail(details);
        run.result(details);
        // A server-side error reaches the caller with its message and its HTTP status, 404.
        assertEquals("No connection found for this user", details.error);
        assertEquals(404, details.code);

        SdkRun.Got<List<Country>> countries = new SdkRun.Got<>();
        manager.getCountries(countries);
        run.result(countries);
        assertEquals(Errors._5056, countries.code);
        Gson gson = new Gson();
        // Country and protocol are built from JSON with only their ids, and the optimized dial
        // must report the same 5056 as a dial error.
        manager.connect(run.app, new VPNProperties.Builder(gson.fromJson("{\"id\":1}", Country.class),
                gson.fromJson("{\"number\":9}", Protocol.class)).withOptimization().build());
        run.until(() -> run.events.has("dialError 5056"));

        // With the server stopped, the transport failure arrives as code -1 with no value.
        run.server.stop();
        details = new SdkRun.Got<>();
        manager.getLastConnectionDetail(details);
        run.result(details);
        assertEquals(-1, details.code);
        assertNull(details.value);
    }
}
