/*
 * Records the user's answer to a habits notification: it cancels the notification whose id came in
 * the extras, turns the intent action into a score and stores it with the notification time
 * through UserDatabaseHelper.
 */
package com.welvato.patient.reminders;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;

public class HabitNotificationResponseHandler extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);


        /* Get data from intent object */
        Bundle bundle = intent.getExtras();
        int selectedHabit = bundle.getInt(ReminderUtils.EXTRA_SELECTED_HABIT_INT, 0);
        // This is the same id HabitsAlarmReceiver passed to notify, so the tapped notification is
        // removed.
        mNotificationManager.cancel(selectedHabit);

        long date = bundle.getLong(ReminderUtils.NOTIFICATION_TIME, 0);

        String uuid = bundle.getString(ReminderUtils.EXTRA_USER_UUID, "");
        // GREAT gives 3, OK gives 2 and BAD gives 1; any other action keeps 0.
        long response = 0; // 0 is nothing Done

        /* Use intent action to identify what user has chosen */
        if(intent.getAction().equals(ReminderUtils.ACTION_GREAT)) {
            response = 3;
        }

        if(intent.getAction().equals(ReminderUtils.ACTION_OK)){
            response = 2;
        }

        if(intent.getAction().equals(ReminderUtils.ACTION_BAD)){
            response = 1;
        }

        // Nothing is stored when the bundle has no user extra, since the default then fails this
        // check.
        if(!uuid.isEmpty()) {
            UserDatabaseHelper.insertOrUpdateHabit(context, date, selectedHabit, response);
        }


    }
}
