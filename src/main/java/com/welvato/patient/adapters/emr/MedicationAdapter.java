/*
 * Shows a patient's medications as recycler rows and lets the user set or delete dose reminders
 * from each row. onBindViewHolder builds two text lines from a MedicationLocal, translating labels
 * through the static translation table in PatientVisitActivity, then asks UserDatabaseHelper for
 * stored reminders to choose the alarm button's icon, tag and click listener. The set listener
 * writes one Reminder per dosed slot through createReminder, schedules each stored reminder with
 * ApplicationAlarmManager and shows a confirmation dialog. The remove listener asks before
 * deleting. Both listeners call updateList, so the rebind flips the button between the two modes.
 */
package com.welvato.patient.adapters.emr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvato.patient.R;
import com.welvato.patient.adapters.CustomAdapter;
import com.welvato.patient.helper.GoogleAnalyticHelper;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.MedicationLocal;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.reminders.ApplicationAlarmManager;
import com.welvato.patient.reminders.ReminderUtils;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.activities.PatientVisitActivity;
import com.welvato.patient.util.L;
import com.welvato.patient.util.languageTranslation.LanguageActualWords;
import com.welvato.patient.viewholders.emr.MedicationMyViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Generic over the holder type to fit CustomAdapter; each bind casts the holder back to
 * MedicationMyViewHolder.
 */
public class MedicationAdapter<VH extends MedicationMyViewHolder> extends CustomAdapter<VH> {

    /**
     * The holder most recently bound; every onBindViewHolder call overwrites it, so it refers to
     * the current row only during that call.
     */
    MedicationMyViewHolder holder;

    private static final String ARE_YOU_SURE_YOU_WANT_TO_DELETE_THE_REMINDER = "Are you sure you want to delete the reminder?";
    /**
     * Starts as an empty list so getItemCount gives 0 before updateList runs; updateList replaces
     * the reference rather than copying it.
     */
    private List<MedicationLocal> mData = new ArrayList<>();

