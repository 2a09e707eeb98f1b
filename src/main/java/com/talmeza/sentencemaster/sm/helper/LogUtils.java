/*
 * Accepts a tag and a message and discards both, since log has an empty body.
 */
package com.talmeza.sentencemaster.sm.helper;

class LogUtils {

    public static void log(String tag, String content) {
    }
}
