/*
 * Shows the signed-in user's profile and reminder settings, and lets the user edit reminder times,
 * snooze length and the habit toggle, log out, or open the profile and password screens. Two
 * cursor loaders drive the page. ProfileCallbacks reads the user's patient row and hands it to
 * bindAllViews, which fills the key/value rows. ReminderCallbacks refreshes the time labels from
 * preferences and groups reminder rows into one card per medicine. Reminder times, snooze and
 * habit settings live in per-user SharedPreferences through the shared pref and editor fields, so
 * onCreate must open them before setupAllviews reads them.
 */
package com.welvato.patient.ui.activities;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welvato.patient.R;
import com.welvato.patient.helper.UserPreferenceManager;
import com.welvato.patient.model.AppConfigModel;
import com.welvato.patient.model.Reminder;
import com.welvato.patient.preLaunch.MobileNumberLoginActivity;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.provider.dbhelper.UserDatabaseHelper;
import com.welvato.patient.reminders.ApplicationAlarmManager;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.ui.views.TextDrawable;
import com.welvato.patient.util.Fonts;
import com.welvato.patient.util.WelvaToTimeUtils;
import com.welvato.patient.util.WelvaToUtils;
import com.welvato.patient.util.L;
import com.welvato.patient.util.LogoutUtil;
import com.welvato.patient.util.UserSessionUtil;

import java.util.Calendar;
import java.util.List;

/**
 * This Activity class will give you details of APP settings and User settings
 */
