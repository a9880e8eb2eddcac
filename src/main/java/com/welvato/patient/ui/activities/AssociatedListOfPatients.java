/*
 * Lists the patient accounts stored locally for one mobile number. onCreate parses the persons
 * array from an optional JSON extra into a static field and reads the mobile number extra. It then
 * wires a RecyclerView whose AssortedAdapter wraps one PatientListAdapter and starts a cursor
 * loader. PatientCallbacks queries the patient content URI filtered by that number and hands each
 * cursor to the list adapter. A help view opens the phone dialer.
 */
package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvato.patient.R;
import com.welvato.patient.adapters.AssortedAdapter;
import com.welvato.patient.adapters.misc.PatientListAdapter;
import com.welvato.patient.provider.LocalDataPersistenceHelper;
import com.welvato.patient.viewholders.ViewHolderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatedListOfPatients extends AppCompatActivity {

    public static final String EXTRA_PATIENT_MOBILE = "extra_mobile";
    /**
     * Static, so it is shared by all instances and outlives the activity. It is replaced only when
     * the intent carries response_json_string; otherwise it keeps what an earlier run stored.
     */
    public static JSONArray patientsJsonArr = new JSONArray();

    @BindView(R.id.patient_list_recycler_view)
    public RecyclerView mRecylerView;

    @BindView(R.id.account_not_correct_help)
    public View account_not_correct_help;

    Toolbar mToolBar;
    String mobileNumber;
    String selectedUUID = "";

    private LinearLayoutManager mLayoutManager;
    PatientCallbacks callbacks = new PatientCallbacks();
    AssortedAdapter mAssortedAdapter;
    PatientListAdapter mPatientListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_list_of_patients);
        ButterKnife.bind(this);
        mToolBar = findViewById(R.id.tool_bar);
        mToolBar.setTitle("Accounts associated with your mobile!");
        mToolBar.setTitleTextAppearance(getApplicationContext(), R.style.Toolbar_TitleText);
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

        String data = getIntent().getStringExtra("response_json_string");
        if (data != null) {
            try {
                // Expects a shape like {"data":{"persons":[...]}}. optJSONArray returns null when
                // persons is absent, so the field can become null.
                patientsJsonArr = new JSONObject(data).optJSONObject("data").optJSONArray("persons");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Must be set before initLoader below, because onCreateLoader binds mobileNumber as the
        // query argument.
        mobileNumber = getIntent().getStringExtra(EXTRA_PATIENT_MOBILE);

        mLayoutManager = new LinearLayoutManager(this);
        mRecylerView.setLayoutManager(mLayoutManager);
        mAssortedAdapter = new AssortedAdapter(new ViewHolderFactory(this));
        // Starts with a null cursor; rows appear only after onLoadFinished swaps in the loaded
        // cursor.
        mPatientListAdapter = new PatientListAdapter(this, null);
        mAssortedAdapter.addAdapter(mPatientListAdapter);
        mRecylerView.setAdapter(mAssortedAdapter);


        // Uses loader id 0. On a configuration change, initLoader reconnects to the existing
        // loader and redelivers its last cursor instead of querying again.
        getSupportLoaderManager().initLoader(0, null, callbacks);


        account_not_correct_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills in the dialer and the user places the call, so no call
                // permission is needed.
                intent.setData(Uri.parse("tel:18005550100"));
                startActivity(intent);
            }
        });


    }

    /**
     * Bridges the LoaderManager to the list adapter: builds the query, delivers each result cursor
     * and drops it on reset.
     */
    private class PatientCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            final String[] selectionArgs = new String[]{mobileNumber};
            Uri patientPersistence = LocalDataPersistenceHelper.WELVATO_DATA_PATIENT_CONTENT_URI;
            // Selects all columns with default sort, where mobile=? is bound to mobileNumber. For
            // example, the number 5550100 returns only rows whose mobile column equals that
            // string.
            return new CursorLoader(AssociatedListOfPatients.this, patientPersistence, null, "mobile=?", selectionArgs, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            mPatientListAdapter.changeCursor(data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // The loader is about to close its cursor, so the adapter must stop using it.
            mPatientListAdapter.changeCursor(null);
        }
    }
}
