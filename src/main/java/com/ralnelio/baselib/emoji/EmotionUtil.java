/*
 * Turns text containing emotion key strings into spannable text where each key is drawn as an
 * image. loadRes must run first to store the key arrays, the first drawable id and one regex
 * matching any key. Before that, no tags are found and text comes back without images. All state
 * is static and is replaced by each loadRes call.
 */
package com.ralnelio.baselib.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionUtil {

    private static List<String[]> strings;
    // 开始下标
    private static int mEmojiStart;

    /**
     * An alternation of all quoted keys, such as (k1|k2); empty before loadRes.
     */
    private static String PATTERN;

    /**
     * 创建富文本
     */
    public static SpannableStringBuilder createRichText(String src, Context context, int TextSize) {
        // Null becomes empty so a builder is always returned; tags are searched in the same
        // trimmed text the builder holds, so the offsets match.
        if (TextUtils.isEmpty(src)) {
            src = "";
        }
        // 去除文字前后的空格
        src = src.trim();

        SpannableStringBuilder builder = new SpannableStringBuilder(src);
        List<EmotionTag> tags = getTags(src);
        if (tags == null || tags.isEmpty()) {
            return builder;
        }
        for (EmotionTag tag : tags) {
            ImageSpan span = getEmotionImageSpan(tag.tagName, context, TextSize);
            if (span == null) {
                continue;
            }
            builder.setSpan(span, tag.beginIdx, tag.endIdx,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 创建富文本
     */
    public static SpannableString createRichText(SpannableString spanStr, String src, Context context, int TextSize) {
        if (TextUtils.isEmpty(spanStr)) {
            return spanStr;
        }
        // Offsets found in src are set on spanStr unchanged, so src must hold the same characters
        // at the same positions, or setSpan can throw for a range past the end.
        List<EmotionTag> tags = getTags(src);
        if (tags == null || tags.isEmpty()) {
            return spanStr;
        }
        for (EmotionTag tag : tags) {
            ImageSpan span = getEmotionImageSpan(tag.tagName, context, TextSize);
            if (span == null) {
                continue;
            }
            spanStr.setSpan(span, tag.beginIdx, tag.endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /**
     * 获取需要替换的表情信息标记
     */
    private static List<EmotionTag> getTags(String context) {
        if (TextUtils.isEmpty(context) || TextUtils.isEmpty(PATTERN)) {
            return null;
        }
        // Compiled again on each call. In an alternation the earliest listed key that matches
        // wins, not the longest: with keys ab then abc, the text abc yields ab.
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(context);
        List<EmotionTag> tins = null;
        while (matcher.find()) {
            // 得到匹配的所有数据位置信息
            int start = matcher.start();
            int end = matcher.end();

            if (tins == null) {
                tins = new ArrayList<>();
            }
            EmotionTag tag = new EmotionTag();
            tag.beginIdx = start;
            tag.endIdx = end;
            tag.tagName = context.substring(start, end);
            tins.add(tag);
        }
        return tins;
    }

    /**
     * 根据名字找到ImageSpan
     */
    private static ImageSpan getEmotionImageSpan(String tag, Context context, int TextSize) {
        int idx = getIndex(tag);
        if (idx != -1) {
            // Relies on the drawables having consecutive ids in the same order as the keys: the
            // key at position 2 maps to mEmojiStart + 2.
            Drawable d = context.getResources().getDrawable(mEmojiStart + idx);

            float density = context.getResources().getDisplayMetrics().density;
            // Side is the text size plus 4 dp in pixels, inset by one dp: text size 42 at density
            // 3 gives 54, so bounds 3..54 make a 51 px square.
            int iconSize=(int)(TextSize+density*4);
            d.setBounds((int)density,(int)density,iconSize,iconSize);
            ImageSpan span = new ImageSpan(d,
                    ImageSpan.ALIGN_BOTTOM);
            return span;
        } else {
            return null;
        }

    }

    /**
     * 获取出现表情名称下标位置
     */
    private static int getIndex(String str) {
        // Gives the key's position within the first array that holds it, not an offset across
        // arrays, and the drawable id is built from that position.
        for (int i = 0; i < strings.size(); i++) {
            String[] smiley = strings.get(i);
            for (int j = 0, length = smiley.length; j < length; j++) {
                if (str.trim().equals(smiley[j])) {
                    return j;
                }
            }
        }
        return -1;
    }

    public static boolean loadRes(Context context, int startRes, int... keyRes) {
        if (keyRes == null || context == null || keyRes.length == 0) {
            return false;
        }
        mEmojiStart = startRes;
        StringBuilder patternBuilder = new StringBuilder("(");
        strings = new ArrayList<>();
        for (int id : keyRes) {
            String[] smiley = context.getResources().getStringArray(id);
            for (int j = 0, length = smiley.length; j < length; j++) {
                // Skips the separator before the first key, while the builder still holds only the
                // opening bracket.
                if (patternBuilder.length() > 1) {
                    patternBuilder.append("|");
                }
                // Each key is quoted so that all of its characters are matched
                // literally even if they are regex symbols.
                patternBuilder.append(Pattern.quote(smiley[j]));
            }
            strings.add(smiley);
        }
        patternBuilder.append(")");
        PATTERN = patternBuilder.toString();
        return true;
    }



}
