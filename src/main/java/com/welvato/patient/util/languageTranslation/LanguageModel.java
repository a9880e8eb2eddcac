/*
 * Holds a language code and its display name as two public, mutable fields set by the constructor.
 */
package com.welvato.patient.util.languageTranslation;

public class LanguageModel {
	 public String languageCode;
	 public String languageName;

	 public LanguageModel(String languageCode, String languageName) {
	        this.languageCode = languageCode;
	        this.languageName = languageName;
	    }
}
