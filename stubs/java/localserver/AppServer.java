/*
 * Stands in for the app's own API server (the form POSTs of ObsavexApi and its api_urls.json) and
 * for Mixpanel's /track and /engage endpoints, which can't be had here. The API runs on 127.0.0.1
 * (port chosen at start) in the envelope ApiManager parses (header code 0 = success), from
 * stubs/data/app-server.json and the accounts of stubs/data/sdk-server.json; it checks sSignature
 * against the system property obsavex.signature_salt. The Mixpanel endpoints run on 127.0.0.1:8765,
 * the address the manifest's Mixpanel meta-data names, and check the token against the system
 * property obsavex.mixpanel_token.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the API and the Mixpanel endpoints on two loopback HttpServers and keeps every device
 * record, assigned account and received request in memory for the life of one instance, with the
 * public accessors returning copies for callers to read.
 */
public final class AppServer {

    /** The Mixpanel endpoints' port, fixed by the manifest's meta-data. */
    public static final int MIXPANEL_PORT = 8765;

    private static final String[] COMMON = {"sDeviceType", "sDeviceId", "sLocale", "sSignature", "sDateTime", "sAppType", "sVersion"};

    /** ApiUrls field -> the name the API serves it under. */
    private static final String[][] NAMES = {
            {"deviceRegister", "deviceRegister"},
            {"verificationStatus", "getVerificationStatus"},
            {"insertEmailForVerification", "insertEmailForVerification"},
            {"appFeedback", "captureSurvey"},
            {"createTicketInZendesk", "createTicketInZendeskForAppType"},
            {"policyByType", "getPolicyByType"},
            {"allProtocols", "getAllProtocols"},
            {"getHelpContent", "getHelpContentForApp"},
            {"smartConnect", "smartConnect"}};

    private final HttpServer api;
    private final HttpServer mixpanel;
    private final JsonObject data = Http.data("app-server.json");
    private final JsonObject sdkData = Http.data("sdk-server.json");

    /** sDeviceId -> the device's user record (UserModel keys). */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<String> assignedAccounts = new ArrayList<>();
    private final List<Map<String, String>> emails = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> tickets = new ArrayList<>();
    private final List<JsonObject> mixpanelEvents = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    private AppServer() throws IOException {
        api = Http.loopback(0);
        api.createContext("/", this::handleApi);
        mixpanel = bindMixpanel();
        mixpanel.createContext("/", this::handleMixpanel);
        api.start();
        mixpanel.start();
    }

