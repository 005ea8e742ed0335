/*
 * Shows a shared-link card in the chat. On each refresh the message content is parsed into a share
 * entity. The title and logo are then filled in, a tap opens the link in a web view, and a long
 * press opens the item menu. If the content cannot be parsed, the card is cleared but still offers
 * the menu. The card's width comes from measuring its own layout rather than from a fixed size.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.ShareForwardHelper;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareToChatEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.ralnelio.baselib.image.loader.DisplayImageOptions;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

public class ShareContentHolder extends BaseChatHolder {
    private ShareToChatEntity mShareToChatEntity;
    private TextView share_title;
    private ImageView url_logo;
    private View org_share_linearlayout;
    private final DisplayImageOptions options = new DisplayImageOptions();

    public ShareContentHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
        options.setShowRound(true);
    }

    @Override
    public int measureMsgContentWidth() {
        // Passing UNSPECIFIED for both dimensions lets the card report its natural width,
        // regardless of what its parent would allow.
        org_share_linearlayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return org_share_linearlayout.getMeasuredWidth();
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_sharetochat2_green;
    }

    /**
     * 设置分享内容
     */
    public void setShareContentComp() {
        // Unlike PictureHolder there is no null check, so lineContent must already carry
        // FrameLayout params from the inflated layout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else {
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }
        lineContent.setLayoutParams(layoutParams);
        // Parsed again on every refresh; a null result clears the title, logo and tap handling
        // and returns early.
        mShareToChatEntity = ShareForwardHelper.parseShareToChat(msg.getMsgContent());
        if (mShareToChatEntity == null) {
            YLog.e("parseShareContent return null");
            share_title.setText("");
            url_logo.setImageDrawable(null);
            lineContent.setOnClickListener(null);
            lineContent.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
            return;
        }
        share_title.setText(mShareToChatEntity.getTitle());

        // The application context ties the load to the app rather than to this activity. A logo
        // that fails to load shows the app logo drawable instead.
        Glide.with(YueyunClient.getAppContext())
                .load(OkHttpUtils.getPhotoZoomForQiNiu(mShareToChatEntity.getLogoId()))
                .error(R.drawable.impart_icon_app_logo)
                .into(url_logo);
        // The listener reads the field at click time, so it opens whatever entity the latest
        // refresh parsed.
        lineContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToShareContent(mShareToChatEntity);
            }
        });
        // The long-press menu is attached in both the parsed and the unparsed paths, so unreadable
        // shares can still be handled from the menu.
        lineContent.setOnLongClickListener(new ChatItemMenuEvent(position, msg, getActivity(), mPresenter));
    }

    public void jumpToShareContent(ShareToChatEntity node) {
        // Title, link and logo id come straight from the parsed entity and are not checked for
        // null here.
        BaseWebViewActivity.startWebViewActivity(getActivity(), node.getTitle(), node.getLinkUrl(), node.getLogoId(), 7);
    }

    @Override
    public View initView() {
        share_title = (TextView) mRootView.findViewById(R.id.share_title);
        url_logo = (ImageView) mRootView.findViewById(R.id.url_logo);
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);

        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);
        tvHeadMine = (HeadView) mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView.findViewById(R.id.tv_head_other);
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);

        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);
        chat_pop_layout = (ViewGroup) mRootView.findViewById(R.id.chat_pop_layout);
        org_share_linearlayout = mRootView.findViewById(R.id.org_share_linearlayout);
        ivManage = (ImageView) mRootView.findViewById(R.id.ivManage);
        tvHeadOther.setOnClickListener(onHeadOtherClick);

        return mRootView;
    }


    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        // msgList, msg and position must all be assigned first, since the refresh and the menu
        // handler read them.
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The content setter runs first. Here setResend comes before setDelivering, the reverse of
        // PictureHolder.
        setShareContentComp();
        setTimeComp();
        setHeadComp();

        setResend();
        setDelivering();
    }
}
