/*
 * Stores the audio play speed in shared preferences under PREF_KEY_PLAY_SPEED, reading 1x when
 * nothing is saved, and cycles it through a fixed ring of seven speeds. A separate pair of static
 * fields, lastSentenceID and speedStep, is shared by all calls to getPlaySpeedDecreasing and lets
 * it return a falling series of speed labels for the same sentence.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.Build;

import com.talmeza.sentencemaster.sm.modals.Sentence;

public class PlaySpeedUtils {

  public static final float PLAY_SPEED_1X = 1.0f;
  public static final float PLAY_SPEED_1_25X = 1.25f;
  public static final float PLAY_SPEED_1_5X = 1.5f;
  public static final float PLAY_SPEED_1_75X = 1.75f;
  public static final float PLAY_SPEED_2X = 2.0f;
  public static final float PLAY_SPEED_0_5X = 0.5f;
  public static final float PLAY_SPEED_0_75X = 0.75f;

  public static final String PREF_KEY_PLAY_SPEED = "pref key play speed";

  private static int lastSentenceID;
  private static int speedStep = 1;

  /**
   * Moves the stored speed one step along 0.5, 0.75, 1, 1.25, 1.5, 1.75, 2, wrapping from 2 back
   * to 0.5, then saves and returns it; a stored 1.75 becomes 2. The == tests need an exact match
   * with one of the constants, so any other stored value matches no branch and is written back
   * unchanged.
   */
  public static float switchCurrentPlaySpeed(Context context) {
    float currentPlaySpeed = SharedPreferencesUtils
        .getFloatPref(context, PREF_KEY_PLAY_SPEED, PLAY_SPEED_1X);
    if (currentPlaySpeed == PLAY_SPEED_0_5X) {
      currentPlaySpeed = PLAY_SPEED_0_75X;
    } else if (currentPlaySpeed == PLAY_SPEED_0_75X) {
      currentPlaySpeed = PLAY_SPEED_1X;
    } else if (currentPlaySpeed == PLAY_SPEED_1X) {
      currentPlaySpeed = PLAY_SPEED_1_25X;
    } else if (currentPlaySpeed == PLAY_SPEED_1_25X) {
      currentPlaySpeed = PLAY_SPEED_1_5X;
    } else if (currentPlaySpeed == PLAY_SPEED_1_5X) {
      currentPlaySpeed = PLAY_SPEED_1_75X;
    } else if (currentPlaySpeed == PLAY_SPEED_1_75X) {
      currentPlaySpeed = PLAY_SPEED_2X;
    } else if (currentPlaySpeed == PLAY_SPEED_2X) {
      currentPlaySpeed = PLAY_SPEED_0_5X;
    }
    setPlaySpeed(context, currentPlaySpeed);
    return currentPlaySpeed;
  }

  public static float getPlaySpeed(Context context) {
    return SharedPreferencesUtils
        .getFloatPref(context, PREF_KEY_PLAY_SPEED, PLAY_SPEED_1X);
  }

  public static void setPlaySpeed(Context context, Float value) {
    SharedPreferencesUtils.setFloatPref(context, value, PREF_KEY_PLAY_SPEED);
  }

  /**
   * True on API level 23 (Android M) and above.
   */
  public static boolean isTheVersionSupport() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * When the sentence id differs from the last one seen, only the id is recorded and an empty
   * string is returned. Each later call with the same id returns "1.0", "0.75" and "0.5" in turn,
   * then starts over. speedStep is not reset when the id changes, so the series resumes where the
   * previous sentence stopped.
   */
  public static String getPlaySpeedDecreasing(Sentence sentence){
    if(lastSentenceID != sentence.tempSentenceIDForUse){
      lastSentenceID = sentence.tempSentenceIDForUse;
      return "";
    }
    lastSentenceID = sentence.tempSentenceIDForUse;
    // speedStep starts at 1, so the very first repeat gives "1.0".
    if(speedStep == 1){
      speedStep++;
      return "1.0";
    } else if(speedStep == 2){
      speedStep++;
      return "0.75";
    }
    speedStep = 1;
    return "0.5";

  }

}
