package com.lorrovia.sdk.android.common;

/**
 * Preference keys under which the SDK stores its access token and its timestamp.
 */
public class Constants {

    /**
     * key for access token
     */
    public static final String KEY_ACCESS_TOKEN = "ATOM_SDK_ACCESS_TOKEN";


    /**
     * key for access token's timestamp
     */
    public static final String KEY_TIME_STAMP = "ATOM_SDK_ACCESS_TOKEN_TIMESTAMP";

}
