package com.welvato.patient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules that e-mail login, forgot-password and registration rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValidationChecksTest {

    @Test
    public void emailMustBeAnAddress() {
        assertTrue(ValidationChecks.isEmailValid("asha@clinic.example"));
        assertFalse(ValidationChecks.isEmailValid("asha@"));
        assertFalse(ValidationChecks.isEmailValid(null));
    }

    @Test
    public void ageOfHundredOrUnreadableCountsAsZero() {
        assertEquals(42, ValidationChecks.getAge("42"));
        assertEquals(0, ValidationChecks.getAge("100"));
        assertEquals(0, ValidationChecks.getAge("forty"));
    }
}
