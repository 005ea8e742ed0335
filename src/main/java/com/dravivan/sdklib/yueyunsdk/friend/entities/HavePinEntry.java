package com.dravivan.sdklib.yueyunsdk.friend.entities;

/**
 * An entry listed by the pinyin of its name.
 */
public interface HavePinEntry {

    /**
     * The pinyin spelling of the name, used as the key to order the entry.
     */
    String getPinyin();
}
