package com.talmeza.sentencemaster.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.talmeza.sentencemaster.sm.helper.ContentHelper;
import com.talmeza.sentencemaster.sm.modals.Sentence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeckTest {

    @Test
    public void loadsTheJapaneseDeckWithIdsAsPositions() {
        Context context = RuntimeEnvironment.getApplication();
        new ContentHelper().prepareData(context, true, null);

        assertEquals(20, ContentHelper.getAllSentencesNumber());
        Sentence second = ContentHelper.findSentence("1");
        assertEquals(1, second.tempSentenceIDForUse);
        assertEquals("水をください。", second.sentenceContent);
        assertEquals("Water, please.", second.sentenceContent2);
        assertEquals("みずをください。", second.getSentence(context));
        assertEquals("1", second.sound);
        assertNotNull(ContentHelper.findSentence("19"));
    }
}
