/*
 * Renders question-and-answer items in a list with load-more support. Each row shows the
 * question's visibility label, title, time formatted by DateUtil.getTimeRange, and body followed
 * by the asker's nickname. When a reply exists, it also shows the replier's avatar, name, text,
 * time and like count. Nicknames are looked up through the client's friend service at bind time.
 * The constructor's type decides whether the answer button can appear, and tapping that button
 * opens the answer screen for the question's ID.
 */
package com.ralnelio.xfly.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

public class QuestionAnswerAdapter extends BaseQuickAdapter<UserQuestion, BaseViewHolder> implements LoadMoreModule {

    /**
     * Fixed at construction; the value 1 hides the answer button on every row.
     */
    private int mType;

    public QuestionAnswerAdapter(List<UserQuestion> data, int type) {
        super(R.layout.adpater_question_answer_item, data);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserQuestion item) {

        UserQuestionContentEntity askQuestionContent = item.getAskQuestionContent();
        UserQuestionContentEntity replyQuestionContent = item.getReplyQuestionContent();
        {//问题

            if (askQuestionContent != null) {
                // State 1 shows the public label, and any other value shows the private label.
                helper.setText(R.id.aq_item_state_tv, askQuestionContent.getState() == 1 ? "公开" : "隐私");
                helper.setText(R.id.aq_item_title_tv, askQuestionContent.getTitle());
                helper.setText(R.id.aq_item_title_time_tv, DateUtil.getTimeRange(askQuestionContent.getTime()));

                String content = askQuestionContent.getContrnt();
                String from = "      From: " + YueyunClient.getFriendService().getUserNick(askQuestionContent.getReportId());
                StringBuffer allContent = new StringBuffer();
                allContent.append(content);
                allContent.append(from);
                helper.setText(R.id.aq_item_content_tv, allContent.toString());

                SpannableString spannableString = new SpannableString(allContent.toString());
                // Colors only the appended nickname part: the span starts where the question text
                // ends. With a ten-character question, it covers index 10 through the end of the
                // combined string.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC33")), content.length(), allContent.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                helper.setText(R.id.aq_item_content_tv, spannableString);
            }

        }

        {//回答区域
            // setGone takes true to hide, so the answer button is visible only when the type is
            // not 1 and the question has no reply yet.
            helper.setGone(R.id.answer_relayout, mType == 1 ? true : replyQuestionContent == null ? false : true);

            // The reply block is hidden for unanswered questions, so any contents left in it from
            // a recycled row are not seen.
            helper.setGone(R.id.parent_relayout, replyQuestionContent == null ? true : false);

            HeadView headView = helper.getView(R.id.aq_headImg);
            if (replyQuestionContent != null) {
                headView.displayThumbHead(String.valueOf(replyQuestionContent.getReportId()));
                helper.setText(R.id.parents_tv, YueyunClient.getFriendService().getUserNick(replyQuestionContent.getReportId()));
                helper.setText(R.id.parents_content_tv, replyQuestionContent.getContrnt());
                helper.setText(R.id.parents_content_time_tv, DateUtil.getTimeRange(replyQuestionContent.getTime()));
                helper.setText(R.id.zan_num_tv, String.valueOf(replyQuestionContent.getZanNum()));
            }

            LinearLayout answerLayout = helper.getView(R.id.answer_relayout);
            // The listener is attached on every bind and captures this row's item, so a recycled
            // view opens the question it currently shows.
            answerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ASKQUESTION_ID", String.valueOf(item.getAskQuestionId()));
                    bundle.putString("TITLE", getContext().getString(R.string.reply_question));
                    ActivityRouter.jump(getContext(), "com.ralnelio.xfly.view.AskQuestionActivity", bundle);
                }
            });
        }

    }

    /**
     * 回复追加数据
     */
    public void replyAddData(int position, UserQuestion item) {
        // Replaces the entry at position in place, so position must be within the current list,
        // and redraws the whole list rather than the single row.
        getData().set(position, item);
        notifyDataSetChanged();
    }
}
