/*
 * Central place for exception reporting: the one-argument form prints the stack trace, while the
 * typed form takes no action for any of the three types.
 */
package com.welvato.patient.service;

public class ExceptionManager {

    public enum ExceptionType {
        CRITICAL,
        INFO,
        DEBUG
    }

    public static void logException(Exception exception) {

        exception.printStackTrace();
    }

    public static void logException(ExceptionType type, Exception exception) {

        if (type.equals(ExceptionType.CRITICAL) || type.equals(ExceptionType.INFO)) {

        }


        if (type.equals(ExceptionType.DEBUG)) {

        }
    }
}
