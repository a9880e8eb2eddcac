package com.welvato.patient.ui.fragments.auth.intro;

import com.welvato.patient.R;

public class IntroThirdFragment extends IntroPageFragment {

    public IntroThirdFragment() {
        super(R.string.intro_third_title, R.string.intro_third_text);
    }

    public static IntroThirdFragment newInstance(String param1, String param2) {
        return new IntroThirdFragment();
    }
}
