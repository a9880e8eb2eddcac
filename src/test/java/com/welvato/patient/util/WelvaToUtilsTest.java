package com.welvato.patient.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Passwords go to the server as lowercase hex MD5 (login, change password). */
@RunWith(RobolectricTestRunner.class)
public class WelvaToUtilsTest {

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        assertEquals("5f4dcc3b5aa765d61d8327deb882cf99", WelvaToUtils.md5("password"));
        // This digest starts with a byte below 16, whose leading "0" must stay.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", WelvaToUtils.md5("a"));
    }
}
