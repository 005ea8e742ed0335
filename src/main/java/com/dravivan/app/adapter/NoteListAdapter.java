/*
 * Binds each NoteEntity to a note card showing its title, intro, formatted time and source. The
 * card background cycles by position, and taps on the delete text go to a DeleteNoteListener set
 * by the host.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

public class NoteListAdapter extends BaseQuickAdapter<NoteEntity,BaseViewHolder> {

    private DeleteNoteListener mDeleteNoteListener;
    private Context mContext;

    public NoteListAdapter(Context context, @Nullable List<NoteEntity> data) {
        super(R.layout.adapter_note_list_item, data);
        this.mContext =context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoteEntity item) {
        TextView tvDelete=helper.getView(R.id.tvDelete);
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvIntro,item.getIntro());
        helper.setText(R.id.tvTime,DateUtil.getCommentDate(item.getTimeStamp()));
        // A note with an empty or null curriculum name gets a fixed source label instead of a
        // blank one.
        if (TextUtils.isEmpty(item.getCurriculumName())){
            helper.setText(R.id.tvComeFrom,"原创内容");
        }else {
            helper.setText(R.id.tvComeFrom,item.getCurriculumName());
        }
        // Backgrounds cycle every three rows: position 0 gives blue, 1 green, 2 orange, and 3
        // returns to blue. Because -1 % 3 is -1 in Java, a position of -1 also falls to orange.
        int mPoistion = helper.getAdapterPosition()%3;
        switch (mPoistion){
            case 0:
                helper.setBackgroundRes(R.id.llItem,R.drawable.yx_icon_note_list_blue);
                break;
            case 1:
                helper.setBackgroundRes(R.id.llItem,R.drawable.yx_icon_note_list_green);
                break;
            default:
                helper.setBackgroundRes(R.id.llItem,R.drawable.yx_icon_note_list_orange);
        }
        // A new listener is attached on every bind so it captures this row's holder and item. The
        // position is read when the click happens, so it reflects any moves made since binding.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setDeleteNoteListener has been called.
                if (mDeleteNoteListener!=null){
                    mDeleteNoteListener.deleteNote(helper.getAdapterPosition(),item);
                }
            }
        });
    }

    public void setDeleteNoteListener(DeleteNoteListener listener){
        mDeleteNoteListener=listener;
    }


    public interface DeleteNoteListener {
        void deleteNote(int position, NoteEntity item);
    }
}
