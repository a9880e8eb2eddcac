/*
 * Lists the current patient's habit entries from a local content provider, and offers buttons to
 * close the screen or add an entry. onCreateView inflates the layout and binds the annotated view
 * fields. onActivityCreated then wires the list, colours the three score indicators and starts the
 * loader, whose cursor feeds HabitsAdapter inside an AssortedAdapter. The add button is looked up
 * in the host activity's layout rather than in the fragment's own view. Both buttons send their
 * clicks to onClick, which dispatches on view id.
 */
package com.welvato.patient.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.HabitsAdapter;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HabitsInputActivity;
import com.welvato.patient.viewholders.ViewHolderFactory;

import java.util.Calendar;

public class HabitsFragmentNew extends Fragment implements View.OnClickListener {


    /**
     * Returns a fragment whose argument bundle is empty.
     */
    public static HabitsFragmentNew newInstance(String param1, String param2) {
        HabitsFragmentNew fragment = new HabitsFragmentNew();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.total_great)
    public TextView total_great;
    @BindView(R.id.total_ok)
    public TextView total_ok;
    @BindView(R.id.total_bad)
    public TextView total_bad;
    @BindView(R.id.monthly_great)
    public TextView monthly_great;
    @BindView(R.id.monthly_ok)
    public TextView monthly_ok;
    @BindView(R.id.monthly_bad)
    public TextView monthly_bad;
    @BindView(R.id.month_name)
    public TextView month_name;
    @BindView(R.id.close_habits_page)
    public View close_habits_page;
    @BindView(R.id.precautionary_text_for_chat)
    public TextView precautionary_text_for_chat;
    public static final String JSON_KEY_WATER = "water";
    public static final String JSON_KEY_SLEEP = "sleep";
    public static final String JSON_KEY_EXERCISE = "exercise";
    public static final String JSON_KEY_DIET = "diet";
    /**
     * Score levels run from 0 to 3. The three nonzero levels choose the indicator colours through
     * HabitsAdapter.getBackgroundColor.
     */
    public static final int NO_SCORE = 0;
    public static final int BAD_SCORE = 1;
    public static final int OK_SCORE = 2;
    public static final int GREAT_SCORE = 3;

    @BindView(R.id.habits_recycler_view)
    public RecyclerView mHabitsRecyclerView;
    private Context mContext;

    private AssortedAdapter mAssortedAdapter;

    @BindView(R.id.great_indicator)
    public ImageView great_indicator;
    @BindView(R.id.ok_indicator)
    public ImageView ok_indicator;
    @BindView(R.id.bad_indicator)
    public ImageView bad_indicator;
    private HabitsAdapter mHabitsAdapter;
    /**
     * Filled from the session user name and used as the only selection argument of the habits
     * query.
     */
    private String patientUUID;
    private HabitsLoaderCallback mHabitsCallback;
    private FloatingActionButton mCreateHabitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habits_statistics_list, container, false);
        // Fills every @BindView field through HabitsFragmentNew_ViewBinding, so those fields can
        // only be used after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        patientUUID = SessionManager.getUserName();
        mContext = getActivity();
        close_habits_page.setOnClickListener(this);
        mHabitsCallback = new HabitsLoaderCallback();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mHabitsRecyclerView.setLayoutManager(mLayoutManager);
        mAssortedAdapter = new AssortedAdapter(new ViewHolderFactory(mContext));
        mHabitsAdapter = new HabitsAdapter(mContext, null);
        mAssortedAdapter.addAdapter(mHabitsAdapter);
        mHabitsRecyclerView.setAdapter(mAssortedAdapter);

        // Searches the host activity's views, so that activity must contain a FloatingActionButton
        // with id create_new_habit, or the next line throws.
        mCreateHabitButton = getActivity().findViewById(R.id.create_new_habit);
        mCreateHabitButton.setOnClickListener(this);

        ((GradientDrawable) great_indicator.getBackground()).setColor(
                HabitsAdapter.getBackgroundColor(HabitsFragmentNew.GREAT_SCORE));
        ((GradientDrawable) bad_indicator.getBackground()).setColor(
                HabitsAdapter.getBackgroundColor(HabitsFragmentNew.BAD_SCORE));
        ((GradientDrawable) ok_indicator.getBackground()).setColor(
                HabitsAdapter.getBackgroundColor(HabitsFragmentNew.OK_SCORE));

        // Uses loader id 0; initLoader reuses an existing loader with that id instead of creating
        // a new one.
        getLoaderManager().initLoader(0, null, mHabitsCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_habits_page:
                getActivity().finish();
                break;
            case R.id.create_new_habit:
                Intent intent = new Intent(mContext, HabitsInputActivity.class);
                // Passes the current time in milliseconds as the date the new entry starts from.
                intent.putExtra("SELECTED_DATE", Calendar.getInstance().getTimeInMillis());
                mContext.startActivity(intent);
                ((AppCompatActivity) mContext).overridePendingTransition(R.anim.zoom_enter, R.anim.stay);
                break;
        }
    }

    private class HabitsLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {


        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Habits of the current patient, leaving out those marked as deleted
            String[] selectionArgs = patientUUID != null ? new String[]{patientUUID} : null;
            // Rows are sorted by date, newest first.
            return new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HABITS_URI, null,
                    "patient_id=? AND sync_type!='303'",
                    selectionArgs, "date DESC ");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Each new cursor from the loader replaces the adapter's data, so list changes follow
            // changes in the provider.
            mHabitsAdapter.changeCursor(data);
        }
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            mHabitsAdapter.changeCursor(null);
        }
    }


}
