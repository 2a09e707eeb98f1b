package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.talmeza.sentencemaster.sm.contents.Chinese2;
import com.talmeza.sentencemaster.sm.contents.Czech;
import com.talmeza.sentencemaster.sm.contents.Danish;
import com.talmeza.sentencemaster.sm.contents.Dutch;
import com.talmeza.sentencemaster.sm.contents.English;
import com.talmeza.sentencemaster.sm.contents.EnglishIDM1;
import com.talmeza.sentencemaster.sm.contents.EnglishPV1;
import com.talmeza.sentencemaster.sm.contents.Esperanto;
import com.talmeza.sentencemaster.sm.contents.Finnish;
import com.talmeza.sentencemaster.sm.contents.French;
import com.talmeza.sentencemaster.sm.contents.French5000Words;
import com.talmeza.sentencemaster.sm.contents.German;
import com.talmeza.sentencemaster.sm.contents.German5000Words;
import com.talmeza.sentencemaster.sm.contents.Greek;
import com.talmeza.sentencemaster.sm.contents.Hindi;
import com.talmeza.sentencemaster.sm.contents.Hungarian;
import com.talmeza.sentencemaster.sm.contents.Icelandic;
import com.talmeza.sentencemaster.sm.contents.Indonesian;
import com.talmeza.sentencemaster.sm.contents.Italian;
import com.talmeza.sentencemaster.sm.contents.Japanese;
import com.talmeza.sentencemaster.sm.contents.Korean;
import com.talmeza.sentencemaster.sm.contents.Korean2000Words;
import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.contents.Polish;
import com.talmeza.sentencemaster.sm.contents.Portuguese;
import com.talmeza.sentencemaster.sm.contents.Romanian;
import com.talmeza.sentencemaster.sm.contents.Russian;
import com.talmeza.sentencemaster.sm.contents.Spanish;
import com.talmeza.sentencemaster.sm.contents.Spanish5000Words;
import com.talmeza.sentencemaster.sm.contents.Swedish;
import com.talmeza.sentencemaster.sm.contents.Thai;
import com.talmeza.sentencemaster.sm.contents.Turkish;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.interfaces.CustomActionListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomListener;
import com.talmeza.sentencemaster.sm.interfaces.CustomProgressListener;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Helper for handling APIs related to content
 */
public class ContentHelper {

    /**
     * store all sentences of current language. req init sentences
     */
    public static Sentence[] sentences;

    /**
     * extra sentences, loaded when data is not full
     */
    public static Sentence[] extraSentences;


    /**
     * Shared by every static method below; it stays null until prepareData has run once, so the
     * word-splitting helpers must not be called before then.
     */
    private static Context context;

    /**
     * Prep array including position word
     * @return array list of preposition (types depend on app)
     */
    private static ArrayList<String> prepArray() {
        // The entries are matched against single split tokens, so multi-word entries such as "in
        // front of" can only match if the splitter keeps them together.
        String[] prepArr = new String[]{
                "on", "in", "at", "off", "into", "under", "behind", "in front of", "beside", "about"
        };
        // A new mutable list is built on each call, so callers may remove from or shuffle it
        // without affecting later calls.
        return new ArrayList<>(Arrays.asList(prepArr));
    }

    /**
     * Modal verb array
     * @return array list of modal verbs (types depend on app)
     */
    private static ArrayList<String> modalVerbArray() {
        String[] modalVerbArr = new String[]{
                "can", "could", "may", "might", "shall", "should", "will", "would", "must"
        };
        return new ArrayList<>(Arrays.asList(modalVerbArr));
    }

    /**
     * Tobe verb array
     * @return array list of tobe verbs (types depend on app)
     */
    private static ArrayList<String> tobeVerbArray() {
        // Multi-word forms like "have been" are compared against single tokens in the same way as
        // prepositions.
        String[] tobeArr = new String[]{
                "be", "am", "is", "are", "was", "were",
                "are being", "have been", "will be",
                "was being", "had been"
        };
        return new ArrayList<>(Arrays.asList(tobeArr));
    }