public class UserSettingsActivity extends AppCompatActivity implements View.OnClickListener,
		AppBarLayout.OnOffsetChangedListener {

	/**
	 * Column positions in the profile cursor, resolved by name in ProfileCallbacks.onLoadFinished
	 * just before bindAllViews reads them. They are static, so every instance shares them, and
	 * they stay -1 until the first profile row loads.
	 */
	private static int INDEX_NAME = -1;
	private static int INDEX_MOBILE = -1;
	private static int INDEX_GENDER = -1;
	private static int INDEX_AGE = -1;
	private static int INDEX_DIABETES_TYPE = -1;
	private static int INDEX_INSULIN_DEP = -1;
	private static int INDEX_YEARS_SINCE = -1;
	private static int INDEX_FAMILY_HISTORY = -1;
	private static int INDEX_OTHER_CONDITIONS = -1;
	private static int INDEX_PASSWORD = -1;
	private static int INDEX_WEIGHT = -1;
	private static int INDEX_HEIGHT = -1;

	/**
	 * Views of the medicine card being filled. They are kept as fields so that consecutive cursor
	 * rows for the same medicine write their time slots into one card instead of inflating a new
	 * one.
	 */
	private TextView medName, medTimeBF, medTimeLunch, medTimeDin, medTimeMidNt;
	/**
	 * Medicine name from the previous reminder row, used to detect where a new card starts. It is
	 * reset to a single space at the start of each load, so the first row opens a new card.
	 */
	private String prevComplexName = " ";

	private LinearLayout active_reminder_layout;

	private ImageView nameHeader;
	private View inflatedLayout;

	private TextView morningRemTime, lunchRemTime, dinnerRemTime, bedtimeRemTime, activeRemindersText;
	private TextView snoozeTimeText, habitsTimeRemTime;
	private ImageView deleteRem;
	private Switch isHabitEnabled;

	/**
	 * Shared by every time picker: only hour, minute and second are overwritten. The date and
	 * milliseconds are kept from when the activity was created, so the stored millis carry that
	 * date even though only the time of day is displayed.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Opened in onCreate for the current user. The editor is created once and reused for every
	 * write, and each write is followed by a synchronous commit.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	/**
	 * Supplies the user id used in both loader selections and the current user's email shown in
	 * the account section.
	 */
	SessionManager mUserManager = SessionManager.getInstance(this);
	private String entityID;

	LocalDataPersistenceHelper dbhelper;

	/**
	 * Kept as fields so that loader id 0 maps to the profile query and id 1 to the reminders query
	 * when initLoader is called.
	 */
	ProfileCallbacks mProfileCallbacks = new ProfileCallbacks();
	ReminderCallbacks mReminderCallbacks = new ReminderCallbacks();

	AppBarLayout appBarLayout;
	CollapsingToolbarLayout collapsingToolbar;
	private Toolbar mToolBar;

	/**
	 * Overwritten from the app config in setupAllviews. They decide whether the timing and habit
	 * reminder sections are shown.
	 */
	private boolean showEMR = true;
	private boolean showHabitsFragment = true;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true, so the selection is always consumed, but only the
		// update-personal-info item opens the edit screen.
		if (item.getItemId() == R.id.menu_update_personal_info) {
			EditProfileActivity.launchEditProfileActivity(this);
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		// Listeners for these ids are registered in setupAllviews and setHabitLayout. The password
		// update button is wired in bindAllViews, so it responds only after the profile has
		// loaded.
		switch (view.getId()) {
			case R.id.start_diabetes_setup_button:
				DiabetesStaticData.startDiabetesUpdateActivity(this);
				break;
			case R.id.settings_page_logout:
				// The dialog is not cancelable, so it closes only through YES or NO.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
				alertDialog.setTitle("Log out");
				alertDialog.setMessage("Are you sure you want to Log out?");
				alertDialog.setCancelable(false);
				alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Local data is cleared before the login screen starts. CLEAR_TASK
						// together with NEW_TASK removes every activity in the task, so Back
						// cannot return to the settings page, and finish() ends this screen as
						// well.
						new LogoutUtil(UserSettingsActivity.this).clearData();
						Intent logoutIntent = new Intent(UserSettingsActivity.this, MobileNumberLoginActivity.class);
						logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(logoutIntent);
						finish();
						dialog.dismiss();
					}
				});

				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

				alertDialog.show();
				break;
			case R.id.morning_rem_edit:
				// The meal reminders pass isHabit false, so choosing a time also runs
				// broadCastReminders. No prefix is added to the label.
				pickTimeAndBroadcast("morning_time", morningRemTime, false, "");
				break;
			case R.id.afternoon_rem_edit:
				pickTimeAndBroadcast("lunch_time", lunchRemTime, false, "");
				break;
			case R.id.evening_rem_edit:
				pickTimeAndBroadcast("dinner_time", dinnerRemTime, false, "");
				break;
			case R.id.bedtime_rem_edit:
				pickTimeAndBroadcast("bed_time", bedtimeRemTime, false, "");
				break;
			case R.id.habit_rem_edit:
				// Only the habit row passes true. Its prefix matches the text ReminderCallbacks
				// writes, so the label looks the same after a pick and after a reload.
				pickTimeAndBroadcast("habits_time", habitsTimeRemTime, true, "Every day at ");
				break;
			case R.id.snooze_time_edit:
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Set snooze time (in mins)");

				final EditText input = new EditText(this);
				// The two-character limit and numeric input keep entries between 0 and 99. For
				// example, typing 5 stores 5 and shows "05 mins".
				InputFilter[] filterArray = new InputFilter[1];
				filterArray[0] = new InputFilter.LengthFilter(2);

				input.setFilters(filterArray);
				input.setInputType(InputType.TYPE_CLASS_NUMBER);
				builder.setView(input);

				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// An empty entry makes parseInt throw. The catch below then skips both
							// the preference write and the label update, and the dialog still
							// closes. The parsed int is widened to long by putLong.
							editor.putLong("snooze_time", Integer.parseInt(input.getText().toString()));
							editor.commit();

							// Reads back the value just committed. Values below ten get a leading
							// zero (7 shows "07 mins", 25 shows "25 mins"), the same format
							// ReminderCallbacks uses.
							long snoozeTime = pref.getLong("snooze_time", 10);
							if (snoozeTime < 10)
								snoozeTimeText.setText("0" + snoozeTime + " mins");
							else
								snoozeTimeText.setText(snoozeTime + " mins");
						} catch (Exception e) {
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder.show();
				// Applied after show(), once the input sits inside the dialog's layout. The width
				// of 150 is in pixels, and the input text is centred inside it.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						150, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;

				input.setGravity(Gravity.CENTER);
				input.setLayoutParams(params);
				break;
			case R.id.update_value:
				PasswordChangeActivity.launchUpdatePasswordActivity(this);
				break;
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	/**
	 * Expects the cursor to be positioned on a row and the static indexes already resolved, which
	 * ProfileCallbacks.onLoadFinished does before calling this. Missing values are turned into
	 * "NA" or a blank string before anything is displayed.
	 */
	private void bindAllViews(Cursor cursor) {

		String userName = cursor.getString(INDEX_NAME);
		String mobile = cursor.getString(INDEX_MOBILE);
		String gender = cursor.getString(INDEX_GENDER);
		long birthDate = cursor.getLong(INDEX_AGE);
		String diabetesType = cursor.getString(INDEX_DIABETES_TYPE);
		int typeOfTreatment = cursor.getInt(INDEX_INSULIN_DEP);
		cursor.getInt(INDEX_YEARS_SINCE);
		int familyHistoryInt = cursor.getInt(INDEX_FAMILY_HISTORY);
		String otherConditions = cursor.getString(INDEX_OTHER_CONDITIONS);
		cursor.getString(INDEX_PASSWORD);
		// getLong returns a primitive that is boxed here, so the null checks below never trigger.
		// Only zero produces "NA". A non-zero height is shown as feet and inches joined by ' and "
		// marks.
		Long heightValue = cursor.getLong(INDEX_HEIGHT);
		Long weightValue = cursor.getLong(INDEX_WEIGHT);

		String height = heightValue != null && heightValue != 0
				? WelvaToUtils.getHeightInFeet(heightValue) + "'" + WelvaToUtils.getHeightInInch(heightValue) + "\"" : "NA";
		String weight = weightValue != null && weightValue != 0 ? "" + weightValue : "NA";

		SessionManager.getInstance(this);
		// getInstance is called before the static user info is read. An acquisition channel above
		// 1 hides the whole diabetes profile card.
		if (SessionManager.mUserInfo.getAcqChannel() > 1) {
			// hide diabetes profile card
			findViewById(R.id.diabetes_profile_card).setVisibility(View.GONE);
		} else {
			findViewById(R.id.diabetes_profile_card).setVisibility(View.VISIBLE);
		}
		// An age of 0 becomes a blank string. For example, gender "0", age 34 and no mobile number
		// give the header "Male 34, NA".
		int age = WelvaToTimeUtils.getAgeFromDOB(birthDate);

		String ageValue = "";
		if (age == 0) {
			ageValue = "";
		} else {
			ageValue = age + "";
		}

		// An empty or null gender becomes "NA". The codes "0" and "1" map to Male and Female, and
		// any other stored text is shown unchanged.
		if (gender == null || gender.isEmpty()) {
			gender = "NA";
		}

		if (gender.equals("0"))
			gender = "Male";

		if (gender.equals("1"))
			gender = "Female";

		if (mobile == null || mobile.isEmpty()) {
			mobile = "NA";
		}

		if (otherConditions == null || otherConditions.isEmpty()) {
			otherConditions = "NA";
		}

		if (diabetesType == null || diabetesType.isEmpty()) {
			diabetesType = "NA";
		}
		String genderAndAge = gender+" "+ageValue+", "+mobile;
		String familyHistory = "NA";
		// -1 means unknown and 1 means yes. Every other value, including 0, is shown as "No".
		if (familyHistoryInt == -1) {
			familyHistory = "NA";
		} else if (familyHistoryInt == 1) {
			familyHistory =  "Yes";
		} else {
			familyHistory = "No";
		}

		String diabetesTypeFinal = diabetesType;
		// The suffix is appended with no space, so "Type 2" with flag 1 shows "Type 2(Insulin
		// dependent)".
		if (typeOfTreatment == 1) {
			diabetesTypeFinal += "(Insulin dependent)";
		}
		// The list is trimmed, then each single space is replaced, so "asthma thyroid" becomes
		// "asthma, thyroid".
		otherConditions = otherConditions.trim();
		otherConditions = otherConditions.replace(" ", ", ");
		// The email comes from the session's current user, not from the profile cursor.
		String email = mUserManager.getCurrentUser().getEmail();
		String regMobile = mobile;


		((TextView) findViewById(R.id.settings_header_sub_info)).setText(genderAndAge);

		((TextView) findViewById(R.id.settings_layout_diabetes_type).findViewById(R.id.settings_key)).setText("Type of diabetes");
		((TextView) findViewById(R.id.settings_layout_diabetes_type).findViewById(R.id.settings_value)).setText(diabetesTypeFinal);

		((TextView) findViewById(R.id.settings_layout_height_weight).findViewById(R.id.height_value)).setText(height);
		((TextView) findViewById(R.id.settings_layout_height_weight).findViewById(R.id.weight_value)).setText(weight );

		((TextView) findViewById(R.id.settings_layout_family_history).findViewById(R.id.settings_key)).setText("Diabetes is in family");
		((TextView) findViewById(R.id.settings_layout_family_history).findViewById(R.id.settings_value)).setText(familyHistory);

		((TextView) findViewById(R.id.settings_layout_other_conditions).findViewById(R.id.settings_key)).setText("Other conditions");
		((TextView) findViewById(R.id.settings_layout_other_conditions).findViewById(R.id.settings_value)).setText(otherConditions);

		((TextView) findViewById(R.id.settings_layout_account_name).findViewById(R.id.settings_key)).setText("Name");
		((TextView) findViewById(R.id.settings_layout_account_name).findViewById(R.id.settings_value)).setText(userName);

		((TextView) findViewById(R.id.settings_layout_account_age).findViewById(R.id.settings_key)).setText("Age");
		((TextView) findViewById(R.id.settings_layout_account_age).findViewById(R.id.settings_value)).setText(ageValue);

		((TextView) findViewById(R.id.settings_layout_account_gender).findViewById(R.id.settings_key)).setText("Gender");
		((TextView) findViewById(R.id.settings_layout_account_gender).findViewById(R.id.settings_value)).setText(gender);

		((TextView) findViewById(R.id.settings_layout_account_contact).findViewById(R.id.settings_key)).setText("Mobile");
		((TextView) findViewById(R.id.settings_layout_account_contact).findViewById(R.id.settings_value)).setText(regMobile);

		((TextView) findViewById(R.id.settings_layout_account_mail).findViewById(R.id.settings_key)).setText("Email");
		((TextView) findViewById(R.id.settings_layout_account_mail).findViewById(R.id.settings_value)).setText(email);

		((TextView) findViewById(R.id.settings_layout_account_password).findViewById(R.id.settings_key)).setText("Password");
		((TextView) findViewById(R.id.settings_layout_account_password).findViewById(R.id.settings_value)).setText("*******");

		((TextView) findViewById(R.id.settings_layout_account_version).findViewById(R.id.settings_key)).setText("App Version");
		((TextView) findViewById(R.id.settings_layout_account_version).findViewById(R.id.settings_value)).setText(WelvaToUtils.getCurrentVersionName(getApplicationContext()));
		// The password row appears only for email logins. Its update button is made visible and
		// wired to onClick either way, which opens the password change screen.
		if (new UserSessionUtil().isAppLoggedInWithEmail(this)) {
			findViewById(R.id.settings_layout_account_password).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.settings_layout_account_password).setVisibility(View.GONE);
		}
		findViewById(R.id.settings_layout_account_password).findViewById(R.id.update_value).setVisibility(View.VISIBLE);
		findViewById(R.id.settings_layout_account_password).findViewById(R.id.update_value).setOnClickListener(this);


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_settings_activity_new);
		dbhelper = LocalDataPersistenceHelper.getInstance(getApplicationContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
		}
		setupActionBar();
		appBarLayout = findViewById(R.id.appbar);
		appBarLayout.addOnOffsetChangedListener(this);
		// Preferences and the editor must exist before setupAllviews, which reads the habit flag
		// and wires listeners that commit through the editor. The loaders start afterwards because
		// their callbacks write into views found in setupAllviews.
		pref = getSharedPreferences(UserPreferenceManager.getPreferencesForCurrentUser(getApplicationContext(), SessionManager.getUserName()), MODE_PRIVATE);
		editor = pref.edit();
		collapsingToolbar = findViewById(R.id.collapsing_toolbar);
		setupAllviews();
		setupaccountInfoViews();
		// Fixed loader ids, so a recreated activity takes up the loaders it started before.
		getSupportLoaderManager().initLoader(0, null, mProfileCallbacks);
		// Reminder rows load under id 1, next to the profile loader.
		getSupportLoaderManager().initLoader(1, null, mReminderCallbacks);
		nameHeader = findViewById(R.id.name_header);
		SessionManager.getInstance(this);
		// The avatar is drawn only for a non-blank name: the first character of the trimmed name,
		// upper-cased, inside a round drawable. A name that trims to "bo" shows "B".
		if (SessionManager.mUserInfo.getName() != null && !SessionManager.mUserInfo.getName().trim().isEmpty()) {
			TextDrawable.IShapeBuilder builder = TextDrawable.builder()
					.beginConfig()
					.textColor(Color.BLACK)
					.useFont(Fonts.getInstance(getApplicationContext()).getPtSansBold())
					.bold()
					.toUpperCase()
					.endConfig();
			SessionManager.getInstance(this);
			TextDrawable drawableToSet = builder.buildRound(SessionManager.mUserInfo.getName().trim().substring(0, 1), ContextCompat.getColor(getApplicationContext(), R.color.chat_background_color));
			nameHeader.setImageDrawable(drawableToSet);
		}

	}

	/**
	 * Installs the toolbar as the action bar with a back arrow that acts like the system Back
	 * button. It also repeats the status bar colouring done in onCreate.
	 */
	public void setupActionBar() {
		mToolBar = findViewById(R.id.settings_tool_bar);
		setSupportActionBar(mToolBar);
		mToolBar.setNavigationIcon(R.drawable.ic_action_back);
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_primary_color_green_dark));
		}
	}

	/**
	 * Registers click targets and caches the label views that ReminderCallbacks and the pickers
	 * update. The habit switch starts from the stored preference, which defaults to enabled, and
	 * the matching row state is applied at once.
	 */
	private void setupAllviews() {
		findViewById(R.id.start_diabetes_setup_button).setOnClickListener(this);
		findViewById(R.id.settings_page_logout).setOnClickListener(this);


		findViewById(R.id.morning_rem_edit).setOnClickListener(this);
		findViewById(R.id.afternoon_rem_edit).setOnClickListener(this);
		findViewById(R.id.evening_rem_edit).setOnClickListener(this);
		findViewById(R.id.bedtime_rem_edit).setOnClickListener(this);
		findViewById(R.id.snooze_time_edit).setOnClickListener(this);
		findViewById(R.id.habit_rem_edit).setOnClickListener(this);

		morningRemTime = findViewById(R.id.morning_rem_text);
		lunchRemTime = findViewById(R.id.afternoon_rem_text);
		dinnerRemTime = findViewById(R.id.evening_rem_text);
		bedtimeRemTime = findViewById(R.id.bedtime_rem_text);
		snoozeTimeText = findViewById(R.id.snooze_time_text);
		snoozeTimeText = findViewById(R.id.snooze_time_text);
		habitsTimeRemTime = findViewById(R.id.habit_rem_text);

		activeRemindersText = findViewById(R.id.active_reminder_text);
		isHabitEnabled = findViewById(R.id.habit_user_enable);
		boolean habitsEnabled = pref.getBoolean("habit_notification_user_preference", true);
		isHabitEnabled.setChecked(habitsEnabled);
		setHabitLayout(habitsEnabled);
		findViewById(R.id.edit_profile).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EditProfileActivity.launchEditProfileActivity(UserSettingsActivity.this);
			}
		});
		// The row state follows the switch first, then the new value is committed under the same
		// key read above.
		isHabitEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				setHabitLayout(isHabitEnabled.isChecked());
				editor.putBoolean("habit_notification_user_preference", b);
				editor.commit();
			}
		});

		// The habit row is hidden when habit reminders are stopped and the timing section when the
		// EMR module is hidden. The enclosing reminders block disappears only when both are
		// hidden.
		AppConfigModel appConfigModel = AppConfigModel.getAppConfigModel(this);
		showEMR = !appConfigModel.isHideEMRModule(this);
		showHabitsFragment = !appConfigModel.isStopHabitsReminders();
		if (showHabitsFragment) {
			findViewById(R.id.habit_reminder).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.habit_reminder).setVisibility(View.GONE);
		}
		if (showEMR) {
			findViewById(R.id.timing_setting).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.timing_setting).setVisibility(View.GONE);
		}

		if (!showHabitsFragment && !showEMR) {
			findViewById(R.id.hide_reminders).setVisibility(View.GONE);
		} else {
			findViewById(R.id.hide_reminders).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * When habits are disabled, the click listener is removed so the time picker cannot open, and
	 * the time text turns gray. It runs once during setup and again on every switch change.
	 */
	private void setHabitLayout(boolean enbled) {
		if (enbled) {
			findViewById(R.id.habit_rem_edit).setOnClickListener(this);
			habitsTimeRemTime.setTextColor(Color.BLACK);
		} else {
			findViewById(R.id.habit_rem_edit).setOnClickListener(null);
			habitsTimeRemTime.setTextColor(Color.GRAY);
		}
	}


	/**
	 * Opens a 12-hour picker preset to the current time. Nothing happens until a time is set. Then
	 * the time is stored under preferenceKey, isHabit chooses the follow-up step, and the label is
	 * rewritten with the given prefix.
	 */
	private void pickTimeAndBroadcast(final String preferenceKey, final TextView RemTime, final boolean isHabit, final String stringToDisplay) {
		new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Picking 7:30 PM gives hourOfDay 19 and minute 30, so the calendar
						// becomes 19:30:00 on its kept date, and those millis are stored.
						calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
						calendar.set(Calendar.MINUTE, minute);
						calendar.set(Calendar.SECOND, 0);

						editor.putLong(preferenceKey, calendar.getTimeInMillis());
						editor.commit();

						if (!isHabit) {
							broadCastReminders();
						} else {
							// Choosing a habit time also writes 0 under disable_habit_till,
							// committed separately after the time itself.
							editor.putLong("disable_habit_till", 0);
							editor.commit();
						}

						RemTime.setText(stringToDisplay + WelvaToTimeUtils.getTimeOnly(calendar.getTimeInMillis()));
					}
				},
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
				Calendar.getInstance().get(Calendar.MINUTE),
				false).show();
	}

	/**
	 * Fetches every reminder through the database helper and walks the list. A null list is
	 * skipped.
	 */
	private void broadCastReminders() {
		List<Reminder> remindersList = UserDatabaseHelper.getAllReminders(this);
		if (remindersList != null) {
			for (int i = 0; i < remindersList.size(); i++) {
				Reminder reminder = remindersList.get(i);
			}
		}

	}

	/**
	 * Loads the profile row from the patient content URI whose uuid column matches the current
	 * user id.
	 */
	private class ProfileCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			String whereClause = "uuid='" + mUserManager.getUserID() + "'";
			CursorLoader loader = new CursorLoader(UserSettingsActivity.this, LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI, null, whereClause, null, null);
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			// A null or empty cursor leaves the views as they are. Resolving indexes by column
			// name on each load keeps binding independent of column order.
			if (data != null && data.moveToFirst()) {
				INDEX_NAME = data.getColumnIndex("name");
				INDEX_MOBILE = data.getColumnIndex("mobile");
				INDEX_GENDER = data.getColumnIndex("gender");
				INDEX_AGE = data.getColumnIndex("birthday");
				INDEX_DIABETES_TYPE = data.getColumnIndex("diabetes_type");
				INDEX_INSULIN_DEP = data.getColumnIndex("insulin_dep");
				INDEX_YEARS_SINCE = data.getColumnIndex("detected_year");
				INDEX_FAMILY_HISTORY = data.getColumnIndex("family_history");
				INDEX_OTHER_CONDITIONS = data.getColumnIndex("health_problems");
				INDEX_PASSWORD = data.getColumnIndex("pwd");
				INDEX_WEIGHT = data.getColumnIndex("weight");
				INDEX_HEIGHT = data.getColumnIndex("height");

				bindAllViews(data);
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}

	}

	/**
	 * Loads reminder rows for the current user and rebuilds the active reminder cards. It also
	 * refreshes every reminder time label.
	 */
	private class ReminderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			String whereClause = "userid='" + mUserManager.getUserID() + "'";
			CursorLoader loader = new CursorLoader(UserSettingsActivity.this, LocalDataPersistenceHelper.WELVATO_DATA_REMINDERS, null, whereClause, null, null);
			return loader;
		}

		@SuppressLint("InflateParams")
		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

			LayoutInflater mInflater = LayoutInflater.from(UserSettingsActivity.this);
			active_reminder_layout = findViewById(R.id.active_reminder_layout);
			// The container and the grouping name are reset on each load, so a reload rebuilds the
			// cards instead of appending duplicates.
			active_reminder_layout.removeAllViews();
			prevComplexName = " ";

			// The active reminders heading shows only when at least one row exists.
			if (cursor == null || cursor.getCount() == 0 || !(cursor.moveToFirst()))
				activeRemindersText.setVisibility(View.GONE);
			else
				activeRemindersText.setVisibility(View.VISIBLE);

			// These keys match what pickTimeAndBroadcast writes, so a chosen time survives
			// reloads. When a key is absent, the fallback comes from
			// ApplicationAlarmManager.getTime, and snooze falls back to 10. These labels are
			// refreshed even when the cursor is empty.
			long morningReminderTime = pref.getLong("morning_time", ApplicationAlarmManager.getTime(8));
			long afternoonReminderTime = pref.getLong("lunch_time", ApplicationAlarmManager.getTime(13));
			long eveningReminderTime = pref.getLong("dinner_time", ApplicationAlarmManager.getTime(20));
			long bedtimeReminderTime = pref.getLong("bed_time", ApplicationAlarmManager.getTime(22));
			long snoozeTime = pref.getLong("snooze_time", 10);
			long habitsReminderTime = pref.getLong("habits_time", ApplicationAlarmManager.getTime(21));

			morningRemTime.setText(WelvaToTimeUtils.getTimeOnly(morningReminderTime));
			lunchRemTime.setText(WelvaToTimeUtils.getTimeOnly(afternoonReminderTime));
			dinnerRemTime.setText(WelvaToTimeUtils.getTimeOnly(eveningReminderTime));
			bedtimeRemTime.setText(WelvaToTimeUtils.getTimeOnly(bedtimeReminderTime));
			habitsTimeRemTime.setText("Every day at " + WelvaToTimeUtils.getTimeOnly(habitsReminderTime));
			if (snoozeTime < 10)
				snoozeTimeText.setText("0" + snoozeTime + " mins");
			else
				snoozeTimeText.setText(snoozeTime + " mins");


			// Rows join one card only while the same medicine name repeats on consecutive rows,
			// and no sort order is requested. Rows (A,1), (A,3), (B,2) give card A with Breakfast
			// and Dinner, and card B with Lunch. A name that returns after another name starts a
			// second card.
			if (cursor != null && cursor.moveToFirst()) {
				while (!(cursor.isAfterLast())) {
					String itemName = cursor.getString(cursor.getColumnIndexOrThrow("medicine_name"));
					long timeOfDay= cursor.getLong(cursor.getColumnIndexOrThrow("time_of_day"));
					entityID = cursor.getString(cursor.getColumnIndexOrThrow("entity_id"));

					if (!(prevComplexName.equals(itemName))) {
						inflatedLayout = mInflater.inflate(R.layout.settings_reminder_item, null, false);
						medName = inflatedLayout.findViewById(R.id.medicine_name);
						medTimeBF = inflatedLayout.findViewById(R.id.medicine_time_breakfast);
						medTimeLunch = inflatedLayout.findViewById(R.id.medicine_time_lunch);
						medTimeDin = inflatedLayout.findViewById(R.id.medicine_time_dinner);
						medTimeMidNt = inflatedLayout.findViewById(R.id.medicine_time_bedtime);
						deleteRem = inflatedLayout.findViewById(R.id.delete_reminder);
						medName.setText(itemName);
					}
					// time of day: 1 breakfast, 2 lunch, 3 dinner, 4 bedtime
					switch ((int) timeOfDay) {
						case 1:
							medTimeBF.setText("Breakfast");
							break;
						case 2:
							medTimeLunch.setText("Lunch");
							break;
						case 3:
							medTimeDin.setText("Dinner");
							break;
						case 4:
							medTimeMidNt.setText("Bedtime");
							break;
						// Any other slot value is logged, and no label is filled for that row.
						default:
							L.d("ERROR - In userSettings Activity");
							break;
					}
					// The card is added once, on its first row, and tagged with that row's entity
					// id. Later rows for the same medicine do not change the tag.
					if (!(prevComplexName.equals(itemName))) {
						inflatedLayout.setTag(entityID);
						active_reminder_layout.addView(inflatedLayout);
					}
					// Set again on every row of a card. All of these listeners behave the same,
					// because the handler works from the clicked view rather than from the
					// captured fields.
					deleteRem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingsActivity.this);
							builder.setTitle("Are you sure you want to delete the reminder?");

							builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									try {
										// The delete icon's grandparent is taken as the card root.
										// Its tag supplies the entity id used to delete every
										// reminder of that medicine, and then the card is removed
										// from the list. A failure is printed, and the dialog
										// still closes.
										RelativeLayout rem = (RelativeLayout) v.getParent().getParent();
										String aid = (String) rem.getTag();
										UserDatabaseHelper.deleteRemindersForMedicine(UserSettingsActivity.this, aid);
										active_reminder_layout.removeView(rem);

										// Points the user back to where reminders can be set
										// again, with the message text turned yellow.
										Snackbar snack = Snackbar.make(findViewById(R.id.main_content), "You can set the reminders again in VISITS page", Snackbar.LENGTH_LONG);
										View view = snack.getView();
										TextView snackText = view.findViewById(R.id.snackbar_text);
										snackText.setTextColor(Color.YELLOW);
										snackText.setGravity(Gravity.FILL_HORIZONTAL);
										snack.show();
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.dismiss();
								}
							});

							builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});

							builder.show();

						}
					});
					// Remembered so the next row can tell whether it belongs to the same card.
					prevComplexName = itemName;
					cursor.moveToNext();
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}


	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// The title appears only when fully collapsed. With a scroll range of 300, an offset of
		// -300 shows "Profile", while -150 or 0 clears it.
		if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
			collapsingToolbar.setTitle("Profile");
			collapsingToolbar.setCollapsedTitleTypeface(Fonts.getInstance(getApplicationContext()).getPtSansBold());
		} else if (offset == 0) {
			collapsingToolbar.setTitle("");
		} else {
			collapsingToolbar.setTitle("");
		}
	}

	private void setupaccountInfoViews() {

	}
}
