/*
 * Renders comments as single text lines, either "name: content" or "name + reply word +
 * target:content", with the names colored. onBindViewHolder first sets the plain text.
 * changeTextColor then reads that text back from the TextView and lays color spans over offsets
 * computed from the same pieces. So the two methods must agree on the exact text layout.
 */
package com.dravivan.app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.app.contract.CircleContract;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleCommentEntity;

import java.util.List;

public class CircleCommentAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called, and getItemCount then reports 0. setData does not notify the
     * adapter, so the caller must refresh it.
     */
    private List<PGCircleCommentEntity> mData;
    private final CircleContract.Presenter mPresenter;

    public CircleCommentAdapter(CircleContract.Presenter presenter) {

        mPresenter = presenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_circle_comment_item
                , viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PGCircleCommentEntity item = mData.get(i);
        ViewHolder commentHolder = (ViewHolder) viewHolder;
        String nameStr = mPresenter.getUserName(item.getCommentUserIID());
        // A reply user id of 0 marks a comment that is not a reply.
        if (item.getByReplyUserIID() == 0) { // 无回复
            commentHolder.tvCommentContent.setText(nameStr + ": " + item.getCommentContent());
            changeTextColor(commentHolder.tvCommentContent, nameStr, false, "", "");
        } else {
            String parentStr = mPresenter.getUserName(item.getByReplyUserIID());
            String parentContent = nameStr + YueyunClient.getAppContext().getString(R.string.str_reply);
            commentHolder.tvCommentContent.setText(parentContent + parentStr + ":" + item.getCommentContent());
            changeTextColor(commentHolder.tvCommentContent, nameStr, true, parentContent, parentStr);
        }
    }

    /**
     * The first span always covers 0 to the commenter name's length. For a reply, a second span
     * runs from the end of name plus reply word to the end of the target name. For example, with
     * name "Ann", a two-character reply word and target "Bo", the spans are 0–3 and 5–7.
     */
    private void changeTextColor(TextView mTvContent, String parentName, boolean isReplay, String replayContent, String
            parentStr) {
        SpannableString spText = new SpannableString(mTvContent.getText().toString());
        spText.setSpan(new ForegroundColorSpan(YueyunClient.getAppContext().getColor(R.color.color_ffcc33)), 0, parentName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isReplay) {
            spText.setSpan(new ForegroundColorSpan(YueyunClient.getAppContext().getColor(R.color.color_ffcc33)),
                    replayContent.length(), (replayContent + parentStr).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvContent.setText(spText);
    }

    @Override
    public int getItemCount() {
        // Null-safe, because setData may never have been called.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<PGCircleCommentEntity> data) {
        mData = data;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCommentContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCommentContent = itemView.findViewById(R.id.tvCommentContent);
        }
    }
}
