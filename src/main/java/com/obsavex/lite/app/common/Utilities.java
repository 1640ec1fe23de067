/*
 * Static helpers used across the app. They cover Gson serialization, and SharedPreferences access
 * to a private file named after the package, which every pref method uses. They also derive a
 * device id from the wlan0 hardware address and compute second differences between formatted
 * timestamps. The rest show toasts and snackbars, open the store, and check the network and the
 * VPN state. The VPN checks read AtomManager through AppController.getInstance, so they need
 * AppController.onCreate to have initialized it.
 */
package com.obsavex.lite.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsavex.lite.app.AppController;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.NetworkDetector;

public class Utilities {

    public static String emptyValue = "";

    public enum Languages {
        EN, DE, NL, FR
    }

    public enum LocalItem {
        MODES, ALL_JSON, FEEDBACK, SPLASH_TAGS
    }

    public enum VersionAction {
        GET,
        SET
    }

    public enum PolicyEvent {
        NOT_CONNECTED_TO_VPN, CONNECTED_TO_VPN, USER_INACTIVE
    }

    /**
     * A new Gson is created on each call; a null object serializes to the JSON text null.
     */
    public static <T> String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static <T> T parseJson(String data, Class<T> tClass) {
        return new Gson().fromJson(data, tClass);
    }

    public static <T> void logObject(String title, Object item) {
        Log.i(title, new Gson().toJson(item));
    }