    /**
     * Expects the clicked view's tag to be the MedicationLocal that onBindViewHolder stores when
     * the medicine has no reminders. Each slot whose dosage passes isValid gets its own reminder,
     * keyed 1 (breakfast) to 4 (bedtime), plus an analytics event and a word for the dialog text.
     */
    private View.OnClickListener setReminderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final MedicationLocal record = (MedicationLocal) v.getTag();
            final String medicineName = record.getMedicineComplexName();
            StringBuilder text = new StringBuilder();
            if (isValid(record.getMedicineDosageBreakfast())) {
                text.append("morning" + ", ");
                GoogleAnalyticHelper.sendCustomEvent(mContext, "MEDICATION_NAME", "BREAKFAST_MEDICATION");
                UserDatabaseHelper.addReminder(mContext, createReminder(record, 1));
            }
            if (isValid(record.getMedicineDosageLunch())) {
                text.append("lunch" + ", ");
                GoogleAnalyticHelper.sendCustomEvent(mContext, "MEDICATION_NAME", "LUNCH_MEDICATION");
                UserDatabaseHelper.addReminder(mContext, createReminder(record, 2));
            }
            if (isValid(record.getMedicineDosageDinner())) {
                text.append("dinner" + ", ");
                GoogleAnalyticHelper.sendCustomEvent(mContext, "MEDICATION_NAME", "DINNER_MEDICATION");
                UserDatabaseHelper.addReminder(mContext, createReminder(record, 3));
            }
            if (isValid(record.getMedicineDosageNight())) {
                text.append("bedtime" + ", ");
                GoogleAnalyticHelper.sendCustomEvent(mContext, "MEDICATION_NAME", "BED_TIME_MEDICATION");
                UserDatabaseHelper.addReminder(mContext, createReminder(record, 4));
            }
            // Rebinding makes onBindViewHolder find the new reminders and switch this row's button
            // to the remove listener.
            updateList(mData);
            // Reads back all stored reminders for this medicine, not only the ones just added, and
            // passes each to the alarm manager.
            List<Reminder> reminders = UserDatabaseHelper.getReminderForMedication(mContext, record.getMedicineId());
            if (reminders != null) {
                for (int i = -1; ++i < reminders.size(); ) {
                    Reminder reminder = reminders.get(i);
                    ApplicationAlarmManager.broadCastMedicationAlarm(mContext, reminder);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Reminder is set");
                String set = " ";
                try {
                    // Turns the slot list into prose. For text "morning, lunch, bedtime, ",
                    // dropping the last two chars gives "morning, lunch, bedtime". The last ", "
                    // in that prefix sits at the same index in text, where the comma becomes a
                    // space with " and" inserted, giving "morning, lunch and  bedtime, ". Trimming
                    // two chars and collapsing the double space yields "morning, lunch and
                    // bedtime". With one slot no ", " remains, so the word is used as is.
                    set = text.toString().substring(0, text.toString().length() - 2);
                    int lastIndex = set.lastIndexOf(", ");
                    if (lastIndex >= 0) {
                        text.setCharAt(lastIndex, ' ');
                        text.insert(lastIndex, " and");
                    }
                    set = text.toString().substring(0, text.toString().length() - 2);
                    set = set.replace("  ", " ");
                } catch (Exception ex) {
                    L.i("Error in Medication Adapter");
                }
                builder.setMessage("Reminder is set for " + set + ".\nPlease disable the alarm after the prescribed duration.\n\nYou can change the default timings from settings page.");
                builder.setNeutralButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // medicineName was captured as final at click time, so this inner
                                // listener can build the broadcast's confirmation text from it.
                                mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Reminder Added for " + medicineName));
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.show();

            } else {
                // Reached only when getReminderForMedication returns null.
                Toast.makeText(mContext, "Dosage is 0", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Confirms before deleting. On YES, the tag read is the value onBindViewHolder set when the
     * medicine already had reminders, and reminders for it are removed through UserDatabaseHelper.
     */
    private View.OnClickListener removeReminderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(ARE_YOU_SURE_YOU_WANT_TO_DELETE_THE_REMINDER)
                    .setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int which) {
                                    String medicineName = (String) v.getTag();
                                    UserDatabaseHelper.deleteRemindersForMedicine(mContext, medicineName);
                                    mContext.sendBroadcast(new Intent().setAction("broadcast_action_show_scackbar").putExtra("broadcast_extra_message", "Reminder Deleted"));
                                    // Rebinding lets onBindViewHolder find no reminders and
                                    // restore the set-reminder button.
                                    updateList(mData);
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alert = builder.show();

        }
    };

    Context activityContext;

    public MedicationAdapter(Context context, boolean enabled) {
        super(context, enabled);
        activityContext = context;
    }

    /**
     * Scratch fields reused across calls; reminder holds whichever Reminder createReminder built
     * last.
     */
    List<Reminder> reminderForMedication;
    Reminder reminder;

    /**
     * Fills sub_text1 with dose amounts and sub_text2 with route and instructions, then wires the
     * alarm button. Each call runs a database query for the row's reminders.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        this.holder = (MedicationMyViewHolder) holder;
        final MedicationLocal record = this.mData.get(position);
        this.holder.medication_name.setText(record.getMedicineComplexName());
        StringBuilder sb = new StringBuilder();
        StringBuilder medication_sub_title1 = new StringBuilder();
        StringBuilder medication_sub_title2 = new StringBuilder();
        StringBuilder time = new StringBuilder();
        String afterBefore, medicineTime, frequency, duration_unit, notes;
        long duration;
        Double morning, lunch, evening, night, CustomTime1, CustomTime2, CustomTime3, CustomTime4;

        afterBefore = record.getMedicineAfterBefore();
        medicineTime = record.getMedicineTime();
        frequency = record.getMedicineFrequency();
        duration = record.getMedicineDuration();
        duration_unit = record.getMedicineDurationUnit();
        notes = record.getMedicineNotes();

        morning = record.getMedicineDosageBreakfast();
        lunch = record.getMedicineDosageLunch();
        evening = record.getMedicineDosageDinner();
        night = record.getMedicineDosageNight();


        CustomTime1 = record.getMedicineDosageRandomTime1();
        CustomTime2 = record.getMedicineDosageRandomTime2();
        CustomTime3 = record.getMedicineDosageRandomTime3();
        CustomTime4 = record.getMedicineDosageRandomTime4();

        // Each fixed slot gets a translated label. optJSONObject(key) gives the per-language
        // strings, and optString returns "" when the selected language is absent, which falls back
        // to the key constant itself.
        if (isValid(morning) && morning != 0) {

            String breakfastString = "";
            if (PatientVisitActivity.translationsJson != null && PatientVisitActivity.translationsJson.optJSONObject(LanguageActualWords.BREAKFAST) != null)
                breakfastString = PatientVisitActivity.translationsJson
                        .optJSONObject(LanguageActualWords.BREAKFAST)
                        .optString(PatientVisitActivity.selectedLanguageCode);
            breakfastString = breakfastString.equals("") ? LanguageActualWords.BREAKFAST : breakfastString;

            // Whole amounts print without a decimal (1.0 shows as "1" via intValue) and fractions
            // stay as they are ("0.5"). Every entry ends in ", ", which is trimmed once after all
            // slots.
            sb.append(breakfastString + " - ");
            // 1.0 , 0.5 , 0.0
            if (morning % 1 == 0) {
                sb.append(morning.intValue() + ", ");
            } else {
                sb.append(morning + ", ");
            }
        }

        if (isValid(lunch) && lunch != 0) {
            String lunchString = "";
            if (PatientVisitActivity.translationsJson != null && PatientVisitActivity.translationsJson.optJSONObject(LanguageActualWords.LUNCH) != null)
                lunchString = PatientVisitActivity.translationsJson
                        .optJSONObject(LanguageActualWords.LUNCH)
                        .optString(PatientVisitActivity.selectedLanguageCode);
            lunchString = lunchString.equals("") ? LanguageActualWords.LUNCH : lunchString;

            sb.append(lunchString + " - ");
            if (lunch % 1 == 0) {
                sb.append(lunch.intValue() + ", ");
            } else {
                sb.append(lunch + ", ");
            }
        }

        if (isValid(evening) && evening != 0) {

            String dinnerString = "";
            if (PatientVisitActivity.translationsJson != null && PatientVisitActivity.translationsJson.optJSONObject(LanguageActualWords.DINNER) != null)
                dinnerString = PatientVisitActivity.translationsJson
                        .optJSONObject(LanguageActualWords.DINNER)
                        .optString(PatientVisitActivity.selectedLanguageCode);
            dinnerString = dinnerString.equals("") ? LanguageActualWords.DINNER : dinnerString;

            sb.append(dinnerString + " - ");
            if (evening % 1 == 0) {
                sb.append(evening.intValue() + ", ");
            } else {
                sb.append(evening + ", ");
            }
        }

        if (isValid(night) && night != 0) {

            String nightString = "";
            if (PatientVisitActivity.translationsJson != null && PatientVisitActivity.translationsJson.optJSONObject(LanguageActualWords.NIGHT) != null)
                nightString = PatientVisitActivity.translationsJson
                        .optJSONObject(LanguageActualWords.NIGHT)
                        .optString(PatientVisitActivity.selectedLanguageCode);
            nightString = nightString.equals("") ? LanguageActualWords.NIGHT : nightString;


            // Same output as the other slots, with label and amount appended in one call.
            if (night % 1 == 0) {
                sb.append(nightString + " - " + night.intValue() + ", ");
            } else {
                sb.append(nightString + " - " + night + ", ");
            }
        }

        //custom time
        if (isValid(CustomTime1) && CustomTime1 != 0) {
            // Custom-time doses carry no time label, only "dosage- " and the amount.
            if (CustomTime1 % 1 == 0) {
                sb.append("dosage- " + CustomTime1.intValue() + ", ");
            } else {
                sb.append("dosage- " + CustomTime1 + ", ");
            }
        }
        if (isValid(CustomTime2) && CustomTime2 != 0) {
            if (CustomTime2 % 1 == 0) {
                sb.append("dosage- " + CustomTime2.intValue() + ", ");
            } else {
                sb.append("dosage- " + CustomTime2 + ", ");
            }
        }
        if (isValid(CustomTime3) && CustomTime3 != 0) {
            if (CustomTime3 % 1 == 0) {
                sb.append("dosage- " + CustomTime3.intValue() + ", ");
            } else {
                sb.append("dosage- " + CustomTime3 + ", ");
            }
        }
        if (isValid(CustomTime4) && CustomTime4 != 0) {
            if (CustomTime4 % 1 == 0) {
                sb.append("dosage- " + CustomTime4.intValue() + ", ");
            } else {
                sb.append("dosage- " + CustomTime4 + ", ");
            }
        }
        // Breakfast 1.0 and night 0.5 build "<breakfast> - 1, <night> - 0.5, " and the substring
        // drops the final ", ". An empty builder means no slot had a nonzero dose.
        String time_of_day = sb.toString();
        if (time_of_day.length() != 0)
            this.holder.medication_sub_text1.setText(time_of_day.substring(0, time_of_day.length() - 2));
        else
            this.holder.medication_sub_text1.setText("Dosage isn't specified");

        /*Preparing medication time instructions*/

        String medicineTimeTranslation = "";
        // Instruction words are matched to translation keys without regard to case; a missing
        // translation keeps the original word.
        JSONObject itemJson = optJsonObjIgnoreCase(medicineTime);
        if (itemJson != null)
            medicineTimeTranslation = itemJson.optString(PatientVisitActivity.selectedLanguageCode, "");
        medicineTime = medicineTimeTranslation.equals("") ? medicineTime : medicineTimeTranslation;


        String afterBeforeTranslation = "";
        JSONObject afterBeforeJson = optJsonObjIgnoreCase(afterBefore);
        if (afterBeforeJson != null)
            afterBeforeTranslation = afterBeforeJson.optString(PatientVisitActivity.selectedLanguageCode, "");

        afterBefore = afterBeforeTranslation.equals("") ? afterBefore : afterBeforeTranslation;

        String frequencyTranslation = "";
        JSONObject frequencyJson = optJsonObjIgnoreCase(frequency);
        if (frequencyJson != null)
            frequencyTranslation = frequencyJson.optString(PatientVisitActivity.selectedLanguageCode, "");
        frequency = frequencyTranslation.equals("") ? frequency : frequencyTranslation;


        String durationTiming = "";
        // With duration 5 and unit "days" this gives "5 days", or 5 followed by the translated
        // unit when the table has one.
        JSONObject timeJson = optJsonObjIgnoreCase(duration_unit);
        if (timeJson != null)
            durationTiming = timeJson.optString(PatientVisitActivity.selectedLanguageCode, "");

        if (duration > 0) {
            if (durationTiming.equals("")) {
                durationTiming = duration + " " + duration_unit;
            } else {
                durationTiming = duration + " " + durationTiming;
            }
        }

        // Separators go only between nonempty parts. For example, time "Morning", afterBefore
        // "after food", frequency "daily", duration "5 days" and empty notes give "Morning after
        // food - daily - 5 days".
        if (!medicineTime.isEmpty()) {
            time.append(medicineTime).append(" ");
        }
        time.append(afterBefore);
        if (!time.toString().isEmpty() && !frequency.isEmpty()) time.append(" - ");
        time.append(frequency);
        if (!time.toString().isEmpty() && !durationTiming.isEmpty()) time.append(" - ");
        time.append(durationTiming);
        if (!time.toString().isEmpty() && !notes.isEmpty()) time.append(". ");

        time.append(notes);
        // Prefix with a left-to-right mark
        time.insert(0, "\u200e");

        // The trimmed getMedicineWhere value leads the line, followed by ", " when it is not
        // empty.
        String medication_sub_txt2 = record.getMedicineWhere().trim();

        if (!medication_sub_txt2.equals("")) {
            medication_sub_txt2 = medication_sub_txt2.concat(", ");
        }
        medication_sub_txt2 = medication_sub_txt2 + time.toString();

        // The left-to-right mark is stripped for this test, so a row with no route and no
        // instructions hides both the text and its icon instead of showing an invisible character.
        if (!medication_sub_txt2.replaceAll("\u200e", "").isEmpty()) {
            this.holder.medication_sub_text2.setVisibility(View.VISIBLE);
            this.holder.medication_sub_text2_icon.setVisibility(View.VISIBLE);
            this.holder.medication_sub_text2.setText(medication_sub_txt2);
        } else {
            this.holder.medication_sub_text2.setVisibility(View.GONE);
            this.holder.medication_sub_text2_icon.setVisibility(View.GONE);
        }

        // A medicine with at least one reminder gets the alarm-off icon and the remove listener,
        // tagged with its ID. Otherwise the tag is the whole record, which the set listener needs
        // in order to read dosages and names.
        reminderForMedication = UserDatabaseHelper.getReminderForMedication(mContext, record.getMedicineId());
        if (reminderForMedication != null && reminderForMedication.size() >= 1) {
            this.holder.medication_alarm.setTag(record.getMedicineId());
            this.holder.medication_alarm.setImageResource(R.drawable.ic_alarm_off);

            this.holder.medication_alarm.setOnClickListener(removeReminderClickListener);
        } else {
            this.holder.medication_alarm.setTag(record);
            this.holder.medication_alarm.setImageResource(R.drawable.ic_set_reminder);

            this.holder.medication_alarm.setOnClickListener(setReminderClickListener);
        }
    }

