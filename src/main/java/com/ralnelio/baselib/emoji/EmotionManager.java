/*
 * Keeps one shared static list of panel emotions and fills it at startup. init first gives
 * EmotionUtil the first drawable id and the key string arrays, so text can later be turned into
 * images. It then appends one static set and one GIF set to the list.
 */
package com.ralnelio.baselib.emoji;

import android.content.Context;

import com.ralnelio.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionManager {

    public static final int GIF_EMOTION_VERSION = 5;

    /**
     * Each add call appends here with no duplicate check, so calling init twice registers every
     * set twice.
     */
    private static List<IEmotion> mlist = new ArrayList<>();


    /**
     * Returns the shared list itself, holding static and GIF entries alike, so changes made by one
     * caller reach every reader.
     */
    public static List<IEmotion> getGiflist() {
        return mlist;
    }


    /***
     * 初始化全部表情
     */
    public static void init(Context context) {

        int defaultId = R.mipmap.emotion001;
        EmotionUtil.loadRes(context,defaultId,R.array.emojia,R.array.emojia);
        addStaticEmotion(defaultId, 43, R.array.emojia);
        addGifEmotion(3, R.array.gif_3, R.drawable.cat_default2);


    }


    /**
     * @param startId 表情起始位置
     * @param emotionCount 表情个数
     * @param emotionKey 表情符号原文本
     */

    public static void addStaticEmotion(int startId,int emotionCount,int...emotionKey) {


        StaticEmotion staticEmotion = new StaticEmotion();
        staticEmotion.setStartId(startId);
        staticEmotion.setEmotionCount(emotionCount);

        List<Integer> emotionKeyList = new ArrayList<>();
        for(int id : emotionKey){
            emotionKeyList.add(id);
        }
        staticEmotion.setEmotionKeyIds(emotionKeyList);

        mlist.add(staticEmotion);
    }


    public static void addGifEmotion(int vid,int keyArrayResId, int faceIconId) {

        GifEmotion gifEmotion = new GifEmotion();
        gifEmotion.setVid(vid);
        gifEmotion.setKeyArrayResId(keyArrayResId);
        gifEmotion.setFaceIconId(faceIconId);
        mlist.add(gifEmotion);


    }




}
