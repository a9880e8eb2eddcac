package com.welvato.patient.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The e-mail rule that e-mail login and forgot-password rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValidationChecksTest {

    @Test
    public void emailMustBeAnAddress() {
        assertTrue(ValidationChecks.isEmailValid("asha@clinic.example"));
        assertFalse(ValidationChecks.isEmailValid("asha@"));
        assertFalse(ValidationChecks.isEmailValid(null));
    }
}
