/*
 * Lazily created shared instance that owns at most one MediaPlayer at a time; the like sound
 * replaces any current player, while background sound is handed to ServiceExecution start and stop
 * calls.
 */
package com.welvato.patient.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.welvato.patient.R;

/**
 * This util class is used to play sounds when various
 * actions are performed by the user
 * 
 */
public class Sounds {

	private static Sounds mSounds;
	private MediaPlayer mMediaPlayer;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static Sounds getInstance() {
		if (mSounds == null) {
			mSounds = new Sounds();
		}
		return mSounds;
	}

	public void playCorrectOptionSound(Context context) {
		mMediaPlayer = null;
		mMediaPlayer.start();
	}

	public void playLikeSound(Context context) {
		// Releasing first frees the previous player's resources before the field is overwritten.
		releasePlayers();
		mMediaPlayer = MediaPlayer.create(context, R.raw.like);
		mMediaPlayer.start();
	}

	public void playBackgroundSound(Context context) {
		if(isSoundEnabled(context)) {
			ServiceExecution.startBackgroundService(context);
		}
	}

	public void playSolveCaseSound(Context context) {
		mMediaPlayer = null;
		mMediaPlayer.start();
	}
	
	public void playCaseEndSound(Context context) {
		mMediaPlayer = null;
		mMediaPlayer.start();
	}

	public void disableSound(Context context) {
	}

	public void enableSound(Context context) {
	}

	/**
	 * Always true, so playBackgroundSound always asks ServiceExecution to start the service.
	 */
	public boolean isSoundEnabled(Context context) {
		return true;
	}
	
	public void stopBackgroundSound(Context context) {
		ServiceExecution.stopBackgroundService(context);
	}

	/**
	 * Nulling after release keeps a second call from releasing the same player again.
	 */
	public void releasePlayers() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

}
