/*
 * Holds one reminder and moves it to and from the Reminders SQLite table. createTable builds the
 * table, and getContentValues turns a Reminder into row values for an insert or update.
 * getListOfRemindersFromDb queries the LocalDataPersistenceHelper reminders URI through the
 * content resolver and rebuilds one Reminder per row. The Columns names link these three methods,
 * so a column change must be made in all of them.
 */
package com.welvato.patient.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvato.patient.provider.LocalDataPersistenceHelper;

import java.util.ArrayList;
import java.util.List;

public class Reminder {

    /**
     * Row _id, set when the reminder is read from the database; getContentValues never writes it.
     */
    private long ID;
    private String entityID;
    /**
     * Holds one of the ENTITY_TYPE codes below and is stored in entity_type.
     */
    private long entityType;
    private long creationTime;
    private long reminderTime;
    private String reminderText;
    private long frequency;
    private String complexName;
    private double dosage;
    /**
     * Stored in the column named userid, which is Columns.UUID.
     */
    private String user;
    private long time;


    /**
     * Codes kept in entityType and in the entity_type column.
     */
    public static long ENTITY_TYPE_SUGAR = 100;
    public static long ENTITY_TYPE_BP =    101;
    public static long ENTITY_TYPE_INSULIN = 102;
    public static long ENTITY_TYPE_EXERCISE = 103;
    public static long ENTITY_TYPE_MEDICATION = 200;

    /**
     * The Java names differ from the stored names: COMPLEX_NAME is medicine_name, UUID is userid
     * and TIME is time_of_day.
     */
    public interface Columns {
        String _ID = "_id";
        String ENTITY_TYPE = "entity_type";
        String ENTITY_ID = "entity_id";
        String CREATION_TIME = "creation_time";
        String REMINDER_TIME = "reminder_time";
        String REMINDER_TEXT = "reminder_text";
        String FREQUENCY = "reminder_frequency";
        String COMPLEX_NAME = "medicine_name";
        String DOSAGE = "medicine_dosage";
        String UUID = "userid";
        String TIME = "time_of_day";


    }

    public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public double getDosage() {
		return dosage;
	}

	public void setDosage(double dosage) {
		this.dosage = dosage;
	}

	public String getComplexName() {
		return complexName;
	}

	public void setComplexName(String name) {
		this.complexName = name;
	}

	public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getReminderText() {
        return reminderText;
    }

    public void setReminderText(String reminderText) {
        this.reminderText = reminderText;
    }

    public long getEntityType() {
        return entityType;
    }

    public void setEntityType(long entityType) {
        this.entityType = entityType;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public static final String ENTITY_NAME = "Reminders";

    public static void createTable(SQLiteDatabase db) {
        // There is no IF NOT EXISTS here, so execSQL throws if Reminders already exists; call it
        // only when the database is first built.
        db.execSQL("Create table " + ENTITY_NAME + " (" + Columns._ID
                + " INTEGER PRIMARY KEY,"
                + Columns.ENTITY_TYPE + " INTEGER,"
                + Columns.ENTITY_ID + " TEXT,"
                + Columns.CREATION_TIME + " INTEGER,"
                + Columns.REMINDER_TIME + " INTEGER,"
                + Columns.FREQUENCY + " INTEGER,"
                + Columns.COMPLEX_NAME + " TEXT,"
                + Columns.DOSAGE + " REAL,"
                + Columns.UUID + " TEXT,"
                + Columns.TIME + " INTEGER,"
                + Columns.REMINDER_TEXT + " TEXT "
                + ");");
    }

    public static ContentValues getContentValues(Reminder reminder) {
        // _ID is left out so SQLite assigns it on insert, and an update using these values leaves
        // the key unchanged. The reminder must not be null.
        ContentValues contentValues = new ContentValues();
        
        contentValues.put(Reminder.Columns.ENTITY_TYPE, reminder.getEntityType());
        contentValues.put(Reminder.Columns.ENTITY_ID, reminder.getEntityID());
        contentValues.put(Reminder.Columns.CREATION_TIME, reminder.getCreationTime());
        contentValues.put(Reminder.Columns.REMINDER_TIME, reminder.getReminderTime());
        contentValues.put(Reminder.Columns.REMINDER_TEXT, reminder.getReminderText());
        contentValues.put(Reminder.Columns.FREQUENCY, reminder.getFrequency());
        contentValues.put(Reminder.Columns.COMPLEX_NAME, reminder.getComplexName());
        contentValues.put(Reminder.Columns.DOSAGE, reminder.getDosage());
        contentValues.put(Reminder.Columns.UUID, reminder.getUser());
        contentValues.put(Reminder.Columns.TIME, reminder.getTime());
        return contentValues;
    }

    public static List<Reminder> getListOfRemindersFromDb(Context context, String[] columns,String selection, String[] selectionArgs) {
        Cursor cursor = null;
        List<Reminder> listOfReminders = new ArrayList<Reminder>();
        try {
            // A null columns array returns every column. A projection missing any of the eleven
            // columns read below makes getColumnIndexOrThrow throw, and the catch turns that into
            // a null result. No sort order is passed, so row order is left to the provider.
            cursor = context.getContentResolver().query(LocalDataPersistenceHelper.WELVATO_DATA_REMINDERS, columns,selection, selectionArgs, null);

            // A null cursor, or one with no rows, skips the loop and falls through to return null,
            // so callers get null rather than an empty list when nothing matches.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long ID = cursor.getLong(cursor.getColumnIndexOrThrow(Columns._ID));
                    long entityType = cursor.getLong(cursor.getColumnIndexOrThrow(Columns.ENTITY_TYPE));
                    String entityID = cursor.getString(cursor.getColumnIndexOrThrow(Columns.ENTITY_ID));
                    long creationTime = cursor.getLong(cursor.getColumnIndexOrThrow(Columns.CREATION_TIME));
                    long reminderTime = cursor.getLong(cursor.getColumnIndexOrThrow(Columns.REMINDER_TIME));
                    String reminderText = cursor.getString(cursor.getColumnIndexOrThrow(Columns.REMINDER_TEXT));
                    long frequency = cursor.getLong(cursor.getColumnIndexOrThrow(Columns.FREQUENCY));
                    double dosage = cursor.getDouble(cursor.getColumnIndexOrThrow(Columns.DOSAGE));
                    String complexName = cursor.getString(cursor.getColumnIndexOrThrow(Columns.COMPLEX_NAME));
                    String user = cursor.getString((cursor.getColumnIndexOrThrow(Columns.UUID)));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(Columns.TIME));
                    
                    
                    Reminder reminder = new Reminder();
                    reminder.setID(ID);
                    reminder.setEntityID(entityID);
                    reminder.setEntityType(entityType);
                    reminder.setCreationTime(creationTime);
                    reminder.setReminderTime(reminderTime);
                    reminder.setReminderText(reminderText);
                    reminder.setFrequency(frequency);
                    reminder.setDosage(dosage);
                    reminder.setComplexName(complexName);
                    reminder.setUser(user);
                    reminder.setTime(time);
                    listOfReminders.add(reminder);
                    // The loop stops once moveToNext passes the last row; three rows give a list
                    // of three reminders.
                    cursor.moveToNext();
                }
                return listOfReminders;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while reading returns null instead of a partial list.
            return null;
        } finally {
            try {
                // Runs on every exit path, including the early return of the filled list, so the
                // cursor is closed whether or not rows were read.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
