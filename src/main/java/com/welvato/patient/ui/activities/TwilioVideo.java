package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.twilio.video.Room;
import com.welvato.patient.R;
import com.welvato.patient.util.UserSessionUtil;

/**
 * Video call of an online consultation in progress. Started for request 102 by the consultation
 * screens, or from the "Join Call" action of the consultation-start notification. It joins the
 * room of the linked doctor and shows the room's state. Hang-up leaves the room and returns
 * RESULT_CALL_ENDED (103), on which the callers clear the joined state. Leaving by back keeps the
 * joined flag, so the callers offer "RESUME CALL".
 */
public class TwilioVideo extends AppCompatActivity implements Room.Listener {

    public static final int RESULT_CALL_ENDED = 103;

    private Room room;
    private TextView roomState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twilio_video);
        setTitle(R.string.video_title);

        roomState = findViewById(R.id.video_room_state);
        roomState.setText(R.string.video_connecting);
        findViewById(R.id.video_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room.disconnect();
                setResult(RESULT_CALL_ENDED);
                finish();
            }
        });

        // getInProgressCall.php looks the call up by the doctor role id, so that names the room.
        room = Room.connect(this, new UserSessionUtil().getDoctorRoleId(this), this);
    }

    @Override
    public void onConnected(Room room) {
        new UserSessionUtil().storeTwilioCallStatus(this, true);
        roomState.setText(getString(R.string.video_connected, room.getName()));
    }

    @Override
    public void onDisconnected(Room room) {
        roomState.setText(R.string.video_disconnected);
    }

    @Override
    protected void onDestroy() {
        room.disconnect();
        super.onDestroy();
    }
}
