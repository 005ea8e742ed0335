/*
 * Shows the user's notes with a title, an intro, a comment-style date and a source. Backgrounds
 * cycle through three images by row position.
 */
package com.ralnelio.xfly.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

/**
 * 我的笔记列表
 */
public class NoteListAdapter extends BaseQuickAdapter<NoteEntity, BaseViewHolder> implements LoadMoreModule {

    public NoteListAdapter(List<NoteEntity> data) {
        super(R.layout.adapter_note_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoteEntity item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvIntro, item.getIntro());
        helper.setText(R.id.tvTime, DateUtil.getCommentDate(item.getTimeStamp()));

        // Notes with no course name show 原创内容 (original content) as their source.
        if (TextUtils.isEmpty(item.getCurriculumName())) {
            helper.setText(R.id.tvComeFrom, "原创内容");
        } else {
            helper.setText(R.id.tvComeFrom, item.getCurriculumName());
        }
        // Example: positions 0 and 3 get blue, 1 and 4 get green, and 2 and 5 get orange; the
        // colour follows the position, so moving an item can change its background.
        int mods = helper.getAdapterPosition() % 3;
        helper.setBackgroundResource(R.id.llItem, mods == 0 ? R.mipmap.yx_icon_note_list_blue :
                (mods == 1 ? R.mipmap.yx_icon_note_list_green : R.mipmap.yx_icon_note_list_orange));
    }
}
