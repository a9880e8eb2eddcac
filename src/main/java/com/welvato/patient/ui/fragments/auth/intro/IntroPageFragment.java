package com.welvato.patient.ui.fragments.auth.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.BaseFragment;

/**
 * One page of the intro pager: a title and a line of text, given by each Intro*Fragment.
 */
abstract class IntroPageFragment extends BaseFragment {

    private final int titleRes;
    private final int textRes;

    IntroPageFragment(int titleRes, int textRes) {
        this.titleRes = titleRes;
        this.textRes = textRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_page, container, false);
        ((TextView) view.findViewById(R.id.intro_page_title)).setText(titleRes);
        ((TextView) view.findViewById(R.id.intro_page_text)).setText(textRes);
        return view;
    }
}
