/*
 * Loads a per-language word list from a JSON asset into the static wordMap on a background thread,
 * then uses it to build definition text for the words of a sentence. The current language from
 * MultiAppManager chooses the asset and the field positions; each record's "flds" string is split
 * into fields, turned into a Word and keyed by its nativeLanguage text. getWordsDef reads wordMap
 * directly, so it depends on prepareWordDefInBackground having finished first. A second static map
 * caches a media index that getRealFileName searches.
 */
package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;
import com.talmeza.sentencemaster.sm.modals.Word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WordDefinitionHelper {
    /**
     * Separator between fields in each "flds" string; split reads it as a regex, but hyphens
     * outside a character class match literally.
     */
    private static final String CONNECTION_1 = "----------";
    /**
     * Stays null until the first load finishes; once it is set, later calls skip loading even if
     * the language has changed.
     */
    public static HashMap<String, Word> wordMap;
    /**
     * Media index read from the first media file name passed in: each key is a real file name and
     * each value is its relative URL.
     */
    private static Map<String,String> map;

    /**
     * With no asset for the language, it returns without calling any listener; with wordMap
     * already loaded, only onEndListener runs, on the caller's thread. Otherwise onStart and onEnd
     * run on the UI thread, and progress updates come from the worker thread.
     */
    public static void prepareWordDefInBackground(final Context context, final CustomActionListener onStartListener,
                                                  final CustomActionListener onEndListener, final CustomProgressListener progressListener) {
        final String fileName = getWordDefinitionFileName(MultiAppManager.getLanguage());
        final String mediaFileName = getWordDefinitionMediaFileName(MultiAppManager.getLanguage());
        // no data available
        if(fileName == null){
            return;
        }
        // data already available
        if(wordMap != null){
            if(onEndListener != null){
                onEndListener.action();
            }
            return;
        }

        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(onStartListener != null){
                    onStartListener.action();
                }
            }
            @Override
            protected Void doInBackground(Void... params) {
                // The map is assigned only after the whole parse is done; two calls made before
                // this point would each start their own parse.
                wordMap = prepareWordDataFromJsonFile(context, false, getWordDefJsonFilePos(MultiAppManager.getLanguage()),
                        progressListener, fileName, mediaFileName);
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(onEndListener != null){
                    onEndListener.action();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static String getWordDefinitionMediaFileName(String language) {
        switch (language){
            case LanguageHelper.CHINESE2:
                return null;
            case LanguageHelper.SPANISH:
                return null;
            case LanguageHelper.FRENCH:
                return null;
            default:
                return null;
        }
    }

    private static String getWordDefinitionFileName(String language) {
        switch (language){
            case LanguageHelper.CHINESE2:
                return "cn_words.json";
            case LanguageHelper.SPANISH:
                return "sp_words.json";
            case LanguageHelper.FRENCH:
                return "fr2_words.json";
            case LanguageHelper.GERMAN:
                return "gm3_words.json";
            default:
                return null;
        }
    }

    /**
     * Four indexes into a record's fields: the key text that goes through matchEndings, then
     * Word's next two constructor arguments, then the sound field; -1 gives an empty string or
     * skips the sound. For French, field 1 is the key, field 3 is the second argument and the
     * third is empty.
     */
    private static int[] getWordDefJsonFilePos(String language) {
        switch (language){
            case LanguageHelper.CHINESE2:
                return new int[]{0,2,1,-1};
            case LanguageHelper.SPANISH:
                return new int[]{0,2,-1,3};
            case LanguageHelper.FRENCH:
                return new int[]{1,3,-1,-1};
            case LanguageHelper.GERMAN:
                return new int[]{0,3,-1,-1};
            default:
                return new int[]{};
        }
    }

    private static HashMap<String,Word> prepareWordDataFromJsonFile(Context context, boolean isCheckOnly, int[] pos,
                                                                    CustomProgressListener customProgressListener,
                                                                    String wordFile, String mediaFileName){
        String data = JsonHelper.loadJSONFromAsset(context, wordFile);
        ArrayList<JSONObject> sourceSentences = JsonHelper.parseJsonStringToListOfJSONObject(data);
        HashMap<String,Word> resultMap = new HashMap<>();
        // Progress is an integer percentage: with 250 records the listener receives 2 after 5
        // records, and it receives 100 after the last.
        int max = sourceSentences.size();
        int currentNumberOfSentence = sourceSentences.size();
        int progress = 0;
        for(int i = 0; i < max; i++){
            JSONObject currentSentence = sourceSentences.get(i);
            try {
                // A record without "flds" throws JSONException; it is printed and skipped, but it
                // still counts toward progress.
                String[] fields = currentSentence.getString("flds").split(CONNECTION_1);
                Word newWord = new Word(pos[0] != -1 ? matchEndings(fields[pos[0]]) : "",
                        pos[1] != -1 ? fields[pos[1]] : "", pos[2] != -1 ? fields[pos[2]] : "");
                if(mediaFileName != null) {
                    if(pos[3] != -1) {
                        String relativeURL = fields[3];
                        // Strips the brackets and the "sound:" prefix, so "[sound:abc.mp3]"
                        // becomes "abc.mp3".
                        relativeURL = relativeURL.replace("[", "").replace("]", "").replace("sound:", "");
                        String fileName = getRealFileName(context, relativeURL, mediaFileName);
                        newWord.setSound(fileName);
                    }
                }
                // When two records share a key, the later one replaces the earlier.
                resultMap.put(newWord.nativeLanguage, newWord);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progress++;
            if(customProgressListener != null){
                customProgressListener.updateProgress(currentNumberOfSentence == 0 ? 0 : (progress*100/currentNumberOfSentence));
            }
        }
        return resultMap;
    }

    /**
     * For Spanish, drops everything from the first "(" onward and trims, so "hablar (v)" becomes
     * "hablar"; other languages pass through unchanged.
     */
    private static String matchEndings(String str) {
        String s = "";
        switch (MultiAppManager.getLanguage()) {
            case LanguageHelper.SPANISH:
                String[] r = str.split("\\(");
                s = r[0].trim();
                break;
            default:
                s = str;
                break;
        }
        return s;
    }

    /**
     * Searches the map values linearly for the relative URL and returns its key, or null if
     * nothing matches; if several keys match, the first one in HashMap iteration order wins.
     */
    private static String getRealFileName(Context context, String relativeURL, String fileName) {
        if(map == null){
            map = JsonHelper.parseJsonStringToMap(JsonHelper.parseJson(JsonHelper.loadJSONFromAsset(context, fileName)));
        }
        for(String key : map.keySet()){
            if(map.get(key).equals(relativeURL)){
                return key;
            }
        }
        return null;
    }

    /**
     * Each token found in wordMap after trimming adds one line, and lines are joined with
     * newlines; a sentence with no known words yields an empty string. The result is delivered on
     * the UI thread.
     */
    public static void getWordsDef(Context context, Sentence selectedSentence, final CustomWordDefListener customActionListener) {
        new AsyncTask<Void, Void, Void>() {
            private String resultText;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
            @Override
            protected Void doInBackground(Void... voids) {
                // resultText belongs to this task, so overlapping calls each build their own text.
                resultText = "";
                String[] wordsArr = LanguageHelper.splitStringToArrayForWordDef(selectedSentence.sentenceContent);
                for(String s : wordsArr){
                    if(wordMap.containsKey(s.trim())){
                        Word word = wordMap.get(s.trim());
                        // Example: token "chat" with spelling "sha" and definition "cat" gives
                        // "chat: (sha), cat"; with an empty spelling it gives "chat: cat".
                        String oneTranslation = s + ": " + (!word.spelling.isEmpty() ? ("(" + word.spelling + "), ") : "") + word.defIn;
                        if(!resultText.isEmpty()){
                            oneTranslation = "\n" + oneTranslation;
                        }
                        resultText += oneTranslation;
                    }
                }
                return null;
            }
            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(customActionListener != null){
                    customActionListener.action(resultText);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives the finished definition text, which may be empty.
     */
    public interface CustomWordDefListener{
        void action(String wordsDef);
    }
}
