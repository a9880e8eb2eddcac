package com.welvato.patient.ui.fragments.auth.intro;

import com.welvato.patient.R;

public class IntroFourthFragment extends IntroPageFragment {

    public IntroFourthFragment() {
        super(R.string.intro_fourth_title, R.string.intro_fourth_text);
    }

    public static IntroFourthFragment newInstance(String param1, String param2) {
        return new IntroFourthFragment();
    }
}
