/*
 * Shows a panel of shortcut buttons that lets the user pick one follow-up action and hands that
 * choice back to whatever launched the host activity. Each button sends one analytics event
 * through GoogleAnalyticHelper, sets the host activity's result code to one of the TRIGGER_ACTION
 * constants and finishes the activity, so the caller reads the choice from the result code. The
 * PDF button is shown or hidden from AppConfigModel when the view is built. The close control
 * finishes without setting any result.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.AppConfigModel;

public class AutoResponseFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context mContext;
    private AssortedAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ImageButton camera_selection,gallery_selection,pdf_selection;
    private TextView update_health,book_appointment;
    /**
     * The value -1 is the same as Activity.RESULT_OK, and SUGAR_RESULT below shares the value 1
     * with TRIGGER_ACTION_SUGAR.
     */
    public static final int RESULTS  = -1 ;
    public static final int SUGAR_RESULT  = 1 ;
    /**
     * Result codes returned to the launching activity, one per button. They start at 1, which is
     * Activity.RESULT_FIRST_USER, so none clashes with RESULT_OK (-1) or RESULT_CANCELED (0). The
     * caller compares the received resultCode against these, so changing a value means changing
     * the receiving side as well.
     */
    public static final int TRIGGER_ACTION_SUGAR  = 1 ;
    public static final int TRIGGER_ACTION_BP  = 2 ;
    public static final int TRIGGER_ACTION_INSULIN  = 3 ;
    public static final int TRIGGER_ACTION_EXERCISE  = 4 ;
    public static final int TRIGGER_ACTION_CAMERA  = 5 ;
    public static final int TRIGGER_ACTION_GALLERY  = 6 ;
    public static final int TRIGGER_ACTION_UPDATE_HEALTH  = 7 ;
    public static final int TRIGGER_ACTION_BOOK_APPOINTMENT  = 8 ;
    public static final int TRIGGER_ACTION_PDF_UPLOAD  = 9 ;

    private View close_auto_suggestion_window;
    private FloatingActionButton add_sugar_btn,add_bp_btn,add_insulin_btn,add_exercise_btn;
    private String m_Text;
    private String patientUUID;



    public AutoResponseFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the argument bundle rather than into fields, so they survive the system
     * recreating the fragment; onCreate reads them back.
     */
    public static AutoResponseFragment newInstance(String param1, String param2) {
        AutoResponseFragment fragment = new AutoResponseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance, and the two parameters then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_auto_response, container, false);

        close_auto_suggestion_window=view.findViewById(R.id.close_auto_suggestion_window);
        add_sugar_btn=view.findViewById(R.id.add_sugar_button);
        add_bp_btn=view.findViewById(R.id.add_bp_button);
        add_insulin_btn=view.findViewById(R.id.add_insulin_button);
        add_exercise_btn=view.findViewById(R.id.add_exercise_button);
        camera_selection=view.findViewById(R.id.camera_selection);
        gallery_selection=view.findViewById(R.id.gallery_selection);
        pdf_selection=view.findViewById(R.id.pdf_selection);
        update_health=view.findViewById(R.id.update_health_profile);
        book_appointment=view.findViewById(R.id.book_appointment);

        AppConfigModel config=new AppConfigModel();
        // When isHidePDFFunctionality returns true for this activity, the PDF attach button is set
        // to GONE and takes no space in the layout; otherwise it is shown.
        boolean isPdfFunctionalityEnabled = config.isHidePDFFunctionality(getActivity());
        if(isPdfFunctionalityEnabled){
            pdf_selection.setVisibility(View.GONE);
        }else {
            pdf_selection.setVisibility(View.VISIBLE);
        }


        // Finishing without calling setResult leaves the activity's result at its default,
        // RESULT_CANCELED (0), so the caller sees that no action was chosen.
        close_auto_suggestion_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Every action listener below follows the same order: analytics event, then setResult,
        // then finish. setResult has to run before finish or the code would not reach the caller.
        // For example, tapping this button returns resultCode 1 (TRIGGER_ACTION_SUGAR).
        add_sugar_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_AUTO_SUGGESTION",
                        "ACTION_AUTO_ADD_SUGAR");

                getActivity().setResult(TRIGGER_ACTION_SUGAR);
                getActivity().finish();
            }
        });
        add_bp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_AUTO_SUGGESTION",
                        "ACTION_AUTO_ADD_BP");

                getActivity().setResult(TRIGGER_ACTION_BP);
                getActivity().finish();
            }
        });

        add_insulin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_AUTO_SUGGESTION",
                        "ACTION_AUTO_ADD_INSULIN");

                getActivity().setResult(TRIGGER_ACTION_INSULIN);
                getActivity().finish();
            }
        });

        add_exercise_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_AUTO_SUGGESTION",
                        "ACTION_AUTO_ADD_EXERCISE");

                getActivity().setResult(TRIGGER_ACTION_EXERCISE);
                getActivity().finish();
            }
        });

        // The attachment buttons log under a separate analytics category from the health-entry
        // buttons above; the camera button returns code 5.
        camera_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_ATTACHMENTS",
                        "ACTION_CAMERA_OPENED");
                getActivity().setResult(TRIGGER_ACTION_CAMERA);
                getActivity().finish();

            }
        });

        gallery_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_ATTACHMENTS",
                        "ACTION_GALLERY_OPENED");

                getActivity().setResult(TRIGGER_ACTION_GALLERY);
                getActivity().finish();

            }
        });

        // Returns code 9 (TRIGGER_ACTION_PDF_UPLOAD). The listener is attached even when the
        // button is GONE, but a GONE view receives no clicks.
        pdf_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_ATTACHMENTS",
                        "ACTION_PDF_OPENED");

                getActivity().setResult(TRIGGER_ACTION_PDF_UPLOAD);
                getActivity().finish();

            }
        });

        // The health-profile and appointment choices log under the auto-suggestion category and
        // return codes 7 and 8.
        update_health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_AUTO_SUGGESTION",
                        "ACTION_AUTO_UPDATE_HEALTH");

                getActivity().setResult(TRIGGER_ACTION_UPDATE_HEALTH);
                getActivity().finish();
            }
        });

        book_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticHelper.sendCustomEvent(
                        getContext(),
                        "CATEGORY_AUTO_SUGGESTION",
                        "ACTION_AUTO_BOOK_APPOINTMENT");

                getActivity().setResult(TRIGGER_ACTION_BOOK_APPOINTMENT);
                getActivity().finish();
            }
        });


        return view;
    }
}
