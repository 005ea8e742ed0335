/*
 * Renders an image chat message: initView binds the row's views, and each refresh loads the
 * picture, aligns the bubble by sender, and then runs the inherited time, avatar, delivery and
 * resend helpers. The picture source is chosen on a pool thread. An own message uses its local
 * file when one exists; otherwise the picture comes from a download URL built from a file id. The
 * Glide load is posted back to the main thread. Tapping the picture may refresh the row, then
 * collects one entry per type-2 message in the list and finds the tapped message's index there.
 * The fields msg, msgList and position are set by setData and read by those background runnables
 * when they run.
 */
package com.ralnelio.imlib.chatholder;

import android.content.Context;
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
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息
 */
public class PictureHolder extends MultiMediaHolder {

    /**
     * Read once per holder from a dimension resource; measureMsgContentWidth reports this fixed
     * width whatever the loaded image's real size is.
     */
    private int picMaxWidth = (int) UIUtils.getDimension(R.dimen.chat_picture_width);
    private ImageView imageView;

    public PictureHolder(Context mContext) {
        super(mContext);
    }

    public int measureMsgContentWidth() {
        return picMaxWidth;
    }


    @Override
    public int getHolderLayout() {
        return R.layout.adapter_item_chat_picture_green;
    }


    @Override
    public View initView() {
        // Must run before refreshView, since every set*Comp step dereferences these fields.
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        imageView = (ImageView) mRootView.findViewById(R.id.img_picture);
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
        return mRootView;
    }


    @Override
    public void setData(List<ImMessage> msgList, int position) {
        this.msgList = msgList;
        this.msg = msgList.get(position);
        this.position = position;
        // Called before refreshView, so registration is in place by the time the row is first
        // drawn.
        registNotifier();
        refreshView();
    }


    @Override
    public void refreshView() {
        super.refreshView();
        setPictureComp();
        setTimeComp();
        setHeadComp();
        setDelivering();
        setResend();
    }

