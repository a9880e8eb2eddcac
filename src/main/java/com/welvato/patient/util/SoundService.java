/*
 * Plays a looping sound from a foreground service. onCreate promotes the service to the foreground
 * with a blank notification, and onStartCommand lazily builds one MediaPlayer for the raw like
 * resource, sets its volume from the ringer mode and starts it. onLowMemory and onDestroy stop and
 * release that player, and the service cannot be bound.
 */
package com.welvato.patient.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.welvato.patient.R;

public class SoundService extends Service {
	private static final String TAG = null;
	MediaPlayer player;

	@Override
	public void onCreate() {
		super.onCreate();
		String channelId="";
		// Android 8.0 (API 26) and later require a channel before a foreground notification can be
		// shown.
		if (Build.VERSION.SDK_INT >= 26) {
			channelId = "upload_file_channel_id";
			NotificationChannel chan = new NotificationChannel(channelId,
					"file upload",
					NotificationManager.IMPORTANCE_NONE);
			NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(chan);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
				.setContentTitle("")
				.setContentText("");
		startForeground(7,builder.build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Reusing the field keeps repeated start commands from stacking extra players.
			if (player == null) {
				player = MediaPlayer.create(this, R.raw.like);
			}
			player.setLooping(true);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			// Silent mode matches no case, so the volume is left as it was.
			switch(audioManager.getRingerMode()){
				case AudioManager.RINGER_MODE_VIBRATE:
					player.setVolume(0, 0);
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					player.setVolume(300, 300);
					break;
			}


			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The system will not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onLowMemory() {
		try {
			if (player != null) {
				player.stop();
				player.release();
				// Clearing the field lets a later start command create a fresh player.
				player = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (player != null) {
				player.stop();
				player.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