    /**
     * articles array
     * @return array list of articles (types depend on app)
     */
    private static ArrayList<String> articleArray() {
        // Quantifiers sit in this list beside the true articles, so the ARTICLES filter also picks
        // them up.
        String[] articleArr = new String[]{
                "many", "much", "some", "any", "a lot of",
                "a", "an", "the"
        };
        return new ArrayList<>(Arrays.asList(articleArr));
    }

    /**
     * Get sentences with types indicating for each level (beginner, intermediate, proficient) of content
     * @param level level of sentences. any other level will give all the sentences from language
     * @param limit limit of sentences
     * @return array list of sentences
     */
    private static ArrayList<Sentence> getSentences(int level, String limit) {
        ArrayList<Sentence> sentencesArrayList = new ArrayList<>();

        // Requires sentences to be non-null; calling this before prepareData with full data throws
        // a NullPointerException.
        for (Sentence sentence : sentences) {
            // The sentence is split and counted once per sentence, and that count is compared
            // against the per-level standard.
            int currentWordCount = LanguageHelper.splitStringToArray(context, sentence.getSentence(context)).length;
            switch (level) {
                // Levels 1 to 3 keep sentences with between 1 and getCharStandard(level) words, so
                // an empty sentence is always dropped.
                case 1:
                    /** at least 1 words **/
                    if (1 <= currentWordCount && currentWordCount <= LanguageHelper.getCharStandard(level)) {
                        sentencesArrayList.add(sentence);
                    }
                    break;
                case 2:
                    /** at least 1 words **/
                    if (1 <= currentWordCount && currentWordCount <= LanguageHelper.getCharStandard(level)) {
                        sentencesArrayList.add(sentence);
                    } else {
                        LogUtils.log("","");
                    }
                    break;
                case 3:
                    /** at least 1  words **/
                    if (1 <= currentWordCount && currentWordCount <= LanguageHelper.getCharStandard(level)) {
                        sentencesArrayList.add(sentence);
                    }
                    break;
                // Any other level keeps every sentence, with no word-count check.
                default:
                    sentencesArrayList.add(sentence);
            }
            // A null limit means no limit. A non-numeric limit throws NumberFormatException here.
            if (limit != null) {
                // Equality is checked only after a sentence is added, so a limit of "0" never
                // matches and the loop runs to the end.
                if (sentencesArrayList.size() == Integer.parseInt(limit)) {
                    break;
                }
            }
        }
        return sentencesArrayList;
    }

