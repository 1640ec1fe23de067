/*
 * Argument checks that return their input unchanged when it passes, so a call can wrap an
 * assignment. Otherwise they throw a plain NullPointerException, one with a message, an
 * AtomException carrying an error code, or an IllegalArgumentException.
 */
package com.lorrovia.sdk.android.common;

import com.lorrovia.sdk.android.AtomException;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;

import java.util.List;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, int errorCode) {
        if (reference == null) {
            throw new AtomException(errorCode);
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static String checkNotEmpty(String string, int errorCode) {
        // Null and zero-length strings fail; whitespace such as " " passes.
        if (string == null || string.length() == 0) {
            throw new AtomException(errorCode);
        }
        return string;
    }

    public static String checkNotEmpty(String string, String errorMessage) {
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException(errorMessage);
        }
        return string;
    }

    /**
     * Membership uses the list's contains, so Protocol equality decides; a null protocol fails
     * unless the list holds null.
     */
    public static void checkProtocolSupport(List<Protocol> supportedProtocolList, Protocol reference) {
        if (supportedProtocolList == null) { throw new NullPointerException(); }
        if (!supportedProtocolList.contains(reference)) {
            throw new IllegalArgumentException("This protocol is not supported");
        }
    }

}
