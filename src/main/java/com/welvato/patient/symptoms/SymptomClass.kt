/*
 * Holds one symptom's name and its rating, where 0 means unrated.
 */
package com.welvato.patient.symptoms

class SymptomClass {
    lateinit var symptomName: String;
    public var symptomValue: Int = 0;
}
