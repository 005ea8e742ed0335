/*
 * Binds question rows, where each item may carry an asked question, a reply, or both. The asked
 * part shows a public or private state, the title, the time, and the content with a colored From
 * suffix naming the asker. The reply part shows the replier's head, nickname, text, time and like
 * count. The constructor's type and whether a reply exists decide if the answer entry shows, and
 * tapping it opens the ask question screen to reply.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class QuestionAnswerAdapter extends BaseQuickAdapter<UserQuestion, BaseViewHolder> {

    /**
     * Set once in the constructor; a value of 1 hides the answer entry on every row.
     */
    private int mType;

    public QuestionAnswerAdapter(Context mContext, @Nullable List<UserQuestion> data,int type) {
        super(R.layout.adpater_question_answer_item, data);
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserQuestion item) {
        UserQuestionContentEntity askQuestionContent = item.getAskQuestionContent();
        UserQuestionContentEntity replyQuestionContent = item.getReplyQuestionContent();

        //如果是提问信息
        if (askQuestionContent != null) {
            // A state of 1 shows the public label, and any other value shows the private label.
            helper.setText(R.id.aq_item_state_tv, askQuestionContent.getState() == 1 ? "公开" : "隐私");
            helper.setText(R.id.aq_item_title_tv, askQuestionContent.getTitle());
            helper.setText(R.id.aq_item_title_time_tv,DateUtil.getTimeRange(askQuestionContent.getTime()));

            String content = askQuestionContent.getContrnt();
            StringBuffer from = new StringBuffer().append("      From: ").append(YueyunClient.getFriendService().getUserNick(askQuestionContent.getReportId()));

            StringBuffer sb = new StringBuffer();
            sb.append(content).append(from.toString());
            helper.setText(R.id.aq_item_content_tv,sb.toString());
            SpannableString spannableString = new SpannableString(sb.toString());
            // The color span starts at the content length and runs to the end. For content "Hi" it
            // covers indices 2 onward, which is the whole From suffix.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC33")), content.length(),sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.aq_item_content_tv,spannableString);
        }

        // setGone hides the view when its flag is false, so the answer entry shows only when the
        // type is not 1 and no reply exists yet.
        helper.setGone(R.id.answer_relayout,mType == 1 || replyQuestionContent != null ? false : true);

        // The reply block shows only when a reply is present.
        helper.setGone(R.id.parent_relayout,replyQuestionContent == null ? false : true);
        HeadView headImg = helper.getView(R.id.aq_headImg);

        //如果是回复问题信息
        if (replyQuestionContent != null) {
            headImg.displayThumbHead(replyQuestionContent.getReportId());
            helper.setText(R.id.parents_tv,YueyunClient.getFriendService().getUserNick(replyQuestionContent.getReportId()));
            helper.setText(R.id.parents_content_tv,replyQuestionContent.getContrnt());
            helper.setText(R.id.parents_content_time_tv,DateUtil.getTimeRange(replyQuestionContent.getTime()));
            helper.setText(R.id.zan_num_tv,String.valueOf(replyQuestionContent.getZanNum()));
        }

        LinearLayout linearLayout = helper.getView(R.id.answer_relayout);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The question ID goes into the bundle as a string under ASKQUESTION_ID, along
                // with the reply title. The target activity is resolved by its class name.
                bundle.putString("ASKQUESTION_ID",String.valueOf(item.getAskQuestionId()));
                bundle.putString("TITLE", mContext.getString(R.string.reply_question));
                ActivityRouter.jump(mContext, "com.dravivan.app.view.AskQuestionActivity", bundle);
            }
        });
    }

    /**
     * Replaces the item at a data-list index, which must lie inside the current list, then redraws
     * every row.
     */
    public void replyAddData(int datePosition,UserQuestion userQuestion) {
        mData.set(datePosition,userQuestion);
        notifyDataSetChanged();
    }
}