    private void setPictureComp() {
        // Loading is asynchronous, so the click listener and layout alignment below are set before
        // the image arrives.
        showImageThumb();
        imageView.setOnClickListener(onPictureItemClick);

        // The cast assumes lineContent sits in a FrameLayout; new WRAP_CONTENT params are built
        // only when none are set yet.
        FrameLayout.LayoutParams weigth_params = (FrameLayout.LayoutParams) lineContent.getLayoutParams();
        if (weigth_params == null) {
            weigth_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Own messages align right and everyone else's align left, vertically centred in both
        // cases.
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            weigth_params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            weigth_params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        lineContent.setLayoutParams(weigth_params);
    }

    private void showImageThumb() {

        // File-existence checks run off the main thread, and msg is read when the task runs, not
        // when it was queued.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                if (msg.getSenderId() == YueyunClient.getSelfId()) {
                    // The existence check uses the local file id, while the displayed path is
                    // built from the message content.
                    if (YFileHelper.isPictureExist(getLocalFileId(msg))) {
                        String bigImagePath = YFileHelper.getPicPath(msg.getMsgContent());
                        showImageUrl(bigImagePath);
                    } else {
                        // With no local copy, the sender's own picture is fetched by its uploaded
                        // file id.
                        String realUrl = "http://files.example:28112/file/downLoad?ft=8&u=2&fid=" + msg.getRealUploadFileId();
                        showImageUrl(realUrl);
                    }
                } else {
                    // Pictures from other senders are always downloaded, never read from a local
                    // file.
                    String fidStr = getLocalFileIds(msg);
                    String realUrl = "http://files.example:28112/file/downLoad?ft=8&u=2&fid=" + fidStr;
                    showImageUrl(realUrl);
                }
            }
        });
    }

    private void showImageUrl(final String imageUrl){
        // Glide must be driven from the main thread; the same placeholder shows while loading and
        // when loading fails.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(imageUrl)
                        .placeholder(R.mipmap.icon_photo_placeholder)
                        .error(R.mipmap.icon_photo_placeholder)
                        .into(imageView);
            }
        });
    }

    /**
     * @param nonCompletePathList 收集到的图片路径
     * @param completePathList    当前图片的路径
     * @return 返回当前图片的位置
     */
    private int queryMsgListPictures(List<String> nonCompletePathList, String completePathList) {
        // Stays 0 when no entry matches, so the first collected picture is the fallback.
        int position = 0;//记录点击的图片位置
        List<String> messageIDs = new ArrayList<>();
        // Builds two parallel lists, so index i of nonCompletePathList and of messageIDs always
        // describe the same message.
        for (int i = 0; i < msgList.size(); i++) {
            ImMessage msg = msgList.get(i);
            if (msg.getMsgType() == 2) {
                if (msg.getSenderId() == YueyunClient.getSelfId()) {
                    boolean isThumbExist = YFileHelper.isThumbExist(getLocalFileId(msg));
                    boolean isPicExist = YFileHelper.isPictureExist(getLocalFileId(msg));


                    // Uses the file id when neither thumbnail nor picture is stored locally;
                    // otherwise it uses the content plus ".jpgt".
                    if (!isThumbExist && !isPicExist) {
                        nonCompletePathList.add(getLocalFileIds(msg));
                        messageIDs.add(msg.getMessageId());
                    } else {
                        nonCompletePathList.add(msg.getMsgContent() + ".jpgt");
                        messageIDs.add(msg.getMessageId());
                    }

                } else { //别人发的
                    nonCompletePathList.add(getLocalFileIds(msg));
                    messageIDs.add(msg.getMessageId());
                }
            }
        }

        //查找出当前图片的位置
        for (int i = 0; i < nonCompletePathList.size(); i++) {
            String itemid = messageIDs.get(i);//获取到指定位置的 itemMsg的ID
            String filePathItem = nonCompletePathList.get(i);

            // Both the path and the message id must match, so two messages with the same path
            // still resolve to this holder's message. For example, with types [2, 1, 2] and the
            // tapped message third, the match is at index 1.
            if (!TextUtils.isEmpty(filePathItem) && filePathItem != null && filePathItem.equals(completePathList) && msg.getMessageId().equals(itemid)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /** 点击图片 */
    private View.OnClickListener onPictureItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            YLog.d("onPictureMsgClick() " + msg.toString());
            // Status 103 triggers a scan for a message whose real file id equals this message's
            // file id; entries with an empty real file id are skipped, and only the first match
            // refreshes the row.
            if (msg.getStatus() == 103) {
                //遍历所有消息列表，看看哪一条消息是同一条,如果是同一条，则Refresh,否则不做处理
                for (int i = 0; i < msgList.size(); i++) {
                    ImMessage message = msgList.get(i);
                    if (TextUtils.isEmpty(message.getRealFileId())) {
                        continue;
                    }
                    String fileidItem = message.getRealFileId();

                    //同一条消息
                    if (fileidItem.equals(getLocalFileIds(msg))) {
                        refreshView();//刷新此图片
                        break;
                    }
                }
            }

            // Local file lookups for the whole list run on a pool thread rather than in the click
            // handler.
            ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                @Override
                public void run() {
                    final List<String> pathList = new ArrayList<>();

                    boolean isThumbExist = YFileHelper.isThumbExist(getLocalFileId(msg));
                    boolean isPicExist = YFileHelper.isPictureExist(getLocalFileId(msg));

                    // 缩略图和原图都不在本地时按文件id查找
                    if (!isThumbExist && !isPicExist) {
                        queryMsgListPictures(pathList, getLocalFileIds(msg));
                    } else {
                        // The key takes the local-copy form so it can equal an entry built for a
                        // locally stored picture.
                        queryMsgListPictures(pathList, getLocalFileId(msg) + ".jpgt");
                    }


                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });

        }
    };
}
