/*
 * Loads the Japanese deck through ContentHelper.prepareData on the Robolectric application and
 * checks the static sentences array that call fills. The second test replaces that static array
 * with a built deck of 120 sentences to check a group query and the "#all" query against
 * LanguageHelper.sentenceLimit(). It then loads the real deck again, so later tests do not see the
 * built one.
 */
package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.talmeza.sentencemaster.sm.contents.LanguageHelper;
import com.talmeza.sentencemaster.sm.enums.EnumUtils;
import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * There is no setup method: each test calls prepareData itself, so the deck is loaded whatever
 * earlier tests left behind.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckTest {

    @Test
    public void loadsTheJapaneseDeckWithIdsAsPositions() {
        Context context = RuntimeEnvironment.getApplication();
        new ContentHelper().prepareData(context, true, null);

        // Ids are positions: findSentence("1") is the second sentence, with tempSentenceIDForUse 1
        // and sound "1", and "19" is the last of the 20.
        assertEquals(20, ContentHelper.getAllSentencesNumber());
        Sentence second = ContentHelper.findSentence("1");
        assertEquals(1, second.tempSentenceIDForUse);
        assertEquals("水をください。", second.sentenceContent);
        assertEquals("Water, please.", second.sentenceContent2);
        // getSentence with a context gives a different text from sentenceContent for this
        // sentence.
        assertEquals("みずをください。", second.getSentence(context));
        assertEquals("1", second.sound);
        assertNotNull(ContentHelper.findSentence("19"));
    }

    @Test
    public void aGroupPastTheLanguagesLimitStillHoldsItsSentences() {
        Context context = RuntimeEnvironment.getApplication();
        new ContentHelper().prepareData(context, true, null);
        // A deck of 120, as when the extra sentences follow the first 100.
        Sentence[] deck = new Sentence[120];
        // Entry i copies sentence i % 20, so positions 0 to 119 cycle through the 20 sentences six
        // times, and setSentenceID gives each entry its position as its id.
        for (int i = 0; i < deck.length; i++) {
            Sentence s = ContentHelper.sentences[i % 20];
            deck[i] = new Sentence(s.sentenceContent, s.sentenceContent2, s.sentenceContent3, -1, -1, -1);
            deck[i].setSentenceID(i);
        }
        ContentHelper.sentences = deck;

        // Group 12 still yields 10 sentences although its members lie past the first 100, while
        // "#all" is capped at 100 of the 120.
        assertEquals(10, ContentHelper.getSentences(EnumUtils.FILTER.ALL, "##group 12", LanguageHelper.sentenceLimit()).size());
        assertEquals(100, ContentHelper.getSentences(EnumUtils.FILTER.ALL, "#all", LanguageHelper.sentenceLimit()).size());
        // ContentHelper.sentences is static, so the real deck is loaded again; otherwise the
        // 120-sentence array would remain for later tests.
        new ContentHelper().prepareData(context, true, null);
    }
}
