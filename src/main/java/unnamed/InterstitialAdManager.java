/*
 * Process-wide holder of six interstitial ads keyed by slot name. The constructor maps each slot
 * to the preference that gates it and creates one ad per mapped slot, so the two maps share keys.
 * loadAd requests an ad only when that preference allows it, and showAd shows it only once it has
 * loaded.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obsavex.lite.app.common.Utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * One interstitial per ad slot, loaded only when the stored ad policy (IS_AD_*) allows its slot.
 */
public class InterstitialAdManager {

    /**
     * Created lazily under the class lock by getInstance; it keeps the application context, so no
     * activity passed in is held here.
     */
    private static InterstitialAdManager instance;

    private final Context context;
    private final Map<String, InterstitialAd> ads = new HashMap<>();
    private final Map<String, String> policyKeys = new HashMap<>();

    private InterstitialAdManager(Context context) {
        this.context = context;
        policyKeys.put("APP_OPEN_AD", "IS_AD_LAUNCH");
        policyKeys.put("APP_RESUME_AD", "IS_AD_RESUME");
        policyKeys.put("CONNECT_AD", "IS_AD_CONNECT");
        policyKeys.put("DISCONNECT_AD", "IS_AD_DISCONNECT");
        policyKeys.put("HELP_AD", "IS_AD_HELP");
        policyKeys.put("PROMOTION_CANCEL_AD", "IS_AD_PROMOTION_CLOSE");
        for (String slot : policyKeys.keySet()) {
            ads.put(slot, new InterstitialAd(context));
        }
    }

    public static synchronized InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public InterstitialAd getAppOpenAd() { return ads.get("APP_OPEN_AD"); }

    public InterstitialAd getResumeAd() { return ads.get("APP_RESUME_AD"); }

    public InterstitialAd getConnectAd() { return ads.get("CONNECT_AD"); }

    public InterstitialAd getDisconnectAd() { return ads.get("DISCONNECT_AD"); }

    public InterstitialAd getHelpAd() { return ads.get("HELP_AD"); }

    public InterstitialAd getPromotionCancelAd() { return ads.get("PROMOTION_CANCEL_AD"); }

    public void loadAd(String slot) {
        InterstitialAd ad = ads.get(slot);
        // An unknown slot gives a null ad and is ignored; only the exact string "true" passes, so
        // "TRUE" or "1" does not. Example: loadAd("HELP_AD") reads IS_AD_HELP.
        if (ad != null && "true".equals(Utilities.getStringPref(context, policyKeys.get(slot)))) {
            ad.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAd(String slot) {
        InterstitialAd ad = ads.get(slot);
        // showAd does not wait for a load; a call before the ad has loaded returns without effect.
        if (ad != null && ad.isLoaded()) {
            ad.show();
        }
    }
}
