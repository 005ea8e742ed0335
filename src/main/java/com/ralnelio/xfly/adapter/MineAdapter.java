/*
 * Binds the 'mine' menu entries: each string becomes a row's text, and its icon is picked from a
 * fixed array by adapter position, so the data order must match the icon order. Two flags, set
 * through setShowRed and setAnswerQuestion, control the red dots at positions 3 and 2.
 */
package com.ralnelio.xfly.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.xfly.R;

import java.util.List;

/**
 * 我的Item适配器
 */
public class MineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean mIsSHow;//是否显示红点
    private boolean mAnswerQuestion;//是否显示红点
    /**
     * Icons are indexed by row position, seven in all.
     */
    private int[] studentMineImg = new int[]{R.mipmap.impart_icon_mine_note, R.mipmap.impart_icon_mine_activing,
            R.mipmap.impart_icon_mine_wd, R.mipmap.impart_icon_mine_message, R.mipmap.impart_icon_mine_friend,
            R.mipmap.impart_icon_mine_idea, R.mipmap.impart_icon_mine_setting};

    public MineAdapter(List<String> data) {
        super(R.layout.adapter_mine_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_desc, item);
        helper.setImageResource(R.id.iv_icon, studentMineImg[helper.getAdapterPosition()]);
        // The red dot shows only at position 3 when mIsSHow is true, or at position 2 when
        // mAnswerQuestion is true; every other row hides it.
        helper.setGone(R.id.ivMineRedPoint, (helper.getAdapterPosition() == 3 && mIsSHow) || (helper.getAdapterPosition() == 2 && mAnswerQuestion) ? false : true);
    }

    /**
     * 显示红点
     *
     * @param isShow 是否显示
     */
    public void setShowRed(boolean isShow) {
        // Takes effect the next time the row at position 3 is bound.
        this.mIsSHow = isShow;
    }

    /**
     * 设置是否显示红点，需要回答问题
     */
    public void setAnswerQuestion(boolean isShow) {
        // Takes effect the next time the row at position 2 is bound.
        this.mAnswerQuestion = isShow;
    }
}
