/*
 * Holds string keys for share, terms, privacy, support and download links, with a general download
 * key plus one each for iOS, Android, Windows and Mac. Each value is its field name in lower case
 * with underscores.
 */
package unnamed;

public final class LinkKeys {

    public static String shareLink = "share_link";
    public static String termsCondition = "terms_condition";
    public static String privacyPolicy = "privacy_policy";
    public static String support = "support";
    public static String downloadLink = "download_link";
    public static String downloadIosLink = "download_ios_link";
    public static String downloadAndroidLink = "download_android_link";
    public static String downloadWindowsLink = "download_windows_link";
    public static String downloadMacLink = "download_mac_link";
}
