/*
 * Stores sentence difficulty tags in shared preferences, one JSON array of sentence id strings per
 * tag under the key "pref key tag - " plus the tag name. A sentence's tag is the first list that
 * holds its tempSentenceIDForUse, checked in the order Easy, Medium, Hard; if none holds it the
 * tag is "No tag". Setting a tag removes the id from the old list and then appends it to the new
 * one. Other methods load a tag's sentences, either in the background or on the calling thread,
 * and step through a tag's ids in stored order, wrapping around at the ends.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.R;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.ListSelectListener2;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.List;

public class TagHelper {
    /**
     * Prefix of every tag list key; for example, the Easy list lives under "pref key tag - Easy".
     */
    private static final String PREF_KEY_TAG = "pref key tag - ";

    /**
     * Returned by getTagsOfSentence when no list holds the id; it also names a key that normally
     * holds no list.
     */
    public static final String TAG_EMPTY = "No tag";
    public static final String TAG_EASY = "Easy";
    public static final String TAG_MEDIUM = "Medium";
    /**
     * Private, but callers can still get "Hard" through getTagsText.
     */
    private static final String TAG_HARD = "Hard";




    /**
     * A null tag only clears the sentence's tag. A non-null tag is appended to the list keyed by
     * that exact string.
     */
    public static void actionSetTag(Context context, Sentence selectedSentence, String tag){
        String oldTag = TagHelper.getTagsOfSentence(context, selectedSentence);
        // Removing first keeps the id in at most one list. When oldTag is TAG_EMPTY, its key
        // normally holds nothing and the removal returns early.
        removeSentenceFromTagList(context, oldTag, "" + selectedSentence.tempSentenceIDForUse);
        if (tag != null) {
            addSentenceToTagList(context, tag, "" + selectedSentence.tempSentenceIDForUse);
        }
    }

    public static void showSelectTagDialog(final Activity activity, final Sentence selectedSentence, final CustomActionListener customActionListener) {
        Drawable[] tagDrawableIcons = TagHelper.getTagDrawableIcons(activity);
        String[] tags = new String[]{TAG_EASY, TAG_MEDIUM, TAG_HARD};
        // The index follows the Easy, Medium, Hard order of tags. An untagged sentence gives "No
        // tag", which is not in the array, so indexOf gives -1.
        int defaultSelectedIndex = ArrayUtil.arrayAsList(tags).indexOf(TagHelper.getTagsOfSentence(activity, selectedSentence));

        // The icons come in yellow, green, red order, matching the tags array; the subtitles are
        // blank.
        DialogUtils.showCustomListDialog(activity, "Select tags", tags, new String[]{"", "", ""}, null, tagDrawableIcons, defaultSelectedIndex, new ListSelectListener2() {
                    @Override
                    public void action(DialogInterface dialog, String[] selectedValues, int selectedIndex) {
                        String oldTag = TagHelper.getTagsOfSentence(activity, selectedSentence);
                        removeSentenceFromTagList(activity, oldTag, "" + selectedSentence.tempSentenceIDForUse);
                        // selectedValues[0] is the chosen tag name, which becomes the key of the
                        // list that gets the id.
                        addSentenceToTagList(activity, selectedValues[0], "" + selectedSentence.tempSentenceIDForUse);

                        if (customActionListener != null) {
                            customActionListener.action();
                        }
                    }
                }, "Clear tag",

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String oldTag = TagHelper.getTagsOfSentence(activity, selectedSentence);
                        removeSentenceFromTagList(activity, oldTag, "" + selectedSentence.tempSentenceIDForUse);
                        if (customActionListener != null) {
                            customActionListener.action();
                        }
                    }
                }
        );
    }

    /**
     * The index order 0, 1, 2 matches Easy, Medium, Hard, which getTagColorDrawableIcon relies on.
     */
    public static Drawable[] getTagDrawableIcons(Context context) {
        return new Drawable[]{
                context.getResources().getDrawable(R.drawable.ic_tag_60_yellow_light), context.getResources().getDrawable(R.drawable.ic_tag_60_green_light), context.getResources().getDrawable(R.drawable.ic_tag_60_red_light)};
    }

    /**
     * Each check reads and parses one whole list, so an untagged sentence costs three preference
     * reads.
     */
    public static String getTagsOfSentence(Context context, Sentence sentence){
        if (containedSentence(context, TAG_EASY, "" + sentence.tempSentenceIDForUse)){
            return TAG_EASY;
        }

        if (containedSentence(context, TAG_MEDIUM, "" + sentence.tempSentenceIDForUse)){
            return TAG_MEDIUM;
        }

        if (containedSentence(context, TAG_HARD, "" + sentence.tempSentenceIDForUse)){
            return TAG_HARD;
        }

        return TAG_EMPTY;
    }

    /**
     * A missing key is read as "" and treated as an empty list, so the answer is false.
     */
    private static boolean containedSentence(Context context, String tag,String sentenceId){
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);
        for (String id : idList){
            if (id.equals(sentenceId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without checking for duplicates; the callers call removeSentenceFromTagList first.
     */
    private static void addSentenceToTagList(Context context, String tag, String sentenceId){
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);
        idList.add(sentenceId);
        json = JsonUtil.createJsonFromListString(idList);
        SharedPreferencesUtils.setString(context, PREF_KEY_TAG.concat(tag), json);
    }

    private static void removeSentenceFromTagList(Context context, String tag, String sentenceId){
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        // Nothing is stored, so there is nothing to remove and nothing is written back.
        if (json.equals("")) return;

        ArrayList<String> idList = JsonUtil.parseJsonStringToList(json);

        // Removes only the first matching entry and then writes the list back, even when no entry
        // matched.
        for (int i = 0; i < idList.size(); i++){
            if (idList.get(i).equals(sentenceId)){
                idList.remove(i);
                break;
            }
        }

        json = JsonUtil.createJsonFromListString(idList);
        SharedPreferencesUtils.setString(context, PREF_KEY_TAG.concat(tag), json);
    }

    /**
     * Resolves each stored id through ContentHelper.findSentence on a worker thread and skips ids
     * that find no sentence. The listener gets the sentences in stored order, on the main thread
     * in onPostExecute.
     */
    public static void getTagSentenceInBackground(final Context context, final String tag, final CustomListener customListener) {
        // Filled on the worker thread and handed to the listener only after doInBackground has
        // finished.
        final List<Sentence> sentences = new ArrayList<>();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
                ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);
                for (String id : idList){
                    Sentence sentence = ContentHelper.findSentence(id);
                    if (sentence != null) {
                        sentences.add(sentence);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(sentences);
                super.onPostExecute(aVoid);
            }
        };
        asyncTask.execute();
    }

    /**
     * Keeps the source order. Each sentence costs up to three list reads in getTagsOfSentence,
     * which is why this runs off the main thread.
     */
    public static void getNoTagSentenceInBackground(final Context context, final ArrayList<Sentence> source,final CustomListener customListener) {
        final List<Sentence> result = new ArrayList<>();
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
               for (Sentence sentence : source){
                   if (getTagsOfSentence(context, sentence).equals(TAG_EMPTY)){
                       result.add(sentence);
                   }
               }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(result);
                super.onPostExecute(aVoid);
            }
        };
        asyncTask.execute();
    }

    /**
     * Same lookup as getTagSentenceInBackground, but it runs and blocks on the calling thread.
     */
    public static List<Sentence> getTagSentenceInForeground(Context context,  String tag){
        List<Sentence> sentences = new ArrayList<>();
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);
        for (String id : idList){
            Sentence sentence = ContentHelper.findSentence(id);
            if (sentence != null) {
                sentences.add(sentence);
            }
        }
        return sentences;
    }


    /**
     * Uses the same Easy, Medium, Hard order as getTagsOfSentence and falls back to a gray icon.
     * Each match builds all three icons and then picks one.
     */
    public static Drawable getTagColorDrawableIcon(Context context, Sentence sentence) {
        if (containedSentence(context, TAG_EASY, "" + sentence.tempSentenceIDForUse)){
            return getTagDrawableIcons(context)[0];
        }
        if (containedSentence(context,TAG_MEDIUM, "" + sentence.tempSentenceIDForUse)){
            return getTagDrawableIcons(context)[1];
        }

        if (containedSentence(context, TAG_HARD, "" + sentence.tempSentenceIDForUse)){
            return getTagDrawableIcons(context)[2];
        }

        return context.getResources().getDrawable(R.drawable.ic_tag_60_l_gray);
    }




    /**
     * Returns the tag name for display; an untagged sentence gets "Add tag" here rather than
     * TAG_EMPTY.
     */
    public static String getTag(Context context, Sentence selectedSentence) {
        if (containedSentence(context, TagHelper.TAG_EASY, "" + selectedSentence.tempSentenceIDForUse)){
            return getTagsText(context)[0];
        }
        if (containedSentence(context, TagHelper.TAG_MEDIUM, "" + selectedSentence.tempSentenceIDForUse)){
            return getTagsText(context)[1];
        }

        if (containedSentence(context, TagHelper.TAG_HARD, "" + selectedSentence.tempSentenceIDForUse)){
            return getTagsText(context)[2];
        }

        return "Add tag";
    }

    public static String[] getTagsText(Context context){
        return new String[]{TAG_EASY, TAG_MEDIUM, TAG_HARD};
    }



    /**
     * Returns "-1" for an empty list. A duplicated id resolves to its last position. For the list
     * ["4","9","12"]: "9" gives "12", "12" wraps to "4", and an id not in the list (candidate -1)
     * also gives "4".
     */
    public static String getNextId(Context context,  String intendedId, String tag){
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);

        if (idList.isEmpty()) return "-1";

        int candidate = -1;
        for (int i = 0; i < idList.size(); i++){
            if (idList.get(i).equals(intendedId)){
                candidate = i;
            }
        }

        //return the next id
        if (candidate < idList.size() - 1){
            return idList.get(candidate + 1);
        }

        //return the first
        else {
            return idList.get(0);
        }
    }

    /**
     * Mirror of getNextId. For the list ["4","9","12"]: "9" gives "4", "4" wraps to "12", and an
     * id not in the list (candidate -1) also gives "12".
     */
    public static String getLastId(Context context, String intendedId, String tag) {
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);

        if (idList.isEmpty()) return "-1";

        int candidate = -1;
        for (int i = 0; i < idList.size(); i++){
            if (idList.get(i).equals(intendedId)){
                candidate = i;
            }
        }

        //return the previous id
        if (candidate > 0){
            return idList.get(candidate - 1);
        }

        //return the last
        else {
            return idList.get(idList.size() - 1);
        }
    }

    public static boolean isTheLast(Context context, String id, String tag) {
        // With an empty list getFinalId returns "-1", so only the id "-1" counts as last then.
        return getFinalId(context, tag).equals(id);
    }

    private static String getFinalId(Context context, String tag) {
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);


        if (idList.isEmpty()) return "-1";
        return idList.get(idList.size() - 1);
    }

    /**
     * Returns "-1" for an empty list, the same marker used by getNextId and getLastId.
     */
    public static String getFirstId(Context context, String tag) {
        String json = SharedPreferencesUtils.getString(context, PREF_KEY_TAG.concat(tag), "");
        ArrayList<String> idList = json.equals("") ? new ArrayList<String>() : JsonUtil.parseJsonStringToList(json);

        if (idList.isEmpty()) return "-1";
        return idList.get(0);
    }
}
