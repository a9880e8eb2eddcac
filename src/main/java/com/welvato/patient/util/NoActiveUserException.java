/*
 * Checked exception with no fields and only the default no-argument constructor.
 */
package com.welvato.patient.util;

public class NoActiveUserException extends Exception {

}
