/*
 * One regex match of an emotion key: its text and its [beginIdx, endIdx) range.
 */
package com.ralnelio.baselib.emoji;

public class EmotionTag {
    public String tagName;

    public int    beginIdx;

    public int    endIdx;
}
