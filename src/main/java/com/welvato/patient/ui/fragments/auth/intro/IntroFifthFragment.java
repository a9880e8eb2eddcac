package com.welvato.patient.ui.fragments.auth.intro;

import com.welvato.patient.R;

public class IntroFifthFragment extends IntroPageFragment {

    public IntroFifthFragment() {
        super(R.string.intro_fifth_title, R.string.intro_fifth_text);
    }

    public static IntroFifthFragment newInstance(String param1, String param2) {
        return new IntroFifthFragment();
    }
}
