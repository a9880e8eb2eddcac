package com.welvato.patient.ui.fragments.auth.intro;

import com.welvato.patient.R;

public class IntroFirstFragment extends IntroPageFragment {

    public IntroFirstFragment() {
        super(R.string.intro_first_title, R.string.intro_first_text);
    }

    public static IntroFirstFragment newInstance(String param1, String param2) {
        return new IntroFirstFragment();
    }
}
