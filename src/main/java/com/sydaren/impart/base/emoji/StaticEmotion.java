/*
 * A static emoji set: the first drawable id, how many emotions it holds, and the string-array
 * resource ids that list its keys.
 */
package com.sydaren.impart.base.emoji;

import java.util.List;

public class StaticEmotion implements IEmotion{

    List<Integer> emotionKeyIds;
    int emotionCount;
    int startId;

    public int getStartId() {
        return startId;
    }

    public void setStartId(int startId) {
        this.startId = startId;
    }

    public List<Integer> getEmotionKeyIds() {
        return emotionKeyIds;
    }

    public void setEmotionKeyIds(List<Integer> emotionKeyIds) {
        this.emotionKeyIds = emotionKeyIds;
    }

    public int getEmotionCount() {
        return emotionCount;
    }


    public void setEmotionCount(int emotionCount) {
        this.emotionCount = emotionCount;
    }

    /**
     * The first drawable id doubles as the panel icon, so the set shows its first emotion.
     */
    @Override
    public int getFaceIconId() {
        return startId;
    }

    @Override
    public int getType() {
        return TYPE_STATIC;
    }
}
