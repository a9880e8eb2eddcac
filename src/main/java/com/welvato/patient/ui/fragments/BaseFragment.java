/*
 * Base fragment declaring a callback for passing a Uri to the host.
 */
package com.welvato.patient.ui.fragments;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