    /**
     * Get sentences with types indicating for each level (filter) of content
     * @param groupToFilter filter kind
     * @param groupName name of group, "#all" for every group
     * @param limit limit of sentences
     * @return array list of sentences, null for an unsupported filter
     */
    public static ArrayList<Sentence> getSentences(EnumUtils.FILTER groupToFilter, String groupName, String limit) {
        ArrayList<Sentence> result = new ArrayList<>();
        // The level is fixed at 2 here, and the limit applies after the group or word filter
        // below, so "5" with a group name gives the group's first 5 sentences.
        ArrayList<Sentence> sentenceArrayList = getSentences(2, null);

        switch (groupToFilter) {
            case ALL:
                if (groupName.equals(GroupHelper.ITEM_ALL)) {
                    // This returns the filtered list itself, not a copy, unless the limit trims it.
                    result = sentenceArrayList;
                } else {
                    for (Sentence stc : sentenceArrayList) {
                        // Group names are compared ignoring case.
                        String gpName = GroupHelper.getGroupName(stc);
                        if (gpName.equalsIgnoreCase(groupName)) {
                            result.add(stc);
                        }
                    }
                }
                break;
            case PREPOSITION:
                ArrayList<String> prepArray = prepArray();
                // The outer loop is over sentences and the inner loop over words; the first listed
                // word found adds the sentence once and ends the inner loop.
                for (Sentence stc : sentenceArrayList) {
                    for (String prep : prepArray) {
                        // Matching uses the raw sentenceContent field, while the level filter uses
                        // getSentence(context).
                        String[] splitArr = LanguageHelper.splitStringToArray(context, stc.sentenceContent);
                        if (ArrayUtil.arrayAsList(splitArr).contains(prep)) {
                            result.add(stc);
                            break;
                        }
                    }
                }
                break;
            case ADJ:
                ArrayList<String> adjArray = AdjHelper.adjArray();
                for (Sentence stc : sentenceArrayList) {
                    for (String adj : adjArray) {
                        String[] splitArr = LanguageHelper.splitStringToArray(context, stc.sentenceContent);
                        if (ArrayUtil.arrayAsList(splitArr).contains(adj)) {
                            result.add(stc);
                            break;
                        }
                    }
                }
                break;
            case MODAL_VERB:
                ArrayList<String> modalVerbArray = modalVerbArray();
                for (Sentence stc : sentenceArrayList) {
                    for (String mv : modalVerbArray) {
                        String[] splitArr = LanguageHelper.splitStringToArray(context, stc.sentenceContent);
                        if (ArrayUtil.arrayAsList(splitArr).contains(mv)) {
                            result.add(stc);
                            break;
                        }
                    }
                }
                break;
            case TOBE_VERB:
                ArrayList<String> tobeArr = tobeVerbArray();
                for (Sentence stc : sentenceArrayList) {
                    for (String tobe : tobeArr) {
                        String[] splitArr = LanguageHelper.splitStringToArray(context, stc.sentenceContent);
                        if (ArrayUtil.arrayAsList(splitArr).contains(tobe)) {
                            result.add(stc);
                            break;
                        }
                    }
                }
                break;
            case ARTICLES:
                ArrayList<String> articleArray = articleArray();
                for (Sentence stc : sentenceArrayList) {
                    for (String article : articleArray) {
                        String[] splitArr = LanguageHelper.splitStringToArray(context, stc.sentenceContent);
                        if (ArrayUtil.arrayAsList(splitArr).contains(article)) {
                            result.add(stc);
                            break;
                        }
                    }
                }
                break;
            default:
                // Callers must handle null here; getSentencesInBackground passes it to addAll,
                // which would throw.
                result = null;
                break;
        }
        if (result != null && limit != null && result.size() > Integer.parseInt(limit)) {
            result = new ArrayList<>(result.subList(0, Integer.parseInt(limit)));
        }
        return result;
    }

    /**
     * get all prepositions of certain sentence
     * @param content sentence
     * @return array of prepositions
     */
    public static String[] getPrepositionArrayInSentence(String content) {
        String[] strArr = LanguageHelper.splitStringToArray(context, content);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> preArr = prepArray();
        for (String aStrArr : strArr) {
            if (preArr.contains(aStrArr)) {
                arrayList.add(aStrArr);
            }
        }
        return ArrayUtil.listAsArray(arrayList);
    }

    /**
     * get all prepositions of certain sentence with some other shuffle from main source
     * @param text sentence
     * @return array of preposition
     */
    public static String[] getPrepositionArrayInSentencePlusSomeOther(String text) {
        // Words found in the sentence come first, in sentence order, with repeats kept.
        ArrayList<String> arrContent = ArrayUtil.arrayAsList(getPrepositionArrayInSentence(text));
        List<String> main = prepArray();
        // Removing the found words means the extra choices never repeat a word that is already in
        // the sentence.
        main.removeAll(arrContent);
        Collections.shuffle(main);
        // Up to 2 random extras are added, as many as are left. Example: 10 prepositions, 1
        // found, leaves 9, so 2 random extras are added.
        if (main.size()>0) arrContent.add(main.get(0));
        if (main.size()>1) arrContent.add(main.get(1));
        return ArrayUtil.listAsArray(arrContent);
    }

