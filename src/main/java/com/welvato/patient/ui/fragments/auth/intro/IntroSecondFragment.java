package com.welvato.patient.ui.fragments.auth.intro;

import com.welvato.patient.R;

public class IntroSecondFragment extends IntroPageFragment {

    public IntroSecondFragment() {
        super(R.string.intro_second_title, R.string.intro_second_text);
    }

    public static IntroSecondFragment newInstance(String param1, String param2) {
        return new IntroSecondFragment();
    }
}