    public static boolean isValidEmail(String target) {
        Pattern VALID_EMAIL_ADDRESS_REGEX =
                Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);

        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(target);
        return matcher.matches();
    }

    public static void hideKeyboard(Activity activity) {
        // Only hide when a view has focus:
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Builds an id from the wlan0 hardware address, so AA:BB:CC:11:22:33 becomes
     * OBSAVEXAABBCC112233LITE. Returns empty when wlan0 is absent, has no address, or enumeration
     * throws. The context is not used.
     */
    public static String getMacAddress(Context context) {

        String device_id = "";

        try {

            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface nif : networkInterfaces)
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder macHex = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints each byte as two uppercase hex digits, treating negative
                        // bytes as unsigned, so 0xAA becomes AA rather than a negative number.
                        macHex.append(String.format("%02X:", b));
                    }

                    if (macHex.length() > 0) {
                        macHex.deleteCharAt(macHex.length() - 1);
                    }
                    // An empty address array skips this branch, so the loop moves on to the
                    // remaining interfaces and the method ends with an empty string.
                    if (!TextUtils.isEmpty(macHex.toString())) {
                        device_id = "OBSAVEX";
                        device_id = device_id + macHex.toString().replaceAll(":", "");
                        device_id = device_id + "LITE";
                        Log.e("device_id", device_id);
                        return device_id;
                    }
                }
        } catch (Exception ex) {
            return "";
        }
        return "";

    }

    /**
     * This setter and getStringPref swallow exceptions; the other pref helpers let them propagate.
     * apply updates memory at once and writes to disk asynchronously.
     */
    public static void putStringPref(Context context, String pref, String value) {
        try {
            context.getApplicationContext()
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .edit()
                    .putString(pref, value)
                    .apply();
        } catch (Exception e) {

        }
    }

    public static void putBooleanPref(Context context, String pref, boolean value) {
        context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(pref, value)
                .apply();
    }

    /**
     * The status is fetched twice. A null status gives false, and any casing of CONNECTED gives
     * true.
     */
    public static boolean isVpnConnected(Context context) {
        return  (AppController.getInstance().getAtomManager().getCurrentVpnStatus(context) != null
                && AppController.getInstance().getAtomManager().getCurrentVpnStatus(context).equalsIgnoreCase("CONNECTED"));

    }

    /**
     * This returns null both when the key is missing and when the read throws.
     */
    public static String getStringPref(Context context, String pref) {
        String value = null;
        try {
            value = context.getApplicationContext()
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                    .getString(pref, null);
        } catch (Exception e) {

        }
        return value;
    }

    public static String getStringPrefOrEmpty(Context context, String pref) {

        return context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(pref, "");
    }

    /**
     * The object is stored as Gson JSON. Read it back with getStringPref, then parseJson.
     */
    public static void putObjectPref(Context context, String pref, Object obj) {
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit();
        editor.putString(pref, new Gson().toJson(obj));
        editor.apply();
    }

    /**
     * The default is 1 here but 0 in getIntPref, so an unset key reads differently depending on
     * the getter.
     */
    public static int getDefaultIntPref(Context context, String pref) {
        return context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(pref, 1);
    }

    public static void putIntPref(Context context, String pref, int val) {
        context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit()
                .putInt(pref, val)
                .apply();
    }

    public static int getIntPref(Context context, String pref) {
        return context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getInt(pref, 0);
    }

    public static boolean getBooleanPref(Context context, String pref) {
        return context.getApplicationContext()
                .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(pref, false);
    }

    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * Day first, with a 24-hour clock in the default time zone, the pattern getDateDiffSeconds
     * parses.
     */
    public static String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        return df.format(c.getTime());
    }

    /**
     * If the fixed package is installed, its launch intent starts it. Otherwise a market: URI is
     * tried, and the web store URL is used when no activity handles that scheme.
     */
    public static void openAppInStore(Activity context) {
        String packageName = "com.obsavex";
        if (isPackageInstalled(context, packageName)) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                        + (packageName))));
            } catch (android.content.ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + (packageName))));
            }

        }
    }

    public static boolean isPackageInstalled(Activity context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Installation is judged only by whether this lookup throws NameNotFoundException.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Parses day-first, 24-hour timestamps and returns end minus start in whole seconds,
     * truncated toward zero and negative when end is earlier. For example, 10:00:00 and 10:01:30
     * on the same day give 90. A parse failure returns 0, the same as equal times.
     */
    public static long getDateDiffSeconds(String start, String end) {
        long seconds = 0l;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        try {
            Date startDate = null;
            Date endDate = null;
            startDate = format.parse(start);
            endDate = format.parse(end);

            //in milliseconds
            long diff = endDate.getTime() - startDate.getTime();

            long diffSeconds = diff / 1000;
            // These breakdowns are only printed. For example, a diff of 90061000 ms prints 1 day,
            // 1 hour, 1 minute and 90061 seconds, and only 90061 is returned.
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            System.out.print(diffDays + " days, ");
            System.out.print(diffHours + " hours, ");
            System.out.print(diffMinutes + " minutes, ");
            System.out.print(diffSeconds + " seconds.");
            seconds = diffSeconds;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /**
     * This works like getDateDiffSeconds but parses year-month-day with dashes. SimpleDateFormat
     * is lenient by default, so out-of-range fields such as minute 61 roll over instead of
     * failing.
     */
    public static long getDateDiffSecondsIso(String start, String end) {
        long seconds = 0l;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = null;
            Date endDate = null;
            startDate = format.parse(start);
            endDate = format.parse(end);

            //in milliseconds
            long diff = endDate.getTime() - startDate.getTime();

            long diffSeconds = diff / 1000;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            System.out.print(diffDays + " days, ");
            System.out.print(diffHours + " hours, ");
            System.out.print(diffMinutes + " minutes, ");
            System.out.print(diffSeconds + " seconds.");
            seconds = diffSeconds;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return seconds;
    }

    public static boolean isReachable(Context context) {
        // A new detector is created on each call, and the result is its isConnected value.
        NetworkDetector networkDetector = new NetworkDetector(context);
        if (networkDetector.isConnected())
            return true;
        else
            return false;
    }

    /**
     * The snackbar stays until its action is tapped or it is dismissed.
     */
    public static void showSnackbar(Context context, String msg, String btn,
                                    ActionClickListener actionClickListener) {
        SnackbarManager.show(
                Snackbar.with(context).type(SnackbarType.MULTI_LINE)
                        .text(msg)
                        .actionLabel(btn)
                        .actionListener(actionClickListener)
                        .duration(
                                Snackbar.SnackbarDuration.LENGTH_INDEFINITE));
    }

    public static void showErrorSnackbar(Context context, String msg) {
        Snackbar snackbar;
        // A message containing a particular word, in any case, is replaced with a generic one. A
        // null message throws here.
        if (msg.toLowerCase().contains("purevpn"))
            msg = "Something went wrong";

        snackbar = Snackbar.with(context).type(SnackbarType.MULTI_LINE)
                .text(msg).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).animation(true);

        SnackbarManager.show(snackbar);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts as available, without checking its connected state.
        return activeNetworkInfo != null;
    }

    public static String getAppVersionName(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String applicationVersionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The result is empty if the lookup fails, and may be null if the package has no
            // version name.
            applicationVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return applicationVersionName;
    }

    public static boolean hasVpnStatus(Context context) {
        // Unlike isVpnConnected, any non-null status counts, whatever its value.
        return AppController.getInstance().getAtomManager().getCurrentVpnStatus(context) != null;

    }

}