    /**
     * Treats -1 and 0 as no dose; any other amount, including a fraction like 0.5, counts. The
     * Double is unboxed for both comparisons.
     */
    private boolean isValid(Double value) {
        if (value != -1 && value != 0) {
            return true;
        }
        return false;
    }


    /**
     * The same constant for every position, so the adapter never mixes view types.
     */
    @Override
    public int getItemViewType(int position) {
        return 1006;
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows; the listeners pass mData back in
     * here to refresh after reminder changes.
     */
    public void updateList(List<MedicationLocal> records) {
        this.mData = records;
        notifyDataSetChanged();
    }


    /**
     * A null list from updateList shows as no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        return this.mData != null ? this.mData.size() : 0;
    }

    /**
     * Reads from the preference file named for the signed-in user, so each user keeps their own
     * slot times. An unset key yields 0.
     */
    private long getSharedPref(String whichPref) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(mContext, SessionManager.getUserName()), Context.MODE_PRIVATE);
        return sharedPref.getLong(whichPref, 0L);
    }

    /**
     * Maps slots 1 to 4 to the user's preferred time key and the matching dosage getter. It then
     * fills a medication-type Reminder tied to the medicine ID, the current user and the slot
     * number, and also keeps it in the reminder field.
     */
    private Reminder createReminder(MedicationLocal record, int timeType) {
        long time;
        double dosage;
        switch (timeType) {
            case 1:
                time = getSharedPref("morning_time");
                dosage = record.getMedicineDosageBreakfast();
                break;
            case 2:
                time = getSharedPref("lunch_time");
                dosage = record.getMedicineDosageLunch();
                break;
            case 3:
                time = getSharedPref("dinner_time");
                dosage = record.getMedicineDosageDinner();
                break;
            case 4:
                time = getSharedPref("bed_time");
                dosage = record.getMedicineDosageNight();
                break;
            default:
                time = 10;
                dosage = 10;
        }
        reminder = new Reminder();
        reminder.setEntityType(Reminder.ENTITY_TYPE_MEDICATION);
        reminder.setEntityID(record.getMedicineId());
        reminder.setCreationTime(System.currentTimeMillis());
        reminder.setReminderTime(time);
        reminder.setReminderText("NOT_USED");
        reminder.setFrequency(ReminderUtils.getInterval(0, 24, 0));
        reminder.setComplexName(record.getMedicineComplexName());
        reminder.setDosage(dosage);
        reminder.setUser(SessionManager.getInstance(mContext).getUserID());
        reminder.setTime(timeType);

        return reminder;
    }

    /**
     * Sets the drawable as the left compound drawable at its intrinsic size. Lollipop and later
     * load it through AppCompatResources, while older versions inflate it with
     * VectorDrawableCompat. Any exception is caught and printed.
     */
    public void setVectorBackground(TextView textView, int drawableId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textView.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(mContext, drawableId),
                        null, null, null);
            } else {

                textView.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(mContext.getResources(),
                        drawableId, null), null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the translation table's keys with equalsIgnoreCase and returns the first match as a
     * JSONObject. It returns null when the table is not loaded, no key matches, the key is null,
     * or the entry is not an object.
     */
    private JSONObject optJsonObjIgnoreCase(String key) {
        if (PatientVisitActivity.translationsJson == null)
            return null;

        Iterator keys = PatientVisitActivity.translationsJson.keys();

        while (keys.hasNext()) {
            String next = (String) keys.next();
            if (next.equalsIgnoreCase(key))
                return PatientVisitActivity.translationsJson.optJSONObject(next);
        }
        return null;
    }
}
