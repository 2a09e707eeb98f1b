package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

import java.util.ArrayList;

public class PlaylistHelper {

  public static final int PLAY_ALL = 1;
  public static final int PLAY_BOOKMARK = 2;
  public static final int PLAY_TAG = 3;
  public static final int PLAY_GROUP = 4;

  /**
   * Builds the "#name" label for the saved playlist mode. An unknown mode gives "".
   */
  public static String getPlayListText(Context context) {
    String playListText = "";
    int playList = SharedPreferencesUtils
        .getInt(context, ConstantUtils.PREF_KEY_PLAYLIST, PLAY_ALL);
    switch (playList) {
      case PLAY_ALL:
        playListText = "#all";
        break;
      case PLAY_BOOKMARK:
        playListText = "#bookmarked";
        break;
      case PLAY_TAG:
        // When no tag name is stored, this concatenation gives the text "#null".
        playListText = "#" + SharedPreferencesUtils
            .getString(context, ConstantUtils.PREF_KEY_PLAY_TAG, null);
        break;
      case PLAY_GROUP:
        // Group names such as "#all" and "##group 2" already start with '#', so none is added.
        playListText = SharedPreferencesUtils
            .getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
        if (!playListText.startsWith("#")) playListText = "#" + playListText;
        break;
    }
    return playListText;
  }

  /**
   * @return id of the next sentence (at the end of the list it loops back to the first one when
   * circular playing, otherwise -1; not applicable for random play)
   */
  public static int getNextIDAllSentence(boolean isRandom, boolean isCircularPlaying,
      Integer currentIDPlaying) {
    // Ids run from 0 to the total sentence count minus 1. After the last id sequential play
    // returns -1, or wraps to 0 when circular.
    if (!isRandom) {
      currentIDPlaying++;
      int lastSentenceID = ContentHelper.getAllSentencesNumber() - 1;
      if (currentIDPlaying > lastSentenceID) {
        if (!isCircularPlaying) {
          return -1;
        }
        currentIDPlaying = 0;
      }
    } else {
      currentIDPlaying = RandUtils.randInt(0, ContentHelper.getAllSentencesNumber() - 1);
    }
    return currentIDPlaying;
  }

  /**
   * Moves to the previous id. Going below 0 always wraps to the last id; the circular flag plays
   * no part here.
   */
  public static int getLastIDAllSentence(boolean isRandom, Integer currentIdPlaying) {
    if (!isRandom) {
      currentIdPlaying--;
      if (currentIdPlaying < 0) {
        currentIdPlaying = ContentHelper.getAllSentencesNumber() - 1;
      }
    } else {
      currentIdPlaying = RandUtils.randInt(0, ContentHelper.getAllSentencesNumber() - 1);
    }
    return currentIdPlaying;
  }

  public static int getNextIDSpecificGroup(Context context, boolean isRandom,
      boolean isCircularPlaying, int currentIdPlaying) {
    String filterText = SharedPreferencesUtils
        .getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
    // Sentence ids that belong to the saved filter group, in the order returned.
    ArrayList<Integer> sentencesIDList = GroupHelper.getGroupSentenceID(context, filterText);
    if (!sentencesIDList.isEmpty()) {
      if (isRandom) {
        return sentencesIDList.get(RandUtils.randInt(0, sentencesIDList.size() - 1));
      } else {
        // Finds the current id and returns the one after it. At the end of the list it wraps to
        // the first id when circular, otherwise returns -1.
        for (int i = 0; i < sentencesIDList.size(); i++) {
          if (sentencesIDList.get(i) == currentIdPlaying) {
            if (i < sentencesIDList.size() - 1) {
              return sentencesIDList.get(i + 1);
            } else {
              if (isCircularPlaying) {
                return sentencesIDList.get(0);
              }
              return -1;
            }
          }
        }
        // If the current id is not in the group, play starts again from the group's first id.
        return sentencesIDList.get(0);
      }
    } else {
      // An empty group falls back to the next id by number, with no bound check.
      return currentIdPlaying + 1;
    }
  }

  public static int getLastIDSpecificGroup(Context context, boolean isRandom,
      boolean isCircularPlaying, int currentIdPlaying) {
    String filterText = SharedPreferencesUtils
        .getString(context, ConstantUtils.PREF_KEY_PLAY_GROUP, GroupHelper.ITEM_ALL);
    ArrayList<Integer> sentencesIDList = GroupHelper.getGroupSentenceID(context, filterText);
    if (sentencesIDList.isEmpty()) {
      return currentIdPlaying - 1;
    }
    if (isRandom) {
      return sentencesIDList.get(RandUtils.randInt(0, sentencesIDList.size() - 1));
    }
    // The id before the current one; before the first it wraps to the last when circular,
    // otherwise returns -1. An id outside the group starts again from the group's last id.
    int i = sentencesIDList.indexOf(currentIdPlaying);
    if (i == 0 && !isCircularPlaying) {
      return -1;
    }
    return sentencesIDList.get(i > 0 ? i - 1 : sentencesIDList.size() - 1);
  }

}
