/*
 * Describes a static emotion set as a first drawable id, a count of emotions and the ids of its
 * key string arrays, reported as TYPE_STATIC.
 */
package com.ralnelio.baselib.emoji;

import java.util.List;

public class StaticEmotion implements IEmotion {
    // 起始位置
    int startId;
    // 所有表情的key
    List<Integer> emotionKeyIds;
    // 该种表情的表情数量
    int emotionCount;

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
     * The panel icon is the set's first drawable, so startId serves both as the icon and as the
     * base id of the set.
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
