/*
 * Holds one matched emoji key and its [beginIdx, endIdx) span.
 */
package com.sydaren.impart.base.emoji;

public class EmotionTag {
    public String tagName;
    public int beginIdx;
    public int endIdx;
}
