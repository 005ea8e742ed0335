/*
 * Turns text containing emoji keys into spannable text with image spans. loadRes must run first:
 * it records the first drawable id, keeps the key arrays and builds a regex alternation of all
 * keys. createRichText then finds matches with that regex, maps each key to its position in its
 * array, and draws the drawable whose id is the start id plus that position.
 */
package com.sydaren.impart.base.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {

    private static List<String[]> strings;
    private static int mEmojiStart;
    private static String PATTERN;

    /**
     * Null or empty text becomes "", and all text is trimmed before matching, so span offsets
     * refer to the trimmed text the builder holds.
     */
    public static SpannableStringBuilder createRichText(String text, Context context, int emotionSize) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        text = text.trim();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        List<EmotionTag> tags = getTags(text);
        if (tags != null && !tags.isEmpty()) {
            for (EmotionTag tag : tags) {
                ImageSpan span = getEmotionImageSpan(tag.tagName, context, emotionSize);
                if (span == null) {
                    continue;
                }
                builder.setSpan(span, tag.beginIdx, tag.endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Tags are found in text but applied to builder, so text must match builder in content and
     * offsets; an offset past the builder's end makes setSpan throw.
     */
    public static SpannableString createRichText(SpannableString builder, String text, Context context, int emotionSize) {
        if (TextUtils.isEmpty(builder)) {
            return builder;
        }
        List<EmotionTag> tags = getTags(text);
        if (tags != null && !tags.isEmpty()) {
            for (EmotionTag tag : tags) {
                ImageSpan span = getEmotionImageSpan(tag.tagName, context, emotionSize);
                if (span == null) {
                    continue;
                }
                builder.setSpan(span, tag.beginIdx, tag.endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private static ImageSpan getEmotionImageSpan(String tagName, Context context, int size) {
        int index = getIndex(tagName);
        if (index == -1) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(mEmojiStart + index);
        // Bounds are in pixels: with size 40 and density 2, iconSize is 48 and the bounds run from
        // (2,2) to (48,48), a 46-pixel square.
        int iconSize = (int) (size + (4 * context.getResources().getDisplayMetrics().density));
        drawable.setBounds((int) context.getResources().getDisplayMetrics().density, (int) context.getResources().getDisplayMetrics().density, iconSize, iconSize);
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        return span;
    }

    private static int getIndex(String tagName) {
        // Returns the key's position within the first array that contains it, not a position
        // across all arrays; strings is non-null here because a tag needs PATTERN, and PATTERN is
        // set together with strings.
        for (int i = 0, l = strings.size(); i < l; i++) {
            String[] keyStrings = strings.get(i);
            for (int j = 0, len = keyStrings.length; j < len; j++) {
                if (tagName.trim().equals(keyStrings[j])) {
                    return j;
                }
            }
        }
        return -1;
    }

    private static List<EmotionTag> getTags(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(PATTERN)) {
            return null;
        }
        // The pattern is recompiled on each call, and no match returns null rather than an empty
        // list; both callers check for this.
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(text);
        List<EmotionTag> list = null;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (list == null) {
                list = new ArrayList<>();
            }
            EmotionTag tag = new EmotionTag();
            tag.beginIdx = start;
            tag.endIdx = end;
            tag.tagName = text.substring(start, end);
            list.add(tag);
        }
        return list;
    }

    public static boolean loadRes(Context context, int emojiStart, int... resids) {
        if (resids == null || context == null || resids.length == 0) {
            return false;
        }
        mEmojiStart = emojiStart;
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        strings = new ArrayList<>();
        for (int resId : resids) {
            String[] keyStrings = context.getResources().getStringArray(resId);
            for (int i = 0; i < keyStrings.length; i++) {
                // Length 1 means only "(" has been written so far, so the first key gets no
                // leading "|".
                if (builder.length() > 1) {
                    builder.append("|");
                }
                // Only the key's first character is escaped: keys [a] and [b] give the pattern
                // (\[a]|\[b]).
                builder.append("\\");
                builder.append(keyStrings[i]);
            }
            strings.add(keyStrings);
        }
        builder.append(")");
        PATTERN = builder.toString();
        return true;
    }
}
