package com.talmeza.sentencemaster.sm.interfaces;

import com.talmeza.sentencemaster.sm.modals.Sentence;

import java.util.List;

/**
 * Receives the sentences a background load has found.
 */
public interface CustomListener {
    public void takeAction(List<Sentence> list);
}