    /**
     * get all adj of certain sentence
     * @param content sentence
     * @return array of adj
     */
    public static String[] getAdjArrayInSentence(String content) {
        String[] strArr = LanguageHelper.splitStringToArray(context, content);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> adjArr = AdjHelper.adjArray();
        for (String aStrArr : strArr) {
            if (adjArr.contains(aStrArr)) {
                arrayList.add(aStrArr);
            }
        }
        return ArrayUtil.listAsArray(arrayList);
    }

    /**
     * get all adj of certain sentence with some additional
     * @param text sentence
     * @return array of adj
     */
    public static String[] getAdjArrayInSentencePlusSomeOther(String text) {
        // Builds the same way as the preposition version, using the list from AdjHelper.adjArray.
        ArrayList<String> arrContent = ArrayUtil.arrayAsList(getAdjArrayInSentence(text));
        List<String> main = AdjHelper.adjArray();
        main.removeAll(arrContent);
        Collections.shuffle(main);
        if (main.size()>0) arrContent.add(main.get(0));
        if (main.size()>1) arrContent.add(main.get(1));
        return ArrayUtil.listAsArray(arrContent);
    }

    /**
     * get all modal verbs of certain sentence
     * @param content sentence
     * @return array of modal verbs
     */
    public static String[] getModalVerbArrayInSentence(String content) {
        String[] strArr = LanguageHelper.splitStringToArray(context, content);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> mdVerbArr = modalVerbArray();
        for (String aStrArr : strArr) {
            if (mdVerbArr.contains(aStrArr)) {
                arrayList.add(aStrArr);
            }
        }
        return ArrayUtil.listAsArray(arrayList);
    }

    /**
     * get all modal verbs of certain sentence with some additional
     * @param text sentence
     * @return array of modal verbs
     */
    public static String[] getModalVerbArrayInSentencePlusSomeOther(String text) {
        ArrayList<String> arrContent = ArrayUtil.arrayAsList(getModalVerbArrayInSentence(text));
        List<String> main = modalVerbArray();
        main.removeAll(arrContent);
        Collections.shuffle(main);
        if (main.size()>0) arrContent.add(main.get(0));
        if (main.size()>1) arrContent.add(main.get(1));
        return ArrayUtil.listAsArray(arrContent);
    }

    /**
     * get all tobe verb of certain sentence
     * @param content sentence
     * @return array of tobe
     */
    public static String[] getToBeVerbArrayInSentence(String content) {
        String[] strArr = LanguageHelper.splitStringToArray(context, content);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> tobeArr = tobeVerbArray();
        for (String aStrArr : strArr) {
            if (tobeArr.contains(aStrArr)) {
                arrayList.add(aStrArr);
            }
        }
        return ArrayUtil.listAsArray(arrayList);
    }

    /**
     * get all tobe verbs of certain sentence with some additional
     * @param text sentence
     * @return array of tobe
     */
    public static String[] getToBeVerbArrayInSentencePlusSomeOther(String text) {
        ArrayList<String> arrContent = ArrayUtil.arrayAsList(getToBeVerbArrayInSentence(text));
        List<String> main = tobeVerbArray();
        main.removeAll(arrContent);
        Collections.shuffle(main);
        if (main.size()>0) arrContent.add(main.get(0));
        if (main.size()>1) arrContent.add(main.get(1));
        return ArrayUtil.listAsArray(arrContent);
    }

    /**
     * get all articles of certain sentence
     * @param text sentence
     * @return array of articles
     */
    public static String[] getArticleArrayInSentence(String text) {
        String[] strArr = LanguageHelper.splitStringToArray(context, text);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> artArr = articleArray();
        for (String aStrArr : strArr) {
            if (artArr.contains(aStrArr)) {
                arrayList.add(aStrArr);
            }
        }
        return ArrayUtil.listAsArray(arrayList);
    }

