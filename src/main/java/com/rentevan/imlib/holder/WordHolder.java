/*
 * Shows one text chat message in a list row. initView looks up the row's views, and setData picks
 * the message by index and calls refreshView. refreshView runs the base refresh, then the label,
 * time, avatar, sending-progress and resend steps. The label step fills the bubble text from a
 * JSON field or as rich text. It puts the current user's messages on the right and everyone else's
 * on the left, each with its own bubble background and colors. measureMsgContentWidth reports how
 * wide the text wants to be.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevan.imlib.LinkMovementClickMethod;
import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.emoji.EmotionUtil;

import hugo.weaving.DebugLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordHolder extends BaseChatHolder{

    /**
     * The message body view. It is only set in initView, so initView must run before setData,
     * refreshView or measureMsgContentWidth.
     */
    private TextView tvCnt;
    /**
     * Read once from the application context when the holder is built. These are the fallback text
     * colors for the sender's side and the other side.
     */
    private int mMyTextCorlor = YueyunClient.getAppContext().getResources().getColor(android.R.color.white);
    private int mOtherTextColor = YueyunClient.getAppContext().getResources().getColor(android.R.color.white);

    public WordHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_word_green;
    }

    @Override
    public View initView() {
        // Every lookup goes through mRootView, so it must already hold the layout from
        // getHolderLayout. The other fields are inherited from the base holder.
        tvName =  mRootView.findViewById(R.id.tv_name);
        tvCnt =  mRootView.findViewById(R.id.tv_normal_content);
        tvTopDate =  mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        tvHeadMine =  mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther =  mRootView.findViewById(R.id.tv_head_other);
        lineContent =  mRootView.findViewById(R.id.line_content);
        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        chat_pop_layout =  mRootView.findViewById(R.id.chat_pop_layout);
        ivManage =  mRootView.findViewById(R.id.ivManage);
        // Only the other party's avatar gets a click handler here.
        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgs, int pos) {
        // The whole list is kept alongside the chosen message and its index. pos must be a valid
        // index, or get throws.
        this.msgList = msgs;
        this.msg = msgs.get(pos);
        this.position = pos;
        // refreshView reads msg and position, so they are assigned first.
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

    @Override
    public int measureMsgContentWidth() {
        // Zero is MeasureSpec.UNSPECIFIED, so the text is measured without a width limit and the
        // result is its natural single-pass width.
        tvCnt.measure(0, 0);
        return tvCnt.getMeasuredWidth();
    }

    @DebugLog
    private void setLabelComp() {
        tvCnt.setVisibility(View.VISIBLE);
        // 8192: JSON content whose text is stored under "w"
        if (msg.getMsgType() == 8192) {
            JSONObject json;
            try {
                json = new JSONObject(msg.getMsgContent());
                // optString gives an empty string when "w" is absent. On malformed JSON the error
                // is only logged, and the view keeps whatever text it showed before.
                tvCnt.setText(json.optString("w"));
            } catch (JSONException e) {
                YLog.e(e);
            }
        } else {
            // The size argument is the text size in pixels plus 2. For example, a 40 px font
            // passes 42.
            SpannableStringBuilder spanString = EmotionUtil.createRichText(msg.getMsgContent(), getActivity(), (int) tvCnt.getTextSize() + 2);
            tvCnt.setText(spanString);
        }
        // The cast requires lineContent to sit in a FrameLayout. When no params exist yet,
        // wrap_content params are created.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if (null == param) {
            param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            param.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;

            chat_pop_layout.setBackgroundResource(R.drawable.impart_ic_chat_item_right_bg_new);
            if (ProductConfig.isProductNameSaprotan()) {
                tvCnt.setTextColor(Color.parseColor("#003e30"));
            } else if (ProductConfig.isProductNameIndosino() || ProductConfig.isProductNameYjhd()) {
                tvCnt.setTextColor(Color.BLACK);
            } else {
                tvCnt.setTextColor(mMyTextCorlor);
            }
            // Links in the sender's own bubbles are drawn white.
            tvCnt.setLinkTextColor(Color.WHITE);
            tvCnt.setTextColor(Color.BLACK);
        } else {
            param.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
            chat_pop_layout.setBackgroundResource(R.drawable.impart_ic_chat_item_left_bg_new);
            tvCnt.setTextColor(mOtherTextColor);
            if (ProductConfig.isProductNameSaprotan()) {
                tvCnt.setTextColor(Color.parseColor("#666666"));
            } else if (ProductConfig.isProductNameIndosino() || ProductConfig.isProductNameYjhd()) {
                tvCnt.setTextColor(Color.BLACK);
            }
            // Links in other people's bubbles take their color from a resource.
            tvCnt.setLinkTextColor(YueyunClient.getAppContext().getResources().getColor(R.color.color_ffcc33));
        }
        // The params are always set back, so a newly created object, or a changed gravity, takes
        // effect.
        lineContent.setLayoutParams(param);
        // The movement method makes links in the text clickable. The long-press menu gets the
        // position and message as they are at this moment.
        tvCnt.setMovementMethod(LinkMovementClickMethod.getInstance());
        tvCnt.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
    }
}
