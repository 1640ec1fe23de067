/*
 * Stands in for the VPN SDK's remote server (the platform API behind the SDK's AtomApi, and its
 * api_urls.json), which can't be had here. A small HTTP server on 127.0.0.1 (port chosen at start)
 * serving the data of stubs/data/sdk-server.json in the SDK's envelope (header code 1 = ok),
 * together with a PortProbeListener for the SDK's multi-port probes. The secret it accepts is the
 * system property obsavex.sdk_secret ("" if unset).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SdkServer {

    private static final String[][] PATHS = {
            {"auth_accessToken", "auth/v1/accessToken"},
            {"speedtest_getServersWithoutPsk", "speedtestbeta/v1/getServersWithoutPsk"},
            {"speedtest_getServers", "speedtestbeta/v1/getServers"},
            {"vam_generate", "vam/v1/generate"},
            {"vap_verifyDedicatedIpUser", "vap/v1/verifyDedicatedIpUser"},
            {"ca_getLastConnectionDetails", "ca/v1/getLastConnectionDetails"},
            {"ca_postVpnError", "ca/v1/postVpnError"},
            {"inventory_getProtocols", "inventory/v1/getProtocols"},
            {"inventory_getCountries", "inventory/v1/getCountries"},
            {"inventory_getAllDatacenters", "inventory/v1/getAllDatacenters"}};

    private final HttpServer http;
    private final PortProbeListener probe;
    private final JsonObject data = Http.data("sdk-server.json");
    private final String resellerId = data.get("reseller_id").getAsString();

    /** Issued access token -> expiry time (ms). */
    private final Map<String, Long> accessTokens = new LinkedHashMap<>();
    private final List<String> refreshTokens = new ArrayList<>();
    /** Username -> account ({username, password, dedicated_hosts}): the data's and generated ones. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** uuid -> username of the account generated for it. */
    private final Map<String, String> generated = new LinkedHashMap<>();
    private final List<Map<String, String>> vpnErrors = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    private SdkServer() throws IOException {
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            accounts.put(account.getAsJsonObject().get("username").getAsString(), account.getAsJsonObject());
        }
        probe = PortProbeListener.start();
        http = Http.loopback(0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SdkServer start() {
        try {
            return new SdkServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The TCP+UDP listener that answers the SDK's port probes (PortProbeListener.port()). */
    public PortProbeListener probe() {
        return probe;
    }

    public void stop() {
        http.stop(0);
        probe.stop();
    }

    /** Every access token issued, oldest first. */
    public synchronized List<String> accessTokens() {
        return new ArrayList<>(accessTokens.keySet());
    }

    /** The fields of each postVpnError received (iErrorCode, sErrorMessage, sUsername). */
    public synchronized List<Map<String, String>> vpnErrors() {
        return new ArrayList<>(vpnErrors);
    }

    /** {vpnUsername, vpnPassword} generated for a uuid, or null. */
    public synchronized String[] generatedAccount(String uuid) {
        JsonObject account = generated.containsKey(uuid) ? accounts.get(generated.get(uuid)) : null;
        return account == null ? null : new String[]{account.get("username").getAsString(), account.get("password").getAsString()};
    }

    /** The fields (form and query) of each request to a path such as "speedtestbeta/v1/getServersWithoutPsk". */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = Http.form(exchange);
        String route = route(path);
        if (path.equals("api_urls.json")) {
            Http.send(exchange, 200, "application/json", apiUrls().toString());
        } else if (route == null) {
            Http.send(exchange, 404, "text/plain", "no such path: " + path);
        } else {
            String reply;
            synchronized (this) {
                List<Map<String, String>> list = requests.get(route);
                if (list == null) {
                    requests.put(route, list = new ArrayList<>());
                }
                list.add(form);
                reply = reply(route, path, form, exchange.getRequestHeaders().getFirst("X-AccessToken"));
            }
            Http.send(exchange, 200, "application/json", reply);
        }
    }

    /** The ApiUrls path a request belongs to (countries and protocols carry more segments), or null. */
    private static String route(String path) {
        for (String[] p : PATHS) {
            if (path.equals(p[1]) || path.startsWith(p[1] + "/")) {
                return p[1];
            }
        }
        return null;
    }

    private String reply(String route, String path, Map<String, String> form, String token) {
        if (route.equals("auth/v1/accessToken")) {
            return accessToken(form);
        }
        Long expiry = token == null ? null : accessTokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return Http.envelope(401, "Invalid or expired access token", null);
        }
        String[] parts = path.split("/");
        if (path.startsWith("inventory/v1/getCountries/") && parts.length == 4) {
            return parts[3].equals(resellerId) ? ok("countries", countries()) : Http.envelope(404, "Unknown reseller", null);
        }
        if (path.startsWith("inventory/v1/getProtocols/") && parts.length == 5) {
            if (!parts[3].equals(resellerId) || !parts[4].equals("android")) {
                return Http.envelope(404, "Unknown reseller or platform", null);
            }
            return ok("protocol", data.getAsJsonArray("protocols"));
        }
        switch (route) {
            case "speedtestbeta/v1/getServersWithoutPsk":
                return serversByCountry(form);
            case "speedtestbeta/v1/getServers":
                return serversByPsk(form.get("sPsk"));
            case "vam/v1/generate":
                return generate(form.get("uuid"));
            case "vap/v1/verifyDedicatedIpUser":
                return verifyDedicatedIpUser(form.get("sUserIp"), form.get("sUsername"));
            case "ca/v1/getLastConnectionDetails":
                return lastConnection(form.get("sUsername"));
            case "ca/v1/postVpnError":
                if (form.get("iErrorCode") == null) {
                    return Http.envelope(400, "iErrorCode is required", null);
                }
                vpnErrors.add(form);
                return Http.envelope(1, "OK", new JsonObject());
            default:
                return Http.envelope(404, "Not available", null);
        }
    }

    private static String ok(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return Http.envelope(1, "OK", body);
    }

    private JsonObject apiUrls() {
        JsonObject urls = new JsonObject();
        urls.addProperty("base_url", baseUrl());
        for (String[] p : PATHS) {
            urls.addProperty(p[0], p[1]);
        }
        return urls;
    }

    /**
     * grantType "secret" with the shared secret; a refreshToken, when sent, must be one issued here.
     */
    private String accessToken(Map<String, String> form) {
        if (!System.getProperty("obsavex.sdk_secret", "").equals(form.get("secretKey"))) {
            return Http.envelope(401, "Invalid secret key", null);
        }
        if (!"secret".equals(form.get("grantType"))) {
            return Http.envelope(400, "Unsupported grant type", null);
        }
        String refresh = form.get("refreshToken");
        if (refresh != null && !refresh.isEmpty() && !refreshTokens.contains(refresh)) {
            return Http.envelope(401, "Invalid refresh token", null);
        }
        int expiry = data.get("token_expiry_seconds").getAsInt();
        String access = UUID.randomUUID().toString();
        String newRefresh = UUID.randomUUID().toString();
        accessTokens.put(access, System.currentTimeMillis() + expiry * 1000L);
        refreshTokens.add(newRefresh);
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", access);
        body.addProperty("expiry", expiry);
        body.addProperty("refreshToken", newRefresh);
        body.addProperty("resellerId", resellerId);
        return Http.envelope(1, "OK", body);
    }

    /**
     * Each country with its data centers and the protocols its servers offer (in the protocols' order).
     */
    private JsonArray countries() {
        JsonArray countries = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonObject country = e.getAsJsonObject().deepCopy();
            int id = country.get("id").getAsInt();
            JsonArray protocols = new JsonArray();
            for (JsonElement protocol : data.getAsJsonArray("protocols")) {
                int number = protocol.getAsJsonObject().get("number").getAsInt();
                if (!servers(id, number, null).isEmpty()) {
                    protocols.add(protocol);
                }
            }
            JsonArray dataCenters = new JsonArray();
            for (JsonElement dc : data.getAsJsonArray("data_centers")) {
                if (dc.getAsJsonObject().get("country_id").getAsInt() == id) {
                    JsonObject copy = dc.getAsJsonObject().deepCopy();
                    copy.remove("country_id");
                    dataCenters.add(copy);
                }
            }
            country.add("protocol", protocols);
            country.add("data_centers", dataCenters);
            countries.add(country);
        }
        return countries;
    }

    /** Servers of a country and protocol, in data order; dataCenters null or empty = any. */
    private List<JsonObject> servers(int country, int protocol, List<Integer> dataCenters) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("servers")) {
            JsonObject server = e.getAsJsonObject();
            if (server.get("country_id").getAsInt() == country && server.get("protocol_no").getAsInt() == protocol
                    && (dataCenters == null || dataCenters.isEmpty() || dataCenters.contains(server.get("data_center_id").getAsInt()))) {
                found.add(server);
            }
        }
        return found;
    }

    /**
     * iCountryId and iProtocolNumber1 (then 2 and 3) pick the servers, protocol by protocol in that
     * order; sDataCenters ("[11, 12]") narrows them to those data centers.
     */
    private String serversByCountry(Map<String, String> form) {
        List<JsonObject> found = new ArrayList<>();
        try {
            if (form.get("iCountryId") == null || form.get("iProtocolNumber1") == null) {
                return Http.envelope(400, "iCountryId and iProtocolNumber1 are required", null);
            }
            int country = Integer.parseInt(form.get("iCountryId"));
            List<Integer> dataCenters = null;
            String dcs = form.get("sDataCenters");
            if (dcs != null) {
                dataCenters = new ArrayList<>();
                for (String id : dcs.replace("[", "").replace("]", "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        dataCenters.add(Integer.parseInt(id.trim()));
                    }
                }
            }
            for (String key : new String[]{"iProtocolNumber1", "iProtocolNumber2", "iProtocolNumber3"}) {
                if (form.get(key) != null) {
                    found.addAll(servers(country, Integer.parseInt(form.get(key)), dataCenters));
                }
            }
        } catch (NumberFormatException e) {
            return Http.envelope(400, "Malformed number: " + e.getMessage(), null);
        }
        return serverList(found, "No server found for this country and protocol");
    }

    private String serversByPsk(String psk) {
        if (psk == null || psk.isEmpty()) {
            return Http.envelope(400, "sPsk is required", null);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("servers")) {
            if (psk.equals(e.getAsJsonObject().get("psk").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return serverList(found, "No server found for this PSK");
    }

    private String serverList(List<JsonObject> found, String none) {
        if (found.isEmpty()) {
            return Http.envelope(404, none, null);
        }
        JsonArray servers = new JsonArray();
        for (JsonObject server : found) {
            JsonObject out = new JsonObject();
            for (String key : new String[]{"host", "hub_key", "acknowledgement_server", "port_number", "protocol_no"}) {
                out.add(key, server.get(key));
            }
            out.add("destination_country", server.get("country_id"));
            for (String key : new String[]{"server_type", "speedtest_method", "multiport"}) {
                out.add(key, server.get(key));
            }
            servers.add(out);
        }
        return ok("servers", servers);
    }

    /** The account for a uuid: derived from its SHA-256 and kept, so the same uuid gets the same one. */
    private String generate(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return Http.envelope(400, "uuid is required", null);
        }
        if (!generated.containsKey(uuid)) {
            String hash;
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes(StandardCharsets.UTF_8));
                hash = String.format("%064x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            JsonObject account = new JsonObject();
            account.addProperty("username", "gen" + hash.substring(0, 12));
            account.addProperty("password", hash.substring(12, 28));
            account.add("dedicated_hosts", new JsonArray());
            accounts.put(account.get("username").getAsString(), account);
            generated.put(uuid, account.get("username").getAsString());
        }
        JsonObject account = accounts.get(generated.get(uuid));
        JsonObject body = new JsonObject();
        body.add("vpnUsername", account.get("username"));
        body.add("vpnPassword", account.get("password"));
        return Http.envelope(1, "OK", body);
    }

    /** status 1 when the user exists and holds that host as a dedicated IP, else 0. */
    private String verifyDedicatedIpUser(String host, String username) {
        if (host == null || username == null) {
            return Http.envelope(400, "sUserIp and sUsername are required", null);
        }
        JsonObject account = accounts.get(username);
        boolean holds = false;
        if (account != null) {
            for (JsonElement h : account.getAsJsonArray("dedicated_hosts")) {
                holds |= h.getAsString().equals(host);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", holds ? 1 : 0);
        return Http.envelope(1, "OK", body);
    }

    /** The user's last-connection record, with its protocol object looked up by protocol_no. */
    private String lastConnection(String username) {
        for (JsonElement e : data.getAsJsonArray("last_connections")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("username").getAsString().equals(username)) {
                JsonObject body = record.deepCopy();
                for (JsonElement protocol : data.getAsJsonArray("protocols")) {
                    if (protocol.getAsJsonObject().get("number").getAsString().equals(record.get("protocol_no").getAsString())) {
                        body.add("protocol", protocol);
                    }
                }
                return Http.envelope(1, "OK", body);
            }
        }
        return Http.envelope(404, "No connection found for this user", null);
    }
}
