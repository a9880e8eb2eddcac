/*
 * Holds one report row's title and symptom count for the list, starting empty and at zero.
 */
package com.welvato.patient.symptoms

class ReportClass{

    var reportTitle : String = ""
    var numberOfSymptoms : Int = 0
}
