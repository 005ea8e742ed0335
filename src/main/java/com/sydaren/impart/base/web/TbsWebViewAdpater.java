package com.sydaren.impart.base.web;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

/**
 * Binds each CommentBase item to a row inflated from the adapter_base_tbs_webview_item layout.
 */
public class TbsWebViewAdpater extends BaseQuickAdapter<CommentBase, BaseViewHolder> {

    /**
     * Passes the row layout to the base adapter and keeps the caller's context in the inherited
     * mContext field.
     */
    public TbsWebViewAdpater(Context context, @Nullable List<CommentBase> data) {
        super(R.layout.adapter_base_tbs_webview_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBase item) {
        HeadView headView = helper.getView(R.id.headView);
        TextView tvReply = helper.getView(R.id.tvReply);
    }

    /**
     * Stays null until setOnClickListener is called.
     */
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Callback for replying to a comment, carrying its id, a star count and the reply text.
     */
    public interface OnClickListener {
        void replyComment(String commentId, int stars, String comment);
    }

}
