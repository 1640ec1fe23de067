/*
 * Checks that Errors.getErrorMessage returns a code's own text where it has one, and otherwise a
 * generic message ending in the code with a minus sign.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorsTest {

    @Test
    public void knownCodeGivesItsTextAndUnknownCodeTheGeneratedOne() {
        // Giving 5003 or 5031 its own text would break the two lines below, which expect the
        // generic form.
        assertEquals("ProtocolType not supported", Errors.getErrorMessage(Errors._5042));
        assertEquals("VPN Connection failed with error code -5003", Errors.getErrorMessage(Errors._5003));
        assertEquals("VPN Connection failed with error code -5031", Errors.getErrorMessage(Errors._5031));
    }
}
