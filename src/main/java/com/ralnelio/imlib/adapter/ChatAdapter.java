/*
 * Picks one of several row layouts for each chat message and binds it through a chat holder for a
 * list view. getItemViewType classifies a message by its numeric type, and getView either builds
 * the matching holder for a fresh row or takes the holder from a recycled row's tag, then gives it
 * the message list and the position. Each bound holder is recorded in mDisplayHolders. The list
 * view's recycler callback removes a holder from that record when its row goes to the scrap heap.
 */
package com.ralnelio.imlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ralnelio.imlib.chatholder.AudioHolder;
import com.ralnelio.imlib.chatholder.BaseChatHolder;
import com.ralnelio.imlib.chatholder.LocationHolder;
import com.ralnelio.imlib.chatholder.PictureHolder;
import com.ralnelio.imlib.chatholder.SystemHolder;
import com.ralnelio.imlib.chatholder.WordHolder;
import com.ralnelio.imlib.contract.BaseChatContract;
import com.ralnelio.imlib.dialog.IMPlayerWrapper;
import com.ralnelio.imlib.widget.ChatListView;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter implements AbsListView.RecyclerListener {

    public static final int REQ_FORWARD_TO_CHAT = 1911;

    private static final boolean IS_SHOW_LOG = false;

    private Context mContext;

    private BaseChatContract.Presenter mPresenter;

    /**
     * 系统消息
     */
    private static final int VIEW_TYPE_SYSTEM = 0;

    /**
     * 文本消息
     */
    private static final int VIEW_TYPE_WORD = 1;

    /**
     * 音频消息
     */
    private static final int VIEW_TYPE_AUDIO = 2;

    /**
     * 视频消息
     */
    private static final int VIEW_TYPE_VIDEO = 3;

    /**
     * 位置消息
     */
    private static final int VIEW_TYPE_LOCATION = 4;

    /**
     * 图片消息
     */
    private static final int VIEW_TYPE_PIC = 5;
    /**
     * gif消息
     */
    private static final int VIEW_TYPE_GIF = 6;

    /**
     * 分享到聊天消息
     */
    private static final int VIEW_TYPE_SHARE_TO_CHAT = 7;

    /**
     * 会议消息
     */
    private static final int VIEW_TYPE_MEETING = 8;

    /**
     * 文件消息
     */
    private static final int VIEW_TYPE_FILE = 9;

    /**
     * 未定义消息
     */
    private static final int VIEW_TYPE_UNDEFINE = -1;


    /**
     * Holds the caller's list itself, not a copy, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private List<ImMessage> messages = new ArrayList<ImMessage>();

    private IMPlayerWrapper mIMPlayerWrapper;

    /**
     * Holders bound by getView; an entry is removed when its row view is moved to the scrap heap.
     */
    private List<BaseChatHolder> mDisplayHolders;

    public ChatAdapter(Context context, BaseChatContract.Presenter presenter, ChatListView lv, IMPlayerWrapper iMPlayer) {
        mContext = context;
        mPresenter = presenter;
        mDisplayHolders = new ArrayList<BaseChatHolder>();
        mIMPlayerWrapper = iMPlayer;
        // Registering as the recycler listener is what makes onMovedToScrapHeap run and prune
        // mDisplayHolders.
        lv.setRecyclerListener(this);
    }

    public List<ImMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ImMessage> data) {
        messages = data;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Ten layouts, one for each type constant from 0 to 9.
        return 10;
    }

    @Override
    public int getCount() {
        // A null message list reads as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ImMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ImMessage msgInfo = getItem(position);

        // The system test runs first, so a type with both bits of 0x3000 set is a system row
        // whatever its other bits. For example 12289 (0x3001) masks to 0x3000 and is system, while
        // 8194 (0x2002) masks to 0x2000, is not system, and falls through to share-to-chat.
        if (isSystem(msgInfo)) {
            return VIEW_TYPE_SYSTEM;
        } else if (isWord(msgInfo)) {
            return VIEW_TYPE_WORD;
        } else if (msgInfo.getMsgType() == 1) {
            return VIEW_TYPE_AUDIO;
        } else if (msgInfo.getMsgType() == 3) {
            return VIEW_TYPE_VIDEO;
        } else if (msgInfo.getMsgType() == 5) {

            return VIEW_TYPE_LOCATION;
        } else if (msgInfo.getMsgType() == 2) {
            return VIEW_TYPE_PIC;
        } else if (msgInfo.getMsgType() == 6) {
            return VIEW_TYPE_GIF;
        } else if (msgInfo.getMsgType() == 8194) {
            return VIEW_TYPE_SHARE_TO_CHAT;
        } else if (msgInfo.getMsgType() == 4) {
            return VIEW_TYPE_FILE;
        }


        // Any type matched by no branch, such as 7, gives -1.
        return VIEW_TYPE_UNDEFINE;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BaseChatHolder holder = null;
        int type = getItemViewType(position);
        if (null == convertView) {
            // Video, gif, share-to-chat, file and unmatched types reach the default and are drawn
            // as text rows.
            switch (type) {
                case VIEW_TYPE_WORD:
                    holder = new WordHolder(mContext);
                    break;
                case VIEW_TYPE_SYSTEM:
                    holder = new SystemHolder(mContext);
                    break;
                case VIEW_TYPE_LOCATION:
                    holder = new LocationHolder(mContext);
                    break;
                case VIEW_TYPE_PIC:
                    holder = new PictureHolder(mContext);
                    break;
                case VIEW_TYPE_AUDIO:
                    holder = new AudioHolder(mContext, mIMPlayerWrapper, mPresenter);
                    break;
                default:
                    holder = new WordHolder(mContext);
                    break;
            }
        } else {
            // Reuses the holder stored in the recycled view's tag.
            holder = (BaseChatHolder) convertView.getTag();
        }

        getItem(position).getChatType();
        // Binding runs on fresh and recycled rows alike, so the holder always shows the message
        // now at this position.
        holder.setData(messages, position);

        mDisplayHolders.add(holder);
        return holder.getRootView();
    }


    private boolean isSystem(ImMessage msgInfo) {
        // Both mask bits must be set; 0x1000 or 0x2000 alone does not make a system message.
        return (msgInfo.getMsgType() & 0x3000) == 0x3000;
    }

    private boolean isWord(ImMessage msgInfo) {
        // 0, 4097 (0x1001) and 8192 (0x2000) render as text; none has both 0x3000 bits, so
        // isSystem does not claim them first.
        return msgInfo.getMsgType() == 0
                || msgInfo.getMsgType() == 4097
                || msgInfo.getMsgType() == 8192;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            BaseChatHolder holder = (BaseChatHolder) view.getTag();
            if (holder != null) {
                synchronized (this) {
                    mDisplayHolders.remove(holder);
                }
            }
        }
    }
}
