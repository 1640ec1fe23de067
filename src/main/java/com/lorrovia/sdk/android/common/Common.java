/*
 * Static helpers shared across the SDK. They turn streams, asset files and disk files into strings
 * or files, and convert objects to and from JSON with Gson. They also build request parameter maps
 * and URL query strings, and persist string-keyed maps as one JSON string in the app's
 * package-named SharedPreferences. The methods hold no state of their own; saveHashMap and
 * loadHashMap agree only through the preferences file and key they both use. Several methods print
 * and swallow failures, returning null, an empty string or a partly written file instead of
 * throwing.
 */
package com.lorrovia.sdk.android.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.lorrovia.sdk.android.AtomException;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.VPNProperties;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class Common {
    public static final String API_URLS = "API_URLS";

    /**
     * Reads the stream line by line with the platform default charset and appends a newline after
     * every line, so input "a\r\nb" yields "a\nb\n" and an empty stream yields an empty string;
     * closing the reader also closes the stream when reading succeeds.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static <T> ArrayList<T> getArrayListFromGSON(String jsonString) {
        // Stays null when parsing fails, so callers get null rather than an empty list; a null
        // jsonString also lands here, because getBytes throws inside the try.
        ArrayList<T> arrayLst = null;
        try {
            InputStream stream = new ByteArrayInputStream(jsonString.getBytes(StandardCharsets.UTF_8));
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<T>>() {
            }.getType();
            arrayLst = gson.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayLst;
    }

    /**
     * Copies an asset into the app's files directory under outputFile and returns that File.
     */
    public static File getFileFromAssets(Context context, String fileName, String outputFile) {
        InputStream ims = null;
        try {
            ims = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = null;
        try {
            file = new File(context.getFilesDir(), outputFile);
            file.createNewFile();

            // When the asset could not be opened, the output file has already been created empty;
            // this throw is caught below, so the caller still receives the File.
            if (ims == null)
                throw new RuntimeException("Stream is null");

            // Both streams close when the copy ends, even on a read or write error, and opening
            // the FileOutputStream truncates any earlier content of the file.
            try (InputStream in = ims; FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1028];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when building the File object fails; otherwise the File is returned even if
        // the copy failed, so it may be empty or hold part of the asset.
        return file;
    }

    public static <T> String getJSON(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Serializes as the given type rather than the object's runtime class, which the one-argument
     * overload uses.
     */
    public static <T> String getJSON(Object object, Class<T> type) {
        return new Gson().toJson(object, type);
    }

    /**
     * Keys each element by its toString(); when two elements print alike, the later one replaces
     * the value but the key keeps the first one's position, so elements a, b, a2 where a and a2
     * print the same give two entries in order a (holding a2), then b.
     */
    public static <T> LinkedHashMap<String, T> getMap(Collection<T> collections) {
        LinkedHashMap<String, T> map = new LinkedHashMap<>();
        for (T obj : collections) {
            map.put(obj.toString(), obj);
        }
        return map;
    }

    /**
     * Turns the fields declared by the object's own class, not inherited ones, into name-to-text
     * pairs, skipping fields marked with VPNProperties.PrivateVpnProperties.
     */
    public static Map<String, String> getMapFromEntity(Object object) {
        Field[] fields = object.getClass().getDeclaredFields();
        Map<String, String> params = new HashMap<>();
        for (Field field : fields) {
            // Needed so private fields can be read by field.get below.
            field.setAccessible(true);

            if (field.isAnnotationPresent(VPNProperties.PrivateVpnProperties.class)) {
                continue;
            }

            try {
                String value = null;
                try {

                    Object obj = field.get(object);
                    // Checked after the read, so serialVersionUID is still fetched but never
                    // added.
                    if (field.getName().equals("serialVersionUID")) continue;

                    // Fields of any other type, and null values, leave value null and are skipped.
                    if (obj instanceof String) {
                        value = (String) obj;
                    } else if (obj instanceof Long) {
                        // Positive numbers become their text; zero or negative give "" and are
                        // then dropped, e.g. 42 gives "42" while 0 leaves the field out.
                        value = String.valueOf((long) obj > 0 ? obj : "");
                    } else if (obj instanceof Integer) {
                        value = String.valueOf((int) obj > 0 ? obj : "");
                    } else if (obj instanceof int[]) {
                        // Arrays render as "[1, 2]"; an empty array gives "[]", which is non-empty
                        // and so is kept.
                        value = Arrays.toString((int[]) obj);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // Both reflection failures are reported with the same AtomException code.
                    throw new AtomException(Errors._5037);
                }
                if (value != null && value.length() > 0) {
                    params.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                throw new AtomException(Errors._5037);
            }
        }
        return params;
    }

    /**
     * Returns null when Gson cannot parse the text, and also when the input is null or empty.
     */
    public static <T> T getObjectFromGSON(String object, Class<T> type) {
        Gson gson = new Gson();
        T response = null;
        try {
            response = gson.fromJson(object, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Puts "?" before the first pair and "&" before each later one, URL-encoding only the values
     * as UTF-8; {"q":"a b","n":"1"} can give "?q=a+b&n=1", with pair order set by the map's
     * iteration. An empty map yields an empty string.
     */
    public static String getParams(Map<String, String> parameters) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (String keyName : parameters.keySet()) {
            if (first)
                result.append("?");
            else
                result.append("&");

            result.append(keyName).append("=").append(URLEncoder.encode(parameters.get(keyName),
                    "UTF-8"));

            first = false;
        }
        return result.toString();
    }

    /**
     * Returns the open asset stream, or null if the asset cannot be opened. The caller closes it.
     */
    public static InputStream openAssetFile(Context context, String fileName) {
        InputStream ins = null;
        try {
            ins = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ins;
    }

    /**
     * Returns the whole file text with a newline after every line, or an empty string when the
     * file is missing or unreadable, so an empty result does not tell these cases apart.
     */
    public static String getStringFromFile(String path) {
        String ret = "";
        try (InputStream inputStream = new FileInputStream(new File(path))) {
            ret = convertStreamToString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Expects country and protocol to be set, since their getters are dereferenced without a
     * check; the secondary and tertiary protocols and the data centres are added only when
     * present.
     */
    public static Map<String, String> getVpnPropertiesParam(VPNProperties vpnProperties) {
        Map<String, String> params = new HashMap<>();
        params.put("iCountryId", vpnProperties.getCountry().getId() + "");
        params.put("portNumber", vpnProperties.getPortNumber() + "");
        params.put("iProtocolNumber1", vpnProperties.getProtocol().getNumber() + "");
        if (vpnProperties.getSecondaryProtocol() != null) {
            params.put("iProtocolNumber2", vpnProperties.getSecondaryProtocol().getNumber() + "");
        }
        if (vpnProperties.getTertiaryProtocol() != null) {
            params.put("iProtocolNumber3", vpnProperties.getTertiaryProtocol().getNumber() + "");
        }
        // iMcs is "0" for a free user and "1" otherwise, the reverse of the flag, while iMultiPort
        // follows its flag directly.
        params.put("iMcs", vpnProperties.isFreeUser() ? "0" : "1");
        params.put("iMultiPort", vpnProperties.isMultiPortEnabled() ? "1" : "0");
        if (vpnProperties.getDataCenters() != null) {
            // Sent in Arrays.toString form, e.g. two entries give "[x, y]".
            params.put("sDataCenters", Arrays.toString(vpnProperties.getDataCenters()));
        }
        return params;
    }

    /**
     * Reads the JSON object stored under key in the package-named preferences, the same file
     * saveHashMap writes, and rebuilds each value as cls through Gson.
     */
    public static <T> HashMap<String, T> loadHashMap(Context context, String key, Class<T> cls) {
        HashMap<String, T> hashMap = new HashMap<>();
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPrefs != null) {
            try {
                // A missing key falls back to "{}", giving an empty map.
                String jsonString = sharedPrefs.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String k = keysItr.next();
                    Object value = jsonObject.get(k);
                    // Each value is reparsed from its toString() text; getObjectFromGSON swallows
                    // its own parse errors, so one bad value becomes a null entry instead of
                    // failing the whole load.
                    value = Common.getObjectFromGSON(value.toString(), cls);
                    hashMap.put(k, (T) value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, such as stored text that is not a JSON object, discards the
                // entries read so far and returns null, so callers must handle null as well as an
                // empty map.
                hashMap = null;
            }
        }
        return hashMap;
    }

    /**
     * Logs the object as JSON at info level under tag.
     */
    public static <T> void printJSON(String tag, Object object) {
        Log.i(tag, new Gson().toJson(object));
    }

    public static <T> void printJSON(String tag, Object object, Class<T> type) {
        Log.i(tag, new Gson().toJson(object, type));
    }

    /**
     * Stores the whole map as one JSON string under key, in the preferences file that loadHashMap
     * reads.
     */
    public static <T> void saveHashMap(Context context, String key, HashMap<String, T> hashMap) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (sharedPrefs != null) {
            String jsonString = Common.getJSON(hashMap);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // The removal is applied before the new string is put, so the stored value is replaced
            // rather than merged.
            editor.remove(key).apply();
            editor.putString(key, jsonString);
            editor.apply();
        }
    }

    /**
     * CA certificate in PEM text after a leading marker, held as one string with embedded
     * newlines; the field is static but not final, so code elsewhere can reassign it.
     */
    public static String CA_PURE_WINDOWS = "[[INLINE]]-----BEGIN CERTIFICATE-----\n" +
            "MIIEoTCCA4mgAwIBAgIJANysBdFD6U2oMA0GCSqGSIb3DQEBBQUAMIGRMQswCQYD\n" +
            "VQQGEwJISzELMAkGA1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQK\n" +
            "EwdQdXJlVlBOMQswCQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UE\n" +
            "KRMHUHVyZVZQTjEfMB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjAeFw0x\n" +
            "NDA0MTAwNzI5NDlaFw0yNDA0MDcwNzI5NDlaMIGRMQswCQYDVQQGEwJISzELMAkG\n" +
            "A1UECBMCSEsxETAPBgNVBAcTCEhvbmdLb25nMRAwDgYDVQQKEwdQdXJlVlBOMQsw\n" +
            "CQYDVQQLEwJJVDEQMA4GA1UEAxMHUHVyZVZQTjEQMA4GA1UEKRMHUHVyZVZQTjEf\n" +
            "MB0GCSqGSIb3DQEJARYQbWFpbEBob3N0LmRvbWFpbjCCASIwDQYJKoZIhvcNAQEB\n" +
            "BQADggEPADCCAQoCggEBAJYqtUkQTlf/pHcGXuuII8S3pfI0fwFbs7l/1RP3nX3n\n" +
            "v1vyuvLi7h0jWsgJU0XM7LJywiRFJ8zsMLH7KZnIg7bscb50GY75WIq7C2NnWnnS\n" +
            "7zzyCCm2XD/2xZPym2lVRytpnWJbpemSS6Hdz7xI3q2FmixuBa1t5FeKsXfeaGGg\n" +
            "+ohwLvamnGHJYUYu3Nu0EWVzzy5wgT0c2C5jleGxl3kxRimD8FpnlAVdqyt0ib/f\n" +
            "f9XanaotSopIHUZmpYjT+udRC2+harlNKvOXYgDRl1mpimCvlzEWpZAo8dyBCxWl\n" +
            "xlBIT8OA8rimGi1XviknuOlWu2cGi13Ug8mCG0MjOQ0CAwEAAaOB+TCB9jAdBgNV\n" +
            "HQ4EFgQUt+1vJ2X2ho12PUDhdo2CsSHYXbYwgcYGA1UdIwSBvjCBu4AUt+1vJ2X2\n" +
            "ho12PUDhdo2CsSHYXbahgZekgZQwgZExCzAJBgNVBAYTAkhLMQswCQYDVQQIEwJI\n" +
            "SzERMA8GA1UEBxMISG9uZ0tvbmcxEDAOBgNVBAoTB1B1cmVWUE4xCzAJBgNVBAsT\n" +
            "AklUMRAwDgYDVQQDEwdQdXJlVlBOMRAwDgYDVQQpEwdQdXJlVlBOMR8wHQYJKoZI\n" +
            "hvcNAQkBFhBtYWlsQGhvc3QuZG9tYWluggkA3KwF0UPpTagwDAYDVR0TBAUwAwEB\n" +
            "/zANBgkqhkiG9w0BAQUFAAOCAQEAAhLQQmkKWJdyGqgMSKOWXSKN2WXTDjIdb9bK\n" +
            "Q8uHeq0LYCcPoRh8VYJg2X4UWR/KO9pKaG+iZJw4Jqz4GQJjjJLKHfsWwj790ay0\n" +
            "7U5KT08qmxFaxZUYn663H9b0+Zud1spTsTJjVe1eoRk6IDbbB4OMUzN9zyWEn6er\n" +
            "xi6llIAjQX1qtlBQasmTAbRtbSsCsZAxL2kXysULIdLrQP0iTgMQqqkv5zvpdEKN\n" +
            "3ciKCd8OHEhHOlAwA0/DNy3dg3Et0F2hNMDJhqMpxXsbKtGJ/rzGXQF2geEVzLZA\n" +
            "o42I1wBOSZLTX1fO1gl3gAGS9aYg5o31rrpBKzQewitJgIuc+Q==\n" +
            "-----END CERTIFICATE-----";

    /**
     * Second CA certificate in the same marker-prefixed PEM form, also static and not final.
     */
    public static String CA_PURE_LINUX = "[[INLINE]]-----BEGIN CERTIFICATE-----\n" +
            "MIIE6DCCA9CgAwIBAgIJAMjXFoeo5uSlMA0GCSqGSIb3DQEBCwUAMIGoMQswCQYD\n" +
            "VQQGEwJISzEQMA4GA1UECBMHQ2VudHJhbDELMAkGA1UEBxMCSEsxGDAWBgNVBAoT\n" +
            "D1NlY3VyZS1TZXJ2ZXJDQTELMAkGA1UECxMCSVQxGDAWBgNVBAMTD1NlY3VyZS1T\n" +
            "ZXJ2ZXJDQTEYMBYGA1UEKRMPU2VjdXJlLVNlcnZlckNBMR8wHQYJKoZIhvcNAQkB\n" +
            "FhBtYWlsQGhvc3QuZG9tYWluMB4XDTE2MDExNTE1MzQwOVoXDTI2MDExMjE1MzQw\n" +
            "OVowgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdDZW50cmFsMQswCQYDVQQHEwJI\n" +
            "SzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQswCQYDVQQLEwJJVDEYMBYGA1UE\n" +
            "AxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9TZWN1cmUtU2VydmVyQ0ExHzAd\n" +
            "BgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW4wggEiMA0GCSqGSIb3DQEBAQUA\n" +
            "A4IBDwAwggEKAoIBAQDluufhyLlyvXzPUL16kAWAdivl1roQv3QHbuRshyKacf/1\n" +
            "Er1JqEbtW3Mx9Fvr/u27qU2W8lQI6DaJhU2BfijPe/KHkib55mvHzIVvoexxya26\n" +
            "nk79F2c+d9PnuuMdThWQO3El5a/i2AASnM7T7piIBT2WRZW2i8RbfJaTT7G7LP7O\n" +
            "pMKIV1qyBg/cWoO7cIWQW4jmzqrNryIkF0AzStLN1DxvnQZwgXBGv0CwuAkfQuNS\n" +
            "Lu0PQgPp0PhdukNZFllv5D29IhPr0Z+kwPtrAgPQo+lHlOBHBMUpDT4XChTPeAvM\n" +
            "aUSBsqmonAE8UUHEabWrqYN/kWNHCNkYXMkiVmK1AgMBAAGjggERMIIBDTAdBgNV\n" +
            "HQ4EFgQU456ijsFrYnzHBShLAPpOUqQ+Z2cwgd0GA1UdIwSB1TCB0oAU456ijsFr\n" +
            "YnzHBShLAPpOUqQ+Z2ehga6kgaswgagxCzAJBgNVBAYTAkhLMRAwDgYDVQQIEwdD\n" +
            "ZW50cmFsMQswCQYDVQQHEwJISzEYMBYGA1UEChMPU2VjdXJlLVNlcnZlckNBMQsw\n" +
            "CQYDVQQLEwJJVDEYMBYGA1UEAxMPU2VjdXJlLVNlcnZlckNBMRgwFgYDVQQpEw9T\n" +
            "ZWN1cmUtU2VydmVyQ0ExHzAdBgkqhkiG9w0BCQEWEG1haWxAaG9zdC5kb21haW6C\n" +
            "CQDI1xaHqObkpTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQCvga2H\n" +
            "MwOtUxWH/inL2qk24KX2pxLg939JNhqoyNrUpbDHag5xPQYXUmUpKrNJZ0z+o/Zn\n" +
            "NUPHydTSXE7Z7E45J0GDN5E7g4pakndKnDLSjp03NgGsCGW+cXnz6UBPM5FStFvG\n" +
            "dDeModeSUyoS9fjk+mYROvmiy5EiVDP91sKGcPLR7Ym0M7zl2aaqV7bb98HmMoBO\n" +
            "xpeZQinof67nKrCsgz/xjktWFgcmPl4/PQSsmqQD0fTtWxGuRX+FzwvF2OCMCAJg\n" +
            "p1RqJNlk2g50/kBIoJVPPCfjDFeDU5zGaWGSQ9+z1L6/z7VXdjUiHL0ouOcHwbiS\n" +
            "4ZjTr9nMn6WdAHU2\n" +
            "-----END CERTIFICATE-----";
}
