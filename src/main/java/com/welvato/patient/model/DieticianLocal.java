/*
 * Plain holder for a dietician's id, name, qualification and message.
 */
package com.welvato.patient.model;

public class DieticianLocal {
    private Integer qbID;
    private String name;
    private String qualification;
    private String message;
}
