package com.welvato.patient.ui.fragments.auth.intro;

import com.welvato.patient.R;

public class IntroSixthFragment extends IntroPageFragment {

    public IntroSixthFragment() {
        super(R.string.intro_sixth_title, R.string.intro_sixth_text);
    }

    public static IntroSixthFragment newInstance(String param1, String param2) {
        return new IntroSixthFragment();
    }
}
