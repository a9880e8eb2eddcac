/*
 * Declares a class with no fields, methods or behavior.
 */
package com.welvato.patient.ui.fragments.diabetes;

public class DiabetesOverviewFragmentNew {}
