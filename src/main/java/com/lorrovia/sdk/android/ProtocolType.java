/*
 * Integer protocol constants declared in an annotation kept only in source code.
 */
package com.lorrovia.sdk.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ProtocolType {
    int IKEV2 = 3;
    int TCP = 8;
    int UDP = 9;
}
