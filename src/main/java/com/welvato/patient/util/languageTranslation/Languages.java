/*
 * Builds a fixed, ordered list of language code and display-name pairs and maps a code to its
 * index in that list. The list is filled only in the constructor, so each index stays tied to the
 * same language unless code outside this class edits the public list.
 */
package com.welvato.patient.util.languageTranslation;

import java.util.ArrayList;

public class Languages
{
    /**
     * Index order matters: position 0 is "en", which is also the fallback index.
     */
    public ArrayList<LanguageModel> languagesArr;

    public Languages(){
        languagesArr = new ArrayList<>();
       languagesArr.add(new LanguageModel("en", "English"));
        languagesArr.add(new LanguageModel("hi", "हिंदी"));
        languagesArr.add(new LanguageModel("kn", "ಕನ್ನಡ"));
        languagesArr.add(new LanguageModel("te", "తెలుగు"));
        languagesArr.add(new LanguageModel("ml", "മലയാളം"));
        languagesArr.add(new LanguageModel("gu", "ગુજરાતી"));
        languagesArr.add(new LanguageModel("mr", "मराठी"));
        languagesArr.add(new LanguageModel("ta", "தமிழ்"));
        languagesArr.add(new LanguageModel("bn", "বাঙালি"));
        languagesArr.add(new LanguageModel("ur", "\u200e\u0627\u0631\u062f\u0648"));
        languagesArr.add(new LanguageModel("pa", "ਪੰਜਾਬੀ"));
        languagesArr.add(new LanguageModel("od", "ନୀୟ"));
        languagesArr.add(new LanguageModel("ar", "\u200e\u0639\u0631\u0628\u0649"));
        languagesArr.add(new LanguageModel("asa", "\u0985\u09b8\u09be\u09ae\u09cd\u09af\u09c7\u09b8\u09c7"));
    }

    /**
     * Scans from index 0 and returns the index of the first entry whose code equals the argument,
     * e.g. "kn" gives 2. A null or unknown code never matches, because equals(null) is false.
     */
    public int getLanguagePosition(String languageCode) {
        for (int i = 0; i < languagesArr.size(); i++) {
            if (languagesArr.get(i).languageCode.equals(languageCode))
                return i;
        }
        // No match falls back to 0, the English entry, so a caller cannot tell an unknown code
        // from "en".
        return 0;
    }
}
