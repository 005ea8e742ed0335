/*
 * Base list adapter for entries with a pinyin. It keeps a table of where each first-letter group
 * starts in mData. setIndexList scans the data in order and records (letter, start index) each
 * time the first letter changes. It then appends an end marker holding the data size, so a group's
 * size is the next start minus its own start. The data should already be sorted by letter;
 * otherwise one letter can open several groups. The table reflects the data only as of the last
 * setIndexList call.
 */
package com.sydaren.impart.base.pinyin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePinYinAdapter extends BaseQuickAdapter<HavePinEntry, BaseViewHolder> {

    public List<Pair<Character, Integer>> mStartIndexList = new ArrayList<>();

    public BasePinYinAdapter(int layoutResId, @Nullable List<HavePinEntry> data) {
        super(layoutResId, data);
    }

    /**
     * Linear search that returns the table position of the first group with this letter, or -1 if
     * there is none.
     */
    public int indexOfKey(char key) {
        for (int i = 0; i < mStartIndexList.size(); i++) {
            if (key == mStartIndexList.get(i).first) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Converts a table position into the adapter index where that group starts. An out-of-range
     * position, including -1 from indexOfKey, returns -1.
     */
    public int getDataIndexByPYIndex(int index) {
        if (index >= 0 && index < mStartIndexList.size())
            return mStartIndexList.get(index).second;
        return -1;
    }

    @NonNull
    public String getLableText(UserEntity user, int position) {
        // The label is the uppercase first pinyin letter plus the group size; starts 3 and 7 give
        // "B(4)". position is a table position, and the end marker ensures position + 1 exists for
        // every real group.
        return user.getPinyin().toUpperCase().charAt(0) +
                String.format("(%d)", mStartIndexList.get(position + 1).second - mStartIndexList.get(position).second);
    }

    /**
     * Unlike indexOfKey, a missing letter returns 0, the first group.
     */
    protected int getStartIndex(char c) {
        for (int i = 0; i < mStartIndexList.size(); i++) {
            Pair<Character, Integer> chIndex = mStartIndexList.get(i);
            if (chIndex.first == c) {
                return i;
            }
        }
        return 0;
    }

    public void setIndexList() {
        mStartIndexList.clear();

        // getFirstChar never returns MAX_VALUE, so the entry at index 0 always opens a group.
        char preC = Character.MAX_VALUE;
        final List<HavePinEntry> data = mData;
        for (int index = 0; index < data.size(); index++) {
            HavePinEntry entry = data.get(index);
            String pinyin = entry.getPinyin();
            char c = getFirstChar(pinyin);
            if (c != preC) {
                mStartIndexList.add(new Pair<>(c, index));
                preC = c;
            }
        }
        // 结尾标记，用于计算最后一组的数量
        mStartIndexList.add(new Pair<Character, Integer>('\uff80', data.size()));
    }

    /**
     * Null or empty pinyin gives '?'. Lowercase letters are shifted to uppercase, so 'q' + ('A' -
     * 'a') = 'Q'. Any other character outside A–Z, such as a digit or a Chinese character, becomes
     * '#'.
     */
    protected char getFirstChar(String pinyin) {
        char result = Character.MAX_VALUE;
        if (TextUtils.isEmpty(pinyin)) {
            result = '?';
            return result;
        }
        result = pinyin.charAt(0);
        if (result >= 'a' && result <= 'z') {
            result += 'A' - 'a';
        }
        if (result < 'A' || result > 'Z') {
            result = '#';
        }
        return result;
    }

}
