/*
 * Process-wide holder for the API base URL and the relative endpoint paths of the auth, speedtest,
 * vam, vap, ca and inventory services. getInstance lazily restores the holder from default
 * SharedPreferences under "API_URLS". If nothing usable is stored, it falls back to an instance
 * with the built-in defaults. setInstance swaps in a new holder and saves it back as JSON under
 * the same key, so later launches see it. Only getters are public; values change only by replacing
 * the whole instance.
 */
package com.lorrovia.sdk.android.data.model.daynamicUrls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorrovia.sdk.android.common.Common;

public class ApiUrls {

    /**
     * Shared cache; once set, getInstance returns it without touching preferences again.
     */
    private static ApiUrls instance;

        /**
         * Absolute root; the fields below are relative paths with no leading slash.
         */
        private String base_url = "https://api.platform.example/";

        private String auth_accessToken = "auth/v1/accessToken";

        private String speedtest_getServersWithoutPsk = "speedtestbeta/v1/getServersWithoutPsk";

        private String speedtest_getServers = "speedtestbeta/v1/getServers";

        private String vam_generate = "vam/v1/generate";

        private String vap_verifyDedicatedIpUser = "vap/v1/verifyDedicatedIpUser";

        private String ca_getLastConnectionDetails = "ca/v1/getLastConnectionDetails";

        private String ca_postVpnError = "ca/v1/postVpnError";

        private String inventory_getProtocols = "inventory/v1/getProtocols";

        private String inventory_getCountries = "inventory/v1/getCountries";

        private String inventory_getAllDatacenters = "inventory/v1/getAllDatacenters";

    private ApiUrls() {
    }

    public static ApiUrls getInstance(Context context) {
        if (instance == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A stored JSON string is parsed through Common into an ApiUrls. When no string is
            // stored, null is passed in.
            instance = Common.getObjectFromGSON(preferences.getString("API_URLS", null), ApiUrls.class);
        }
        // Guards against a missing or unparsable stored value, so callers never receive null.
        if (instance == null) {
          instance = new ApiUrls();
        }
        return instance;
    }

    public static void setInstance(Context context,ApiUrls apiUrls) {
        // The in-memory instance changes at once. apply() then writes to disk asynchronously, so a
        // crash right after this call may lose the saved copy.
        instance = apiUrls;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("API_URLS", Common.getJSON(instance));
        editor.apply();
    }


        public String getAuth_accessToken() {
            return auth_accessToken;
        }

        public String getBase_url() {
            return base_url;
        }

        public String getCa_getLastConnectionDetails() {
            return ca_getLastConnectionDetails;
        }

        public String getCa_postVpnError() {
            return ca_postVpnError;
        }

        public String getInventory_getAllDatacenters() {
            return inventory_getAllDatacenters;
        }

        public String getInventory_getCountries() {
            return inventory_getCountries;
        }

        public String getInventory_getProtocols() {
            return inventory_getProtocols;
        }

        public String getSpeedtest_getServers() {
            return speedtest_getServers;
        }

        public String getSpeedtest_getServersWithoutPsk() {
            return speedtest_getServersWithoutPsk;
        }

        public String getVam_generate() {
            return vam_generate;
        }

        public String getVap_verifyDedicatedIpUser() {
            return vap_verifyDedicatedIpUser;
        }
    }
