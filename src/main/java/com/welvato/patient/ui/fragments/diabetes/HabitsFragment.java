/*
 * Shows the session patient's daily habit scores on a month calendar for one of four categories at
 * a time, colouring each scored day and counting great, ok and bad days overall and in the
 * displayed month. A cursor loader reads the patient's habit rows from the local content provider.
 * onLoadFinished parses each row's JSON into a 4x4 grid of day sets, indexed by category and then
 * by score, and may move the calendar's lower bound back. It then calls setDecorators, which is
 * also what each category tab calls. setDecorators builds one decorator per score off the main
 * thread and posts the calendar redraw and the statistics refresh to the UI handler. Tapping a day
 * opens the habit input screen for that date.
 */
package com.welvato.patient.ui.fragments.diabetes;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.model.HabitsLocal;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.HabitsInputActivity;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.L;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class HabitsFragment extends Fragment implements View.OnClickListener, OnDateSelectedListener, OnMonthChangedListener {

    /**
     * Score values used as the second index of calendarDayHashMap and as the values stored in each
     * habit's JSON; NO_SCORE collects days where a category key is missing.
     */
    public static final int GREAT_SCORE = 3;
    public static final int OK_SCORE = 2;
    public static final int BAD_SCORE = 1;
    public static final int NO_SCORE = 0;
    /**
     * Category indices used as the first index of calendarDayHashMap; they match the order of the
     * four tracker tabs and the four JSON keys below.
     */
    public static final int DIET_SCORE = 0;
    public static final int SLEEP_SCORE = 1;
    public static final int WATER_SCORE = 2;
    public static final int EXERCISE_SCORE = 3;
    /**
     * Keys read from each row's habit JSON; a key that is absent leaves that category at NO_SCORE
     * for the day.
     */
    public static final String JSON_KEY_DIET = "diet";
    public static final String JSON_KEY_SLEEP = "sleep";
    public static final String JSON_KEY_WATER = "water";
    public static final String JSON_KEY_EXERCISE = "exercise";
    private Context mContext;
    private String patientUUID;
    @BindView(R.id.calendarView)
    public MaterialCalendarView materialCalendarView;
    @BindView(R.id.tracker_food_toggle)
    public TextView tracker_food_toggle;
    @BindView(R.id.tracker_sleep_toggle)
    public TextView tracker_sleep_toggle;
    @BindView(R.id.tracker_water_toggle)
    public TextView tracker_water_toggle;
    @BindView(R.id.tracker_exercise_toggle)
    public TextView tracker_exercise_toggle;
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


    /**
     * Days grouped as [category][score]; the grid is filled in onActivityCreated, cleared and
     * refilled on every load, and read by setDecorators and updateStatistics.
     */
    private HashSet<CalendarDay> calendarDayHashMap[][] = new HashSet[4][4];
    /**
     * Earliest day the calendar allows; it starts as the first day of the previous month and can
     * only move earlier, in onLoadFinished.
     */
    private Calendar minDate;
    /**
     * Month shown by the calendar, used to filter the monthly counts; it starts at the current
     * month and is replaced by onMonthChanged.
     */
    private Calendar currentMonth;
    private HabitsLoaderCallback mHabitsCallback;
    Drawable goodDrawable;
    Drawable badDrawable;
    Drawable notSetDrawable;
    Drawable okDrawable;
    /**
     * Index of the selected category; it is written on the background thread in setDecorators
     * before the UI post reads it in updateStatistics.
     */
    private int currentPosition;
    /**
     * Created in onCreateView on the main thread, so runnables posted from the background thread
     * in setDecorators run on the UI thread.
     */
    private Handler mUIHandler;

    public HabitsFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static HabitsFragment newInstance(String param1, String param2) {
        HabitsFragment fragment = new HabitsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_habits_statistics, container, false);
        mUIHandler = new Handler();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the views bound by ButterKnife and the UI handler
        // already exist when the calendar and listeners are set up here.
        mContext = getActivity();
        patientUUID = SessionManager.getUserName();
        currentMonth = Calendar.getInstance();
        // All 16 sets must exist before the loader delivers its first cursor, because
        // onLoadFinished clears them and then indexes into them without a null check.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                calendarDayHashMap[i][j] = new HashSet<CalendarDay>();
            }
        }
        goodDrawable = ContextCompat.getDrawable(mContext, R.drawable.great_drawable);
        badDrawable = ContextCompat.getDrawable(mContext, R.drawable.bad_drawable);
        notSetDrawable = ContextCompat.getDrawable(mContext, R.drawable.not_set_drawable);
        okDrawable = ContextCompat.getDrawable(mContext, R.drawable.ok_drawable);
        materialCalendarView.setOnDateChangedListener(this);
        materialCalendarView.setOnMonthChangedListener(this);
        materialCalendarView.setSelectionColor(ContextCompat.getColor(mContext, R.color.app_primary_color_blue));
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_DECORATED_DISABLED);
        MaterialCalendarView.StateBuilder builder = materialCalendarView.newState();
        Calendar calendar = Calendar.getInstance();
        // The upper bound is the last day of the current month, so no later month can be browsed.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        builder.setMaximumDate(calendar);
        // The day is moved to the 1st before the month is moved back, so the lenient Calendar does
        // not roll over. For example, from the 31st of March, moving to February first would give
        // an invalid "31 February", which normalises to early March. In January, MONTH - 1 is -1,
        // which rolls to December of the previous year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        // minDate keeps this same Calendar object, and onLoadFinished compares the oldest record
        // against it.
        minDate = calendar;
        builder.setMinimumDate(calendar);
        builder.commit();
        tracker_food_toggle.setOnClickListener(this);
        tracker_sleep_toggle.setOnClickListener(this);
        tracker_water_toggle.setOnClickListener(this);
        tracker_exercise_toggle.setOnClickListener(this);
        close_habits_page.setOnClickListener(this);
        month_name.setText(WelvaToTimeUtils.getMonthMMMM(currentMonth.getTimeInMillis()));
        mHabitsCallback = new HabitsLoaderCallback();
        // The diet tab starts selected to match currentPosition = DIET_SCORE. The first decorators
        // are applied only once the loader finishes and calls setDecorators.
        tracker_sleep_toggle.setSelected(false);
        tracker_food_toggle.setSelected(true);
        tracker_water_toggle.setSelected(false);
        tracker_exercise_toggle.setSelected(false);
        currentPosition = DIET_SCORE;
        // Loader id 0; the loader delivers again through HabitsLoaderCallback when the underlying
        // data changes, and each delivery rebuilds the day sets.
        getLoaderManager().initLoader(0, null, mHabitsCallback);
    }

    @Override
    public void onClick(View view) {
        // Each tab sets itself selected and the other three unselected, then redraws the calendar
        // for its category index. The close button finishes the host activity.
        switch (view.getId()) {
            case R.id.tracker_food_toggle:
                tracker_sleep_toggle.setSelected(false);
                tracker_food_toggle.setSelected(true);
                tracker_water_toggle.setSelected(false);
                tracker_exercise_toggle.setSelected(false);
                setDecorators(DIET_SCORE);
                break;

            case R.id.tracker_sleep_toggle:
                tracker_sleep_toggle.setSelected(true);
                tracker_food_toggle.setSelected(false);
                tracker_water_toggle.setSelected(false);
                tracker_exercise_toggle.setSelected(false);
                setDecorators(SLEEP_SCORE);
                break;
            case R.id.tracker_water_toggle:
                tracker_sleep_toggle.setSelected(false);
                tracker_food_toggle.setSelected(false);
                tracker_water_toggle.setSelected(true);
                tracker_exercise_toggle.setSelected(false);
                setDecorators(WATER_SCORE);
                break;
            case R.id.tracker_exercise_toggle:
                tracker_sleep_toggle.setSelected(false);
                tracker_food_toggle.setSelected(false);
                tracker_water_toggle.setSelected(false);
                tracker_exercise_toggle.setSelected(true);
                setDecorators(EXERCISE_SCORE);
                break;
            case R.id.close_habits_page:
                getActivity().finish();
        }
    }


    /**
     * Builds decorators for the bad, ok and great day sets of the given category. The building
     * happens on a new thread; swapping the decorators and refreshing the counts happen on the UI
     * thread. NO_SCORE days get no decorator, so they keep the default look.
     */
    private void setDecorators(final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List decoratorList = new ArrayList();
                decoratorList.clear();
                // Set before the post so that updateStatistics, running later on the UI thread,
                // counts the same category that is being drawn.
                currentPosition = position;
                // Each EventDecorator copies its set, so the clear and refill in a later
                // onLoadFinished do not change decorators already attached to the calendar.
                decoratorList.add(new EventDecorator(BAD_SCORE, calendarDayHashMap[position][BAD_SCORE]));
                decoratorList.add(new EventDecorator(OK_SCORE, calendarDayHashMap[position][OK_SCORE]));
                decoratorList.add(new EventDecorator(GREAT_SCORE, calendarDayHashMap[position][GREAT_SCORE]));
                // The post is skipped once the fragment is detached from its activity, so the
                // views are not touched after the screen has gone.
                if (mUIHandler != null && getActivity() != null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateStatistics();
                            // All old decorators are removed before the new three are added;
                            // otherwise days from the previous category or load would keep their
                            // colours.
                            materialCalendarView.removeDecorators();
                            materialCalendarView.addDecorators(decoratorList);
                        }
                    });
                }

            }
        }).start();
        L.e("start" + System.currentTimeMillis());
        L.e("removed decorators" + System.currentTimeMillis());
        L.e(" added decorators" + System.currentTimeMillis());
        L.e(" invalidated decorators" + System.currentTimeMillis());
        L.e("updated statistics" + System.currentTimeMillis());
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Date is selected from calendar
        GoogleAnalyticHelper.sendCustomEvent(getContext(), "CATEGORY_TRACK_HABIT", "ACTION_HABITS_INPUT_SCREEN");
        // The selected day is sent as epoch milliseconds under "SELECTED_DATE", and the new screen
        // opens with a zoom transition.
        Intent intent = new Intent(getActivity(), HabitsInputActivity.class);
        // The tap's selection is cleared right away, so the day is not left highlighted in the
        // selection colour over its score drawable.
        materialCalendarView.setDateSelected(date, false);
        intent.putExtra("SELECTED_DATE", date.getDate().getTime());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.zoom_enter, R.anim.stay);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // Only the month and year of this Calendar matter to updateStatistics; the decorators
        // don't depend on the month.
        currentMonth = date.getCalendar();
        month_name.setText(WelvaToTimeUtils.getMonthMMMM(currentMonth.getTimeInMillis()));
        updateStatistics();
    }

    /**
     * Shows two sets of counts for the selected category. The totals are the sizes of the great,
     * ok and bad sets across every loaded day. The monthly counts keep only days whose month and
     * year both match currentMonth. For example, with March shown, a March day from another year
     * counts in the total but not in the monthly figure.
     */
    private void updateStatistics() {
        HashSet great = calendarDayHashMap[currentPosition][GREAT_SCORE];
        HashSet ok = calendarDayHashMap[currentPosition][OK_SCORE];
        HashSet bad = calendarDayHashMap[currentPosition][BAD_SCORE];

        total_great.setText("" + great.size());
        total_bad.setText("" + bad.size());
        total_ok.setText("" + ok.size());
        //monthly stats
        Calendar currentDate = currentMonth;
        int monthOfYear = currentDate.get(Calendar.MONTH);
        int year = currentDate.get(Calendar.YEAR);
        int monthly_great_count = 0;
        int monthly_ok_count = 0;
        int monthly_bad_count = 0;
        for (CalendarDay day : (HashSet<CalendarDay>) great) {
            Calendar ci = day.getCalendar();
            int monthOfYearTemp = ci.get(Calendar.MONTH);
            int yearTemp = ci.get(Calendar.YEAR);
            if (monthOfYear == monthOfYearTemp && year == yearTemp) {
                monthly_great_count++;
            }
        }

        for (CalendarDay day : (HashSet<CalendarDay>) ok) {
            Calendar ci = day.getCalendar();
            int monthOfYearTemp = ci.get(Calendar.MONTH);
            int yearTemp = ci.get(Calendar.YEAR);
            if (monthOfYear == monthOfYearTemp && year == yearTemp) {
                monthly_ok_count++;
            }
        }

        for (CalendarDay day : (HashSet<CalendarDay>) bad) {
            Calendar ci = day.getCalendar();
            int monthOfYearTemp = ci.get(Calendar.MONTH);
            int yearTemp = ci.get(Calendar.YEAR);
            if (monthOfYear == monthOfYearTemp && year == yearTemp) {
                monthly_bad_count++;
            }
        }
        monthly_bad.setText(monthly_bad_count + "");
        monthly_great.setText(monthly_great_count + "");
        monthly_ok.setText(monthly_ok_count + "");
    }


    /**
     * Colours every day in its own copy of one score's set with that score's drawable; the
     * calendar calls shouldDecorate for each day and decorate once for the matching days.
     */
    public class EventDecorator implements DayViewDecorator {

        private final HashSet<CalendarDay> dates;
        private final int score;

        public EventDecorator(int score, Collection<CalendarDay> dates) {
            this.score = score;
            this.dates = new HashSet<>(dates);

        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // A score outside these four cases leaves the day undecorated.
            switch (score) {
                case NO_SCORE:
                    view.setSelectionDrawable(notSetDrawable);
                    break;
                case BAD_SCORE:
                    view.setSelectionDrawable(badDrawable);
                    break;
                case OK_SCORE:
                    view.setSelectionDrawable(okDrawable);
                    break;
                case GREAT_SCORE:
                    view.setSelectionDrawable(goodDrawable);
                    break;
            }
        }
    }

    private class HabitsLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects the session patient's rows, excludes rows whose sync_type is '303', and
            // orders them newest first, so the last row visited in onLoadFinished is the oldest.
            String where = "patient_id=" + patientUUID + " AND sync_type!='303'";
            return new CursorLoader(getActivity(), LocalDataPersistenceHelper.WELVATO_DATA_HABITS_URI,
                    null, where, null, "date DESC ");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            long lastdate = 0;
            // Every set is emptied first, so a reload that drops or changes a row doesn't leave
            // the old day in any set.
            for (int k = 0; k < 4; k++) {
                for (int j = 0; j < 4; j++) {
                    calendarDayHashMap[k][j].clear();
                }
            }
            // With no rows, the hint changes to prompt the first entry and lastdate stays 0.
            if (cursor != null && cursor.moveToFirst()) {
                precautionary_text_for_chat.setText("Aim is to make every day green");
                do {
                    HabitsLocal habits = HabitsLocal.convertToHabit(cursor);
                    String habit = habits.getHabit();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(habits.getVisitDate());
                    // Days are grouped by CalendarDay, so two rows for the same date and score
                    // count once. Two rows for the same date with different scores put that day in
                    // both score sets.
                    CalendarDay day = CalendarDay.from(calendar);

                    try {
                        JSONObject jsonObject = new JSONObject(habit);
                        long diet = NO_SCORE;
                        long sleep = NO_SCORE;
                        long water = NO_SCORE;
                        long exercise = NO_SCORE;
                        if (jsonObject.has(JSON_KEY_DIET)) {
                            diet = jsonObject.getLong(JSON_KEY_DIET);
                        }
                        if (jsonObject.has(JSON_KEY_SLEEP)) {
                            sleep = jsonObject.getLong(JSON_KEY_SLEEP);
                        }
                        if (jsonObject.has(JSON_KEY_WATER)) {
                            water = jsonObject.getLong(JSON_KEY_WATER);
                        }
                        if (jsonObject.has(JSON_KEY_EXERCISE)) {
                            exercise = jsonObject.getLong(JSON_KEY_EXERCISE);
                        }
                        // The JSON values are used directly as the score index. A value outside
                        // 0..3 throws ArrayIndexOutOfBoundsException, which is caught below.
                        // Categories already added for that row stay added, and the later ones are
                        // skipped.
                        calendarDayHashMap[0][(int) diet].add(day);
                        calendarDayHashMap[1][(int) sleep].add(day);
                        calendarDayHashMap[2][(int) water].add(day);
                        calendarDayHashMap[3][(int) exercise].add(day);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // lastdate is updated even when the row's JSON failed to parse, so an
                    // unparseable row still extends the calendar range.
                    lastdate = habits.getVisitDate();
                } while (cursor.moveToNext());
            } else {
                precautionary_text_for_chat.setText("Click a date to track your habits");
            }
            // The lower bound moves back to the first day of the oldest record's month, so every
            // stored day can be browsed. With no rows, lastdate is 0, which is below minDate, so
            // the bound becomes the month containing time 0.
            if (lastdate < minDate.getTimeInMillis()) {
                MaterialCalendarView.StateBuilder builder = materialCalendarView.newState();
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                builder.setMaximumDate(calendar);
                calendar.setTimeInMillis(lastdate);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                minDate = calendar;
                builder.setMinimumDate(minDate);
                builder.commit();
            }
            // The calendar and counts are redrawn for whichever category tab is selected, not
            // always diet.
            setDecorators(currentPosition);


        }

        /**
         * Nothing is released here because the fragment keeps only the day sets built from the
         * cursor, not the cursor itself.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