    /**
     * get all articles of certain sentence with some additional
     * @param text sentence
     * @return array of articles
     */
    public static String[] getArticleArrayInSentencePlusSomeOther(String text) {
        ArrayList<String> arrContent = ArrayUtil.arrayAsList(getArticleArrayInSentence(text));
        List<String> main = articleArray();
        main.removeAll(arrContent);
        Collections.shuffle(main);
        if (main.size()>0) arrContent.add(main.get(0));
        if (main.size()>1) arrContent.add(main.get(1));
        return ArrayUtil.listAsArray(arrContent);
    }

    /**
     * Get the number of sentences that have been loaded from the designated language
     * @return number of sentences
     */
    public static int getAllSentencesNumber() {
        // Returns 0 before full data has been loaded.
        return sentences == null ? 0 : sentences.length;
    }

    /**
     * Get a sentences by id. It needs to be SentenceID which is designed to itself.
     * @param sentenceId id of sentence, an integer given as string
     * @return sentence if correct, null if not existed
     */
    public static Sentence getSentenceBySentenceId(String sentenceId) {
        int idInNum;
        int length;
        try {
            // A non-numeric id, or sentences still being null, both end in a null return through
            // the catch block.
            idInNum = Integer.valueOf(sentenceId);
            length = sentences.length;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Only the upper bound is checked. A negative id throws ArrayIndexOutOfBoundsException.
        if (idInNum >= length) return null;
        return sentences[Integer.valueOf(sentenceId)];
    }

    public static int getLimit(int limit) {
        // Caps the request at the language's sentenceLimit, which must parse as an int. Example:
        // min(50, "30") gives 30.
        return Math.min(limit, Integer.parseInt(LanguageHelper.sentenceLimit()));
    }

    /*
    get sentences with background thread
     */
    public static void getSentencesInBackground(final EnumUtils.FILTER filter, final String groupNameToFilter, final CustomListener customListener, final String number) {

        // This local list shadows the static sentences field.
        final List<Sentence> sentences = new ArrayList<>();

        // Runs on the thread pool, so several of these tasks can run in parallel, unlike the
        // serial execute() used below.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                ArrayList<Sentence> sentenceArrayList = ContentHelper.getSentences(filter, groupNameToFilter, number);
                sentences.addAll(sentenceArrayList);
                return null;
            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // Called on the UI thread after the background work has filled the list.
                customListener.takeAction(sentences);

                super.onPostExecute(aVoid);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * get sentences including listened with background thread
     * @param context context
     * @param customListener action
     */
    public static void getListenedSentenceInBackground(final Context context, final CustomListener customListener) {

        final List<Sentence> sentences = new ArrayList<>();

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Passing a null limit scans every sentence that passes the level-2 word count.
                ArrayList<Sentence> sentenceArrayList = ContentHelper.getSentences(EnumUtils.FILTER.ALL, GroupHelper.ITEM_ALL, null);
                for (Sentence sentence : sentenceArrayList) {
                    // Uses the context passed in as a parameter, which shadows the static field.
                    if (ProgressHelper.isChecked(context, sentence)) {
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
        }.execute();
    }

    /**
     * append the extra sentences to the loaded sentences
     * @param customActionListener action
     */
    public static void addExtraData(final CustomActionListener customActionListener) {
        // Needs sentences to be non-null. Calling this twice appends the extra sentences a second
        // time.
        ArrayList<Sentence> listMix = new ArrayList<>(Arrays.asList(sentences));
        if (extraSentences != null) {
            listMix.addAll(new ArrayList<>(Arrays.asList(extraSentences)));
        }
        // Extra sentences were given IDs that continue from the old sentences length, so appending
        // them keeps ID equal to index.
        sentences = ArrayUtil.sentencesListAsArray(listMix);

        if (customActionListener != null) {
            customActionListener.action();
        }
    }

    /**
     * Prepare data of sentences and groups
     *
     * @param context      Context
     * @param isFullData   true to load the main sentences, false to load the extra sentences
     * @param progressListener action upon progress
     */


    public void prepareData(Context context, boolean isFullData, CustomProgressListener progressListener) {

        // A static field is written from an instance method, so the last call decides which
        // context every static helper uses.
        this.context = context;

        Sentence[] resultSentence = null;

        // A language not listed here leaves resultSentence null, which clears the stored array
        // below.
        switch (MultiAppManager.getLanguage()) {

            case LanguageHelper.CHINESE2:
                resultSentence = Chinese2.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.JAPANESE:
                resultSentence = Japanese.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.ENGLISH:
                // English has no extra set. A non-full call stores null in extraSentences.
                if (isFullData) {
                    resultSentence = English.prepareData();
                }
                break;

            case LanguageHelper.FRENCH:
                resultSentence = French.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.GERMAN:
                resultSentence = German.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.SPANISH:
                resultSentence = Spanish.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.RUSSIAN:
                resultSentence = Russian.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.KOREAN:
                resultSentence = Korean.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.PORTUGUESE:
                resultSentence = Portuguese.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.ITALIAN:
                resultSentence = Italian.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.DUTCH:
                resultSentence = Dutch.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.DANISH:
                resultSentence = Danish.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.SWEDISH:
                resultSentence = Swedish.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.ICELANDIC:
                resultSentence = Icelandic.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.ROMANIAN:
                resultSentence = Romanian.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.FINNISH:
                resultSentence = Finnish.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.HUNGARIAN:
                resultSentence = Hungarian.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.TURKISH:
                resultSentence = Turkish.prepareData(context, isFullData, progressListener);
                break;

            case LanguageHelper.HINDI:
                resultSentence = Hindi.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.POLISH:
                resultSentence = Polish.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.GREEK:
                resultSentence = Greek.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.CZECH:
                resultSentence = Czech.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.INDONESIAN:
                resultSentence = Indonesian.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.ESPERANTO:
                resultSentence = Esperanto.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.THAI:
                resultSentence = Thai.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.ENGLISH_PV:
                resultSentence = EnglishPV1.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.ENGLISH_IDM:
                resultSentence = EnglishIDM1.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.FRENCH_5000WORDS:
                resultSentence = French5000Words.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.GERMAN_4000WORDS:
                resultSentence = German5000Words.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.SPANISH_5000WORDS:
                resultSentence = Spanish5000Words.prepareData(context, isFullData, progressListener);
                break;
            case LanguageHelper.KOREAN_3000WORDS:
                resultSentence = Korean2000Words.prepareData(context, isFullData, progressListener);
                break;
        }

        /*
        process data
         */
        if (isFullData) {
            // IDs are reassigned to array indexes, which getSentenceBySentenceId and findSentence
            // depend on.
            ContentHelper.sentences = resultSentence;
            if (ContentHelper.sentences != null) {
                for (int i = 0; i < ContentHelper.sentences.length; i++) {
                    ContentHelper.sentences[i].setSentenceID(i);//add index
                }
            }
        } else {
            ContentHelper.extraSentences = resultSentence;
            if (ContentHelper.extraSentences != null) {
                for (int i = 0; i < ContentHelper.extraSentences.length; i++) {
                    // The main data must already be loaded, because IDs are offset by
                    // sentences.length. Example: with 100 main sentences, extras get IDs 100, 101,
                    // and so on.
                    ContentHelper.extraSentences[i].setSentenceID(ContentHelper.sentences.length+i);//add index
                }
            }
        }
    }

    /**
     * Find out a sentence with given id. Id is here to be equal to index
     * @param sentenceId id of sentence
     * @return Sentence of the given id
     */
    public static Sentence findSentence(String sentenceId) {
        Sentence sentence = null;
        // Throws on a non-numeric id or a null sentences array. A negative id throws in the index
        // below.
        int idInt = Integer.valueOf(sentenceId);
        if (ContentHelper.sentences.length > idInt) {
            sentence = ContentHelper.sentences[idInt];
        }
        return sentence;
    }
}
