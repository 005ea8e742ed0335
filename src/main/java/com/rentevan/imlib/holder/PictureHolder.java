/*
 * Renders a picture message bubble with a thumbnail that is aligned right for own messages and
 * left for others. The image source is chosen on a pool thread: a local picture path for own
 * messages with a local file, otherwise a zoom URL for the remote id. Glide loading is then posted
 * to the main thread. Tapping the picture collects every picture message in msgList into one list
 * and opens the photo viewer at the tapped message's index. setData also registers for
 * file-progress updates through MultiMediaHolder.
 */
package com.rentevan.imlib.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentevan.imlib.R;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.photo.PhotoDisplayActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PictureHolder extends MultiMediaHolder {
    private ImageView imageView;
    /**
     * Read once per holder. measureMsgContentWidth reports this fixed width whatever the picture's
     * real size.
     */
    private int picMaxWidth = (int) UIUtils.getDimension(R.dimen.chat_picture_width);



    public PictureHolder(Activity activity, BaseChatPresenter presenter) {
        super(activity, presenter);
    }

    @Override
    public int measureMsgContentWidth() {
        return picMaxWidth;
    }

    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_picture_green;
    }

    @Override
    public View initView() {
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        imageView = (ImageView) mRootView.findViewById(R.id.img_picture);
        // pbar belongs to MultiMediaHolder and must be found here before any progress update
        // reaches updateProgress.
        pbar = (ProgressBar) mRootView.findViewById(R.id.upload_progress);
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

    private View.OnClickListener onPictureItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            YLog.d("onPictureMsgClick() " +msg.toString());

            // With status 103, the row is redrawn on the first listed message whose real file id
            // equals this message's remote id. The viewer still opens afterwards.
            if (msg.getStatus() == 103) {
                for (int i = 0; i < msgList.size(); i++) {
                    ImMessage imMessage = msgList.get(i);
                    if (!TextUtils.isEmpty(imMessage.getRealFileId()) && imMessage.getRealFileId().equals(getLocalFileIds(msg))) {
                        refreshView();
                        break;
                    }
                }
            }
            // File checks and list building run on a pool thread. Only the activity start is
            // posted to the main thread.
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<String> picList = new ArrayList<>();
                    boolean isThumbExists = YFileHelper.isThumbExist(getLocalFileId(msg));
                    boolean isPicExists = YFileHelper.isPictureExist(getLocalFileId(msg));
                    final int index;
                    // An own message with a local copy is listed as the local id plus ".jpgt",
                    // matching the names queryMsgListPictures builds for own messages.
                    if ((isThumbExists || isPicExists) && msg.getSenderId() == YueyunClient.getSelfId()) {
                        index = queryMsgListPictures(picList, getLocalFileId(msg) + ".jpgt");
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                PhotoDisplayActivity.jumpTcpFormIM(getActivity(), index, picList, "11", true);
                            }
                        });
                    } else {
                        // Otherwise the remote id is looked up; received pictures are
                        // always listed under this form.
                        index = queryMsgListPictures(picList, getLocalFileIds(msg));
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                PhotoDisplayActivity.jumpTcpFormIM(getActivity(), index, picList, "11", true);
                            }
                        });
                    }
                }
            });
        }
    };


    @Override
    public void setData(List<ImMessage> msgList, int position) {
        // msg must be set before registNotifier, which reads its sender and status.
        this.msgList = msgList;
        msg = msgList.get(position);
        this.position = position;
        registNotifier();
        refreshView();
    }

    @Override
    public void refreshView() {
        // Runs from setData and again from notifyCallBack when a received picture reaches 101, so
        // every setter must tolerate repeated calls.
        super.refreshView();
        setPictureComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

    @DebugLog
    private void setPictureComp() {
        showImageThumb();

        imageView.setOnClickListener(onPictureItemClick);
        imageView.setOnLongClickListener(new ChatItemMenuEvent(position, msg,
                getActivity(), mPresenter));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineContent
                .getLayoutParams();
        // -2 is WRAP_CONTENT in both directions. It is used when lineContent has no params yet.
        // The cast assumes the parent is a FrameLayout.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        }

        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else {
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        }

        lineContent.setLayoutParams(layoutParams);
    }

    private void showImageThumb() {
        // Existence checks touch storage, so they run off the main thread. msg is read when the
        // task runs, not when it is queued.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // For an own message, the local picture path is used when the file exists,
                // otherwise the zoom URL for the uploaded id. A received message always uses the
                // zoom URL for its real file id.
                if (msg.getSenderId() == YueyunClient.getSelfId()) {
                    if (YFileHelper.isPictureExist(getLocalFileId(msg))) {
                        showImageUrl(YFileHelper.getPicPath(msg.getMsgContent()));
                    } else {
                        showImageUrl(OkHttpUtils.getPhotoZoomForImpart(msg.getRealUploadFileId()));
                    }
                } else {
                    showImageUrl(OkHttpUtils.getPhotoZoomForImpart(getLocalFileIds(msg)));
                }
            }
        });
    }

    private void showImageUrl(final String imageUrl) {
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // into(ImageView) must run on the main thread, hence the post. The same
                // placeholder also stays in place when loading fails.
                Glide.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.drawable.icon_photo_placeholder)
                        .error(R.drawable.icon_photo_placeholder)
                        .into(imageView);
            }
        });
    }

    /**
     * Fills the caller's picList with one entry per type-2 message, in msgList order. Returns the
     * bound message's index in that list, or 0 when nothing matches.
     */
    private int queryMsgListPictures(List<String> picList, String msgStrings) {
        List<String> msgIds = new ArrayList<>();
        int currentIndex = 0;
        for (int i = 0; i < msgList.size(); i++) {
            ImMessage imMessage = msgList.get(i);
            // type 2: picture message
            if (imMessage.getMsgType() == 2) {
                if (imMessage.getSenderId() == YueyunClient.getSelfId()) {
                    boolean isThumbExists = YFileHelper.isThumbExist(getLocalFileId(imMessage));
                    boolean isPicExists = YFileHelper.isPictureExist(getLocalFileId(imMessage));
                    if (isThumbExists || isPicExists) {
                        // Same naming as the tap handler uses for own pictures with a local copy,
                        // so the string match below can succeed.
                        picList.add(imMessage.getMsgContent() + ".jpgt");
                        msgIds.add(imMessage.getMessageId());
                    } else {
                        picList.add(getLocalFileIds(imMessage));
                        msgIds.add(imMessage.getMessageId());
                    }
                } else {
                    picList.add(getLocalFileIds(imMessage));
                    msgIds.add(imMessage.getMessageId());
                }
            }
        }
        // msgIds runs parallel to picList, and a hit needs both the name and the bound message id
        // to match. Example: for the list [text, received picture A, own picture B with a local
        // file], tapping B gives picList [A's real id, B's content plus .jpgt] and index 1.
        for (int i = 0; i < picList.size(); i++) {
            String msgId = msgIds.get(i);
            String msgStr = picList.get(i);
            if (!TextUtils.isEmpty(msgStr) && msgStr != null && msgStr.equals(msgStrings) && msg.getMessageId().equals(msgId)) {
                currentIndex = i;
                break;
            }
        }

        return currentIndex;
    }
}