    public static AppServer start() {
        try {
            return new AppServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The fixed port may still be held by a server being stopped (or another run): retry for 30 s.
     */
    private static HttpServer bindMixpanel() throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return Http.loopback(MIXPANEL_PORT);
            } catch (BindException busy) {
                if (attempt == 120) {
                    throw busy;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw busy;
                }
            }
        }
    }

    /** The API's base: http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + api.getAddress().getPort() + "/";
    }

    /** Emails sent for verification: {sDeviceId, sEmail}. */
    public synchronized List<Map<String, String>> emails() {
        return new ArrayList<>(emails);
    }

    /** Stored feedback: {sDeviceId, iRating, sEmail, sMessage}. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Stored tickets: {id, sDeviceId, sEmail, sBody}. */
    public synchronized List<Map<String, String>> tickets() {
        return new ArrayList<>(tickets);
    }

    /** Events received on /track ({event, properties}). */
    public synchronized List<JsonObject> mixpanelEvents() {
        return new ArrayList<>(mixpanelEvents);
    }

    /** The device token last sent for a device, or null. */
    public synchronized String deviceToken(String deviceId) {
        JsonObject user = devices.get(deviceId);
        return user == null || !user.has("sDeviceToken") ? null : user.get("sDeviceToken").getAsString();
    }

    /** Drops a device's record and frees its VPN account: its next request is a new device's. */
    public synchronized void forgetDevice(String deviceId) {
        JsonObject user = devices.remove(deviceId);
        if (user != null) {
            assignedAccounts.remove(user.get("sVPNUsername").getAsString());
        }
    }

    /** The form fields of each request to an API name such as "deviceRegister". */
    public synchronized List<Map<String, String>> requests(String name) {
        List<Map<String, String>> list = requests.get(name);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = Http.form(exchange);
        if (path.equals("android/lite/api_urls.json")) {
            JsonObject urls = new JsonObject();
            urls.addProperty("base_url", baseUrl());
            for (String[] name : NAMES) {
                urls.addProperty(name[0], name[1]);
            }
            Http.send(exchange, 200, "application/json", urls.toString());
            return;
        }
        String reply = null;
        for (String[] name : NAMES) {
            if (name[1].equals(path) && exchange.getRequestMethod().equals("POST")) {
                synchronized (this) {
                    List<Map<String, String>> list = requests.get(path);
                    if (list == null) {
                        requests.put(path, list = new ArrayList<>());
                    }
                    list.add(form);
                    reply = reply(path, form);
                }
            }
        }
        if (reply == null) {
            Http.send(exchange, 404, "text/plain", "no such path: " + path);
        } else {
            Http.send(exchange, 200, "application/json", reply);
        }
    }

    private String reply(String name, Map<String, String> form) {
        for (String field : COMMON) {
            if (form.get(field) == null) {
                return Http.envelope(400, "Missing field: " + field, null);
            }
        }
        if (!md5(form.get("sDateTime") + System.getProperty("obsavex.signature_salt", "")).equals(form.get("sSignature"))) {
            return Http.envelope(401, "Invalid signature", null);
        }
        String deviceId = form.get("sDeviceId");
        switch (name) {
            case "deviceRegister":
                return register(deviceId, form);
            case "getVerificationStatus":
                return verificationStatus(deviceId, form);
            case "insertEmailForVerification":
                return insertEmail(deviceId, form);
            case "captureSurvey":
                return captureSurvey(form);
            case "createTicketInZendeskForAppType":
                return createTicket(form);
            case "getPolicyByType": {
                JsonElement policy = data.getAsJsonObject("policies").get(form.get("sAppType"));
                if (policy == null) {
                    return Http.envelope(404, "No policy for app type " + form.get("sAppType"), null);
                }
                JsonObject body = new JsonObject();
                body.addProperty("app_type", form.get("sAppType"));
                body.add("policy", policy);
                return Http.envelope(0, "Success", body);
            }
            case "getAllProtocols": {
                JsonObject body = new JsonObject();
                body.add("protocol", sdkData.getAsJsonArray("protocols"));
                return Http.envelope(0, "Success", body);
            }
            case "getHelpContentForApp":
                return helpContent(form.get("sTimeStamp"));
            default: {
                JsonObject body = new JsonObject();
                body.add("smart_connect", data.getAsJsonArray("smart_connect"));
                return Http.envelope(0, "Success", body);
            }
        }
    }

    /**
     * A new device gets the first VPN account of sdk-server.json that no device holds yet; a
     * known one keeps its record. A sent sDeviceToken is kept.
     */
    private String register(String deviceId, Map<String, String> form) {
        JsonObject user = devices.get(deviceId);
        if (user == null) {
            JsonObject account = null;
            for (JsonElement e : sdkData.getAsJsonArray("accounts")) {
                if (account == null && !assignedAccounts.contains(e.getAsJsonObject().get("username").getAsString())) {
                    account = e.getAsJsonObject();
                }
            }
            if (account == null) {
                return Http.envelope(503, "No VPN account available", null);
            }
            assignedAccounts.add(account.get("username").getAsString());
            user = new JsonObject();
            user.add("sVPNUsername", account.get("username"));
            user.add("sVPNPassword", account.get("password"));
            user.add("iConnection", data.get("connections_per_account"));
            user.addProperty("iVerificationStatus", -1);
            user.addProperty("iClientId", devices.size() + 1);
            user.addProperty("sDeviceId", deviceId);
            devices.put(deviceId, user);
        }
        user.addProperty("sVersion", form.get("sVersion"));
        user.addProperty("sAppType", form.get("sAppType"));
        user.addProperty("sDeviceType", form.get("sDeviceType"));
        keepToken(user, form);
        return userReply(user);
    }

    /** -1 without an email, 2 once the email is one the data lists as verified, else 1. */
    private String verificationStatus(String deviceId, Map<String, String> form) {
        JsonObject user = devices.get(deviceId);
        if (user == null) {
            return Http.envelope(404, "Device not registered", null);
        }
        keepToken(user, form);
        if (!user.has("sEmail")) {
            user.addProperty("iVerificationStatus", -1);
        } else if (data.getAsJsonArray("verified_emails").contains(user.get("sEmail"))) {
            user.addProperty("iVerificationStatus", 2);
        } else {
            user.addProperty("iVerificationStatus", 1);
        }
        return userReply(user);
    }

    private String insertEmail(String deviceId, Map<String, String> form) {
        JsonObject user = devices.get(deviceId);
        String email = form.get("sEmail");
        if (user == null) {
            return Http.envelope(404, "Device not registered", null);
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Http.envelope(422, "Invalid email address", null);
        }
        JsonArray blocked = data.getAsJsonObject("policies").getAsJsonObject(form.get("sAppType")).getAsJsonArray("blocked_domains");
        for (JsonElement domain : blocked) {
            if (email.toLowerCase().endsWith("@" + domain.getAsString())) {
                return Http.envelope(422, "Email domain not allowed", null);
            }
        }
        Map<String, String> sent = new LinkedHashMap<>();
        sent.put("sDeviceId", deviceId);
        sent.put("sEmail", email);
        emails.add(sent);
        user.addProperty("sEmail", email);
        user.addProperty("iVerificationStatus", 1);
        keepToken(user, form);
        return userReply(user);
    }

    private String captureSurvey(Map<String, String> form) {
        int rating;
        try {
            rating = Integer.parseInt(form.get("iRating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5 || form.get("sEmail") == null || form.get("sMessage") == null) {
            return Http.envelope(400, "iRating (1 to 5), sEmail and sMessage are required", null);
        }
        Map<String, String> stored = new LinkedHashMap<>();
        for (String field : new String[]{"sDeviceId", "iRating", "sEmail", "sMessage"}) {
            stored.put(field, form.get(field));
        }
        feedback.add(stored);
        return Http.envelope(0, "Thank you for your feedback", null);
    }

    private String createTicket(Map<String, String> form) {
        if (form.get("sEmail") == null || form.get("sBody") == null || form.get("sBody").isEmpty()) {
            return Http.envelope(400, "sEmail and sBody are required", null);
        }
        Map<String, String> ticket = new LinkedHashMap<>();
        ticket.put("id", String.valueOf(tickets.size() + 1));
        for (String field : new String[]{"sDeviceId", "sEmail", "sBody"}) {
            ticket.put(field, form.get(field));
        }
        tickets.add(ticket);
        return Http.envelope(0, "Your ticket #" + ticket.get("id") + " has been submitted", null);
    }

    /**
     * Every topic not deleted, each marked is_updated when changed after the client's sTimeStamp
     * (all of them without one); sTimeStamp = the latest change.
     */
    private String helpContent(String since) {
        JsonArray content = new JsonArray();
        String latest = "";
        for (JsonElement e : data.getAsJsonArray("help_content")) {
            JsonObject topic = e.getAsJsonObject();
            String updated = topic.get("updated").getAsString();
            latest = updated.compareTo(latest) > 0 ? updated : latest;
            if (topic.get("is_deleted").getAsInt() == 0) {
                JsonObject out = new JsonObject();
                out.add("title", topic.get("title"));
                out.add("description", topic.get("description"));
                out.addProperty("is_updated", since == null || updated.compareTo(since) > 0 ? 1 : 0);
                out.add("is_deleted", topic.get("is_deleted"));
                out.add("sort_order", topic.get("sort_order"));
                content.add(out);
            }
        }
        JsonObject body = new JsonObject();
        body.add("helpContent", content);
        body.addProperty("sTimeStamp", latest);
        return Http.envelope(0, "Success", body);
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void keepToken(JsonObject user, Map<String, String> form) {
        if (form.get("sDeviceToken") != null) {
            user.addProperty("sDeviceToken", form.get("sDeviceToken"));
        }
    }

    private static String userReply(JsonObject user) {
        JsonObject body = user.deepCopy();
        body.remove("sDeviceToken");
        return Http.envelope(0, "Success", body);
    }

    /**
     * Mixpanel's form field data = base64 of a JSON array; every entry's token (properties.token
     * on /track, $token on /engage) must be the shared one, else the reply is 0. Valid /track
     * events are kept.
     */
    private void handleMixpanel(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean track = path.equals("/track") || path.equals("/track/");
        boolean engage = path.equals("/engage") || path.equals("/engage/");
        if (!track && !engage) {
            Http.send(exchange, 404, "text/plain", "no such path: " + path);
            return;
        }
        String data = Http.form(exchange).get("data");
        String token = System.getProperty("obsavex.mixpanel_token", "");
        List<JsonObject> entries = new ArrayList<>();
        boolean valid = data != null;
        try {
            if (valid) {
                for (JsonElement e : new JsonParser().parse(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonArray()) {
                    JsonObject entry = e.getAsJsonObject();
                    JsonElement sent = track ? (entry.has("properties") ? entry.getAsJsonObject("properties").get("token") : null) : entry.get("$token");
                    valid &= sent != null && sent.getAsString().equals(token);
                    entries.add(entry);
                }
            }
        } catch (RuntimeException malformed) {
            valid = false;
        }
        // Only /track entries are kept: a valid /engage batch gets "1" but changes no profile,
        // unlike Mixpanel, which applies such updates to the people profiles they name.
        if (valid && track) {
            synchronized (this) {
                mixpanelEvents.addAll(entries);
            }
        }
        Http.send(exchange, 200, "text/plain", valid ? "1" : "0");
    }
}
