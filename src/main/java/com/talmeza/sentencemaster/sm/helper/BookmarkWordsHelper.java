package com.talmeza.sentencemaster.sm.helper;

import android.content.Context;

/**
 * Bookmarks of the word series. They are kept with the sentence bookmarks of BookmarkHelper, which
 * the bookmark filter, the player and the widget read, so the key does not split the store.
 */
public class BookmarkWordsHelper {

    private static final String PREF_KEY_BOOKMARK_WORDS = "pref key bookmark words";

    public static String getBookmarkKeyForWordsSeries() {
        return PREF_KEY_BOOKMARK_WORDS;
    }

    /**
     * Toggles the bookmark and returns true if it was added.
     */
    public static boolean switchBookmarkASentence(String key, Context context, String content, String id) {
        // Word and sentence bookmarks share one list, so a toggle here also changes what the
        // sentence screens, the player and the widget show.
        return BookmarkHelper.switchBookmarkASentence(context, content, id);
    }

    public static boolean containedSentence(String key, Context context, String id) {
        // Looks in that shared list, so an id bookmarked from either series counts.
        return BookmarkHelper.containedSentence(context, id);
    }
}
