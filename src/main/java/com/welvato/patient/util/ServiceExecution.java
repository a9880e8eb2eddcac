package com.welvato.patient.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Starts and stops the SoundService that loops the background sound.
 */
public class ServiceExecution {

	/**
	 * SoundService puts itself in the foreground when created, so from API 26 it is started as a
	 * foreground service.
	 */
	public static void startBackgroundService(Context context) {
		ContextCompat.startForegroundService(context, new Intent(context, SoundService.class));
	}

	public static void stopBackgroundService(Context context) {
		context.stopService(new Intent(context, SoundService.class));
	}
}
