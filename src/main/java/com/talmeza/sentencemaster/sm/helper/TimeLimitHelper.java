/*
 * Meters a free learning allowance of 60 minutes, then a 60-minute lock, then a new allowance.
 * Used time is counted in preferences at one second per call to checkFreeLearningTimeAvailable,
 * and the lock is measured from a stored end moment, so both survive restarts. The in-memory
 * status (0 unset, 1 free, 2 locked) detects transitions only within one process; those
 * transitions run the listeners and reset the counter.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;

import java.util.Calendar;

public class TimeLimitHelper {

	private static int FREE_LEARNING_TIME_LIMIT_IN_MIN = 60;
	private static final long LOCK_DURATION_IN_MIN = 60L;
	private static final String PREF_KEY_FREE_LEARNING_TIME_END_MOMENT = "pref key free learning time end ";
	private static final String PREF_KEY_FREE_LEARNING_TIME_START_MOMENT = "pref key free learning time start ";
	private static final String PREF_KEY_PASSED_FREE_LEARNING_TIME = "pref key passed free learning time";
	private static int status = 0;

	private static float FREE_LEARNING_TIME_LIMIT_IN_MIN() {
		return FREE_LEARNING_TIME_LIMIT_IN_MIN;
	}

	/**
	 * Remaining share of the allowance: 900,000 ms passed gives 100 × (3,600,000 − 900,000) /
	 * 3,600,000 = 75. It drops below zero while locked, since the counter keeps growing.
	 */
	static float getPercentage(Context ctx) {
		final long passedTimeMilli = getPassedFreeLearningTimeInMillis(ctx);

		return 100f * (FREE_LEARNING_TIME_LIMIT_IN_MIN() * 60000 - passedTimeMilli) / (FREE_LEARNING_TIME_LIMIT_IN_MIN() * 60000);
	}
	
	/**
	 * Each call adds 1000 ms before checking, so it is meant to run once per second. The 3,599th
	 * call leaves 3,599,000 ms and returns true; the 3,600th reaches the limit and enters the
	 * used-up branch.
	 */
	static boolean checkFreeLearningTimeAvailable(Context ctx, CustomActionListener endFreeTimeActionListener, CustomActionListener startFreeTimeActionListener) {
		final long newPassedTimeMilli = getPassedFreeLearningTimeInMillis(ctx) + 1000;
		updatePassedFreeLearningTime(ctx, newPassedTimeMilli);
		
		//Free learning time available
		if (newPassedTimeMilli < FREE_LEARNING_TIME_LIMIT_IN_MIN() * 60000) {
			status = 1;
			return true;
			
		//Free learning time used up
		} else {

			if (status == 1) {
				//Free learning just ended, so log this moment as the start of the lock
				SharedPreferencesUtils.setLong(ctx, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_END_MOMENT);

				if (endFreeTimeActionListener != null)
					endFreeTimeActionListener.action();
			}

			// Minutes are truncated, so 3,599,999 ms counts as 59 and the lock holds until a full
			// 60 minutes have passed.
			if (getLockDurationInMillis(ctx) / 60000 < LOCK_DURATION_IN_MIN()) {
				status = 2;
				return false;
			} else {
				
			//The lock is over, so log this moment as the start moment of the free learning, and reset passed time
				if (status == 2) {
					SharedPreferencesUtils.setLong(ctx, Calendar.getInstance().getTimeInMillis(), PREF_KEY_FREE_LEARNING_TIME_START_MOMENT);
					updatePassedFreeLearningTime(ctx, 0);

					if (startFreeTimeActionListener != null)
						startFreeTimeActionListener.action();
				}

				status = 1;
				return true;
			}
		}
	}
	
	private static void updatePassedFreeLearningTime(Context ctx, long newPassedTimeMilli) {
		SharedPreferencesUtils.setLong(ctx, newPassedTimeMilli, PREF_KEY_PASSED_FREE_LEARNING_TIME);
	}

	private static void updatePassedFreeLearningTimeInSec(Context ctx) {
	}

	private static long getPassedFreeLearningTimeInMillis(Context ctx) {
		return SharedPreferencesUtils.getLong(ctx, PREF_KEY_PASSED_FREE_LEARNING_TIME, 0);
	}

	/**
	 * Counts down from 3,600,000 ms: 2,700,000 ms into the lock, it formats 900,000 ms.
	 */
	public static String getLockRemainingTime(Context ctx) {
		final long lockDurationInMillis = getLockDurationInMillis(ctx);
		return DateTimeFormatUtils.formatDurationFromMilli_HMS(LOCK_DURATION_IN_MIN() * 60000 - lockDurationInMillis);
	}

	/**
	 * Returns ms since the stored end moment. When none is stored, the read falls back to now,
	 * which is then written, so the first call returns 0 and starts a lock period.
	 */
	private static long getLockDurationInMillis(Context ctx) {
		long now = Calendar.getInstance().getTimeInMillis();
		long endingFreeTimeSession = SharedPreferencesUtils.getLong(ctx,
																	PREF_KEY_FREE_LEARNING_TIME_END_MOMENT, now);
		//no end moment stored yet, so store the current one
		if (now == endingFreeTimeSession) {
			SharedPreferencesUtils.setLong(ctx, now, PREF_KEY_FREE_LEARNING_TIME_END_MOMENT);
		}
		return now - endingFreeTimeSession;
	}

	public static void updateFreeLearningTimeEndMoment(Context ctx) {
		final long endingMoment = Calendar.getInstance().getTimeInMillis();
		SharedPreferencesUtils.setLong(ctx, endingMoment, PREF_KEY_FREE_LEARNING_TIME_END_MOMENT);
	}

	public static void updateFreeLearningTimeStartMoment(Context ctx) {
		final long startingMoment = Calendar.getInstance().getTimeInMillis();
		SharedPreferencesUtils.setLong(ctx, startingMoment, PREF_KEY_FREE_LEARNING_TIME_START_MOMENT);
	}

	private static long LOCK_DURATION_IN_MIN() {
		return LOCK_DURATION_IN_MIN;
	}
	

	private static void updateLockTimeInSec(Context ctx) {
	}
}
