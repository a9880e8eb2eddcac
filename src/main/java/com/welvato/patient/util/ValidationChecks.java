/*
 * Stateless checks on user-entered text: phone and email format, age and name clean-up, and
 * emptiness of Editable fields. getAge and getName fall back to 0 or an empty string for
 * out-of-range input.
 */
package com.welvato.patient.util;

import android.text.Editable;
import android.util.Patterns;

public class ValidationChecks {

    // method to validate whether the string contains only digits and '+' signs
    public static boolean checkIfOnlyDigits(String number) {
        // The pattern needs at least one character, so an empty string fails, while "+" alone or
        // "12+34" passes.
        return number.matches("[0-9+]+");
    }

    // method to validate phone number
    public static boolean isPhoneValid(CharSequence phone) {
        // The length test counts every character, so the matched number must be exactly 10
        // characters, including any spaces or signs.
        return (android.util.Patterns.PHONE.matcher(phone).matches() && phone.length() == 10);
    }

    // method to validate Global phone number
    public static boolean isGlobalPhoneValid(CharSequence phone) {
        return (phone != null && phone.length() > 8 && phone.length() < 15);
    }

    // method to validate email id
    public static boolean isEmailValid(CharSequence email) {
        return (email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    public static int getAge(String ageStr) {
        int age = 0;
        try {
            age = Integer.parseInt(ageStr);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Unparseable text and values outside 0 to 99 both give 0, so "abc", "-3" and "120" all
        // return 0.
        if (age >= 0 && age < 100) {
            return age;
        }
        return 0;
    }

    public static String getName(String name) {
        // Length is checked before trimming, so "  ab " with 5 characters passes and returns "ab".
        if (!name.isEmpty() && name.length() > 3 && name.length() < 50) {
            return name.trim();
        } else {
            return "";
        }
    }

    public static boolean validEditable(Editable editable) {
        return editable != null && !editable.toString().isEmpty();
    }

    public static boolean validNumber(Editable editable) {
        // Only the exact text "0" is rejected, so "00" or "0.0" still pass.
        return editable != null && !editable.toString().equalsIgnoreCase("0") && !editable.toString().isEmpty();
    }
}
