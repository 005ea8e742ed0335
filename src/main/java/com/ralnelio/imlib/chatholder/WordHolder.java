/*
 * Renders a plain text chat message: initView binds the row's views, and each refresh sets the
 * text, the bubble side and colours, then the inherited time, avatar, delivery and resend state.
 * Content of type 8192 is parsed as JSON and only its "w" field is shown, while other content goes
 * through emoji rich-text conversion. Text colours depend on who sent the message and on product
 * configuration checks.
 */
package com.ralnelio.imlib.chatholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelio.baselib.emoji.EmotionUtil;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 普通文本消息 */
public class WordHolder extends BaseChatHolder {


    private TextView tvCnt;

    public WordHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_word_green;
    }

    @Override
    public View initView() {
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        tvCnt = (TextView) mRootView.findViewById(R.id.tv_normal_content);
        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        tvHeadMine = (HeadView) mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView.findViewById(R.id.tv_head_other);
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);
        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        chat_pop_layout = (ViewGroup) mRootView.findViewById(R.id.chat_pop_layout);
        return mRootView;
    }


    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }


    @Override
    public void refreshView() {
        super.refreshView();
        setLabelComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

    private void setLabelComp() {
        // Forced visible on every refresh before the text is set.
        tvCnt.setVisibility(View.VISIBLE);
        if (msg.getMsgType() == 8192) {//内容为 JSON，取出 w 字段的文字
            try {
                JSONObject obj = new JSONObject(msg.getMsgContent());
                // optString returns an empty string when "w" is missing, so no exception is thrown
                // for that case.
                tvCnt.setText(obj.optString("w"));
            } catch (JSONException e) {
                // On malformed JSON, setText is skipped and the TextView keeps whatever text it
                // already held.
                YLog.e(e);
            }
        } else {
            // Emoji are sized 2px larger than the current text size.
            SpannableStringBuilder text = EmotionUtil.createRichText(msg.getMsgContent(), mContext, (int) tvCnt.getTextSize() + 2);
            tvCnt.setText(text);
        }

        // Same rule as other holders: reuse the existing FrameLayout params and create
        // WRAP_CONTENT ones only when none are set.
        FrameLayout.LayoutParams weigth_params = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if (weigth_params == null) {
            weigth_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // Own messages get right alignment and the right-side bubble background.
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            weigth_params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.mipmap.impart_ic_chat_item_right_bg_new);

            if(ProductConfig.isProductNameSaprotan()) {
                tvCnt.setTextColor(Color.parseColor("#003e30"));
            } else {
                if(ProductConfig.isProductNameIndosino() || ProductConfig.isProductNameYjhd()) {
                    tvCnt.setTextColor(Color.BLACK);
                } else {
                    tvCnt.setTextColor(Color.WHITE);
                }
            }


            // These two calls run after the product branches above, so own-message links end up
            // white and own-message text ends up black in every product.
            tvCnt.setLinkTextColor(Color.WHITE);
            tvCnt.setTextColor(Color.BLACK);
        } else {
            chat_pop_layout.setBackgroundResource(R.mipmap.impart_ic_chat_item_left_bg_new);
            weigth_params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            // White is the default for others' messages; the product checks below may replace it.
            tvCnt.setTextColor(Color.WHITE);
            if(ProductConfig.isProductNameSaprotan()) {
                tvCnt.setTextColor(Color.parseColor("#666666"));
            } else if(ProductConfig.isProductNameIndosino() || ProductConfig.isProductNameYjhd()) {
                tvCnt.setTextColor(Color.BLACK);
            }
            // Link colour for others' messages comes from a colour resource instead of a fixed
            // constant.
            tvCnt.setLinkTextColor(mContext.getResources().getColor(R.color.color_FFCC33));
        }
        // Applied last so that the gravity chosen in either branch takes effect.
        lineContent.setLayoutParams(weigth_params);
    }

}
