/*
 * Keeps the user's bookmarked sentence ids as a JSON string list in shared preferences under one
 * key, with the empty string meaning no bookmarks. Every method reads and parses the stored string
 * again, so nothing is cached. Writers parse the list, edit it, then serialize and store the whole
 * list. The navigation helpers walk the ids in insertion order and return "-1" when none exist.
 * The two loaders turn ids into Sentence objects via ContentHelper.findSentence and drop ids it
 * cannot resolve.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHelper {
    private static final String PREF_KEY_BOOKMARK_SENTENCE = "pref key bookmark sentence";

    /**
     * Flips the bookmark and returns the new state: true when it was added, false when it was
     * removed. Adding only happens after the containment check, which keeps ids unique on this
     * path.
     */
    public static boolean switchBookmarkASentence(final Context context, String kind, String id) {
        if (!containedSentence(context, id)) {
            addToBookmarkSentence(context, id);
            ToastUtil.toast("Bookmarked", false, context);
            return true;
        } else {
            removeFromBookmarkSentence(context, id);
            ToastUtil.toast("Remove bookmark", false, context);
            return false;
        }
    }

    public static boolean containedSentence(final Context context, String id) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        if (!dataJson.equals("")) {
            for (String item : JsonUtil.parseJsonStringToList(dataJson)) {
                if (item.equals(id)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Appends without checking for duplicates; uniqueness relies on the caller having checked
     * containedSentence first.
     */
    private static void addToBookmarkSentence(Context context, String id) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        list.add(id);
        dataJson = JsonUtil.createJsonFromListString(list);
        SharedPreferencesUtils.setString(context, getPrefKey(), dataJson);
    }

    /**
     * Removes only the first matching id; breaking right after the removal also avoids stepping
     * over an element shifted into index i.
     */
    private static void removeFromBookmarkSentence(Context context, String id) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        if (dataJson.equals("")) {
            return;
        }
        ArrayList<String> list = JsonUtil.parseJsonStringToList(dataJson);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(id)) {
                list.remove(i);
                break;
            }
        }
        dataJson = JsonUtil.createJsonFromListString(list);
        SharedPreferencesUtils.setString(context, getPrefKey(), dataJson);
    }

    /**
     * The list is filled on the background thread and passed to the listener in onPostExecute on
     * the main thread, in bookmark order.
     */
    public static void getBookmarkedSentenceInBackground(final Context context, final CustomListener listener) {
        final List<Sentence> sentences = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");

                ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);

                for (String item : list) {
                    Sentence sentence = ContentHelper.findSentence(item);
                    if (sentence != null) {
                        sentences.add(sentence);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                listener.takeAction(sentences);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Same lookup as the background version but run on the calling thread; the result is returned
     * directly.
     */
    public static ArrayList<Sentence> getBookmarkedSentenceInForeground(final Context context, final CustomListener listener) {
        ArrayList<Sentence> sentences = new ArrayList<>();
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        for (String item : list) {
            Sentence sentence = ContentHelper.findSentence(item);
            if (sentence != null) {
                sentences.add(sentence);
            }
        }
        return sentences;
    }

    // Returns the id after currentId, wrapping to the first; "-1" when nothing is bookmarked
    public static String getNextId(Context context, String currentId) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        if (list.isEmpty()) {
            return "-1";
        }
        int currentIndex = -1;
        // With no break, the last matching position wins; an id not in the list leaves the index
        // at -1.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(currentId)) {
                currentIndex = i;
            }
        }
        // For [a, b, c]: b gives c, c wraps to a, and an unknown id (-1) gives a.
        if (currentIndex < list.size() - 1) {
            currentIndex++;
            return list.get(currentIndex);
        }
        return list.get(0);
    }

    // Returns the id before currentId, wrapping to the last; "-1" when nothing is bookmarked
    public static String getLastId(Context context, String currentId) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        if (list.isEmpty()) {
            return "-1";
        }
        int currentIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(currentId)) {
                currentIndex = i;
            }
        }
        // For [a, b, c]: b gives a, a wraps to c, and an unknown id (-1) gives c.
        if (currentIndex > 0) {
            currentIndex--;
            return list.get(currentIndex);
        }
        return list.get(list.size() - 1);
    }

    public static boolean isTheLast(Context context, String currentId) {
        // When nothing is bookmarked the final id is "-1", so only a currentId of "-1" counts as
        // the last.
        if (getFinalId(context).equals(currentId)) {
            return true;
        } else {
            return false;
        }
    }

    private static String getFinalId(Context context) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        if (list.isEmpty()) {
            return "-1";
        } else {
            return list.get(list.size() - 1);
        }
    }

    public static String getFirstId(Context context) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        if (list.isEmpty()) {
            return "-1";
        } else {
            return list.get(0);
        }
    }

    public static String getRandomNextId(Context context) {
        String dataJson = SharedPreferencesUtils.getString(context, getPrefKey(), "");
        ArrayList<String> list = dataJson.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(dataJson);
        if (list.isEmpty()) {
            return "-1";
        } else {
            // Picks an entry at an index drawn by RandUtils.randInt from 0 to size minus 1.
            return list.get(RandUtils.randInt(0, list.size() - 1));
        }
    }

    /**
     * The single place the storage key is chosen; every read and write goes through it.
     */
    private static String getPrefKey() {
        return PREF_KEY_BOOKMARK_SENTENCE;
    }
}
