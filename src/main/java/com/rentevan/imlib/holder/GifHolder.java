package com.rentevan.imlib.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GifHolder extends BaseChatHolder {
    private GifImageView gifImageView;

    public GifHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public int measureMsgContentWidth() {
        gifImageView.measure(0,0);
        return gifImageView.getMeasuredWidth();
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_gifpicture_green;
    }

    void setGifComp() {
        String expressionName = msg.getExpressionName() + "_3";
        gifImageView.setImageResource(YResource.getDrawableId(expressionName));

        gifImageView.setTag(R.id.message_tag, msg);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if(params==null){
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        lineContent.setLayoutParams(params);
        lineContent.setOnLongClickListener(new ChatItemMenuEvent(position,msg,getActivity(),mPresenter));
    }

    @Override
    public View initView() {

        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        gifImageView= (GifImageView) mRootView.findViewById(R.id.gif_picture);

        tvTopDate = (TextView) mRootView.findViewById(R.id.tv_time_sysinfo);
        time_and_divider = mRootView.findViewById(R.id.time_and_divider);
        time_divider = mRootView.findViewById(R.id.time_divider);

        tvHeadMine = (HeadView) mRootView.findViewById(R.id.tv_head_mine);
        tvHeadOther = (HeadView) mRootView.findViewById(R.id.tv_head_other);
        lineContent = (LinearLayout) mRootView.findViewById(R.id.line_content);

        pSend = mRootView.findViewById(R.id.progress_send);
        btnResend = mRootView.findViewById(R.id.btn_resend);

        chat_pop_layout = (ViewGroup) mRootView.findViewById(R.id.chat_pop_layout);

        ivManage = (ImageView) mRootView.findViewById(R.id.ivManage);

        tvHeadOther.setOnClickListener(onHeadOtherClick);
        return mRootView;
    }

    @Override
    public void setData(List<ImMessage> msgList,int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        setGifComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

}
