/*
 * Builds a process-wide registry of emoji sets for the emoji panel. init loads the static emoji
 * keys into EmotionUtil, then registers one static set and one GIF set in a shared list that
 * getGiflist returns.
 */
package com.sydaren.impart.base.emoji;

import android.content.Context;

import com.example.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionManager {

    /**
     * Never cleared; each init call appends again, so calling it twice lists every set twice.
     */
    private static List<IEmotion> mlist = new ArrayList<>();
    public static final int GIF_EMOTION_VERSION = 5;

    public static List<IEmotion> getGiflist() {
        return mlist;
    }

    public static void init(Context context){
        EmotionUtil.loadRes(context, R.drawable.emotion001, R.array.emojia, R.array.emojia);
        // Registers 43 static emotions whose icon is emotion001, keyed by the emojia array.
        addStaticEmotion(R.drawable.emotion001, 43, R.array.emojia);
        addGifEmotion(3, R.array.gif_3, R.drawable.cat_default2);
    }

    public static void addStaticEmotion(int startId, int emotionCount, int... emotionResIds) {
        StaticEmotion emotion = new StaticEmotion();
        emotion.setStartId(startId);
        emotion.setEmotionCount(emotionCount);
        List<Integer> list = new ArrayList<>();
        for (int id : emotionResIds) {
            list.add(id);
        }
        emotion.setEmotionKeyIds(list);
        mlist.add(emotion);
    }

    public static void addGifEmotion(int vid, int keyArrayResId, int faceIconId){
        GifEmotion emotion = new GifEmotion();
        emotion.setVid(vid);
        emotion.setKeyArrayResId(keyArrayResId);
        emotion.setFaceIconId(faceIconId);
        mlist.add(emotion);
    }
}
