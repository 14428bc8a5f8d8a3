/*
 * Round-trips a JSON payload through the device-key cipher. Input that is not a sealed payload
 * decrypts to an empty string. The Robolectric application is not authorised.
 */
package com.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void payloadRoundTripsWithTheNativeKeyAndTheCopyIsNotGenuine() {
        // The non-ASCII password checks that the text survives encoding.
        String json = "{\"account\":\"a@b.c\",\"pass\":\"秘密\"}";
        String sealed = CheckUtil.encryptWithDeviceKey(json);
        assertNotEquals(json, sealed);
        assertEquals(json, CheckUtil.decryptWithDeviceKey(sealed));
        // Decryption reports failure as an empty string, not an exception.
        assertEquals("", CheckUtil.decryptWithDeviceKey("bm90IGFlcw=="));
        assertFalse(CheckUtil.isAuthorized(RuntimeEnvironment.getApplication()));
    }
}
