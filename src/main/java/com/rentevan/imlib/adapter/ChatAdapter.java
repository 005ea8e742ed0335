/*
 * Feeds a chat ListView. Each ImMessage's msgType picks a view type, and getView builds or reuses
 * a BaseChatHolder of the matching kind. That holder then binds the whole message list at the
 * given position. The adapter holds the Activity only weakly and passes the shared presenter,
 * audio player wrapper and long-click callback into holders. Every holder it hands out is kept in
 * mDisplayHolders. The constructor registers the adapter as the list's RecyclerListener, so
 * scrapped rows drop out of that list, and onDestory tears down the holders that remain.
 */
package com.rentevan.imlib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.rentevan.imlib.IOnLongClickAtSomebody;
import com.rentevan.imlib.MeetingMessageContent;
import com.rentevan.imlib.holder.AudioHolder;
import com.rentevan.imlib.holder.BaseChatHolder;
import com.rentevan.imlib.holder.GifHolder;
import com.rentevan.imlib.holder.LocationHolder;
import com.rentevan.imlib.holder.PictureHolder;
import com.rentevan.imlib.holder.ShareContentHolder;
import com.rentevan.imlib.holder.SystemHolder;
import com.rentevan.imlib.holder.WordHolder;
import com.rentevan.imlib.presenter.BaseChatPresenter;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.widget.ChatListView;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter implements AbsListView.RecyclerListener {

	private static final boolean IS_SHOW_LOG = false;

	public static final int REQ_FORWARD_TO_CHAT = 1911;

	private static final int VIEW_TYPE_SHARE_TO_CHAT = 7;
	private static final int VIEW_TYPE_UNDEFINE = -1;
	private static final int VIEW_TYPE_SYSTEM = 0;
	private static final int VIEW_TYPE_WORD = 1;
	private static final int VIEW_TYPE_MEETING = 8;
	private static final int VIEW_TYPE_FILE = 9;
	private static final int VIEW_TYPE_VIDEO = 3;
	private static final int VIEW_TYPE_AUDIO = 2;
	private static final int VIEW_TYPE_GIF = 6;
	private static final int VIEW_TYPE_PIC = 5;
	private static final int VIEW_TYPE_LOCATION = 4;


	/**
	 * Starts empty so getCount works before setMessages; setMessages replaces this reference
	 * instead of filling it, and getMessages returns that same list.
	 */
	private List<ImMessage> messages = new ArrayList<>();

	/**
	 * Weak so the adapter does not keep the Activity alive; getActivity returns null after
	 * detachActivity or collection, and holders created then receive null.
	 */
	protected WeakReference<Activity> activity;
	private BaseChatPresenter mPresenter;
	private IMPlayerWrapper playWrapper;
	private IOnLongClickAtSomebody onLongClickAtSomebody;
	/**
	 * Holders handed out by getView and not yet moved to the scrap heap; onDestory calls onDestroy
	 * on whatever is still listed.
	 */
	private List<BaseChatHolder> mDisplayHolders;

	public ChatAdapter(Activity activity, BaseChatPresenter presenter, ChatListView listView) {
		this.attachActivity(activity);
		mPresenter = presenter;
		this.mDisplayHolders = new ArrayList<>();
		// Without this registration onMovedToScrapHeap never runs and holders are never removed
		// from mDisplayHolders.
		listView.setRecyclerListener(this);
	}

	public void attachActivity(Activity activity) {
		this.activity = new WeakReference<>(activity);
	}

	protected Activity getActivity() {
		return activity == null ? null : activity.get();
	}

	protected boolean isActivityAttached() {
		return activity != null && activity.get() != null;
	}

	public void detachActivity() {
		if (activity != null) {
			activity.clear();
			activity = null;
		}
	}

	public List<ImMessage> getMessages() {
		return messages;
	}


	/**
	 * Meant for screen teardown: clears the Activity reference first, then destroys every holder
	 * not yet scrapped.
	 */
	public void onDestory() {
		detachActivity();
		for (BaseChatHolder holder : mDisplayHolders) {
			holder.onDestroy();
		}
	}

	public void setOnLongClickAtSomebody(IOnLongClickAtSomebody onLongClickAtSomebody) {
		this.onLongClickAtSomebody = onLongClickAtSomebody;
	}

	/**
	 * Null is accepted; getCount then reports zero, so getItem is never reached.
	 */
	public void setMessages(List<ImMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (messages == null) {
			return 0;
		}
		return messages.size();
	}

	public void setPlayWrapper(IMPlayerWrapper playWrapper) {
		this.playWrapper = playWrapper;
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
	public int getViewTypeCount() {
		// Ten slots, one for each view-type constant from 0 to 9.
		return 10;
	}

	@Override
	public int getItemViewType(int position) {
		ImMessage message = getItem(position);

		// System detection runs first, so a msgType with both system bits set maps to
		// VIEW_TYPE_SYSTEM before any exact-value check.
		if(isSystem(message)) {

			return VIEW_TYPE_SYSTEM;

		} else if(isWord(message)) {

			return VIEW_TYPE_WORD;

		} else if(message.getMsgType() == 1){

			return VIEW_TYPE_AUDIO;

		} else if(message.getMsgType() == 3) {

			return VIEW_TYPE_VIDEO;

		} else if(message.getMsgType() == 5) {

			return VIEW_TYPE_LOCATION;

		} else if(message.getMsgType() == 2) {

			return VIEW_TYPE_PIC;

		} else if(message.getMsgType() == 6) {
			return VIEW_TYPE_GIF;
		} else if(message.getMsgType() == 8194) {
			return VIEW_TYPE_SHARE_TO_CHAT;
		} else if(message.getMsgType() == MeetingMessageContent.TYPE_OTHER_MEETING) {
			return VIEW_TYPE_MEETING;
		} else if (message.getMsgType() == 4) {
			return VIEW_TYPE_FILE;
		}
		// Types that match no check land here, and getView's default branch gives them a
		// WordHolder.
		return VIEW_TYPE_UNDEFINE;
	}


	
	@DebugLog
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		BaseChatHolder holder = null;
		// Only a new row chooses its holder class from the view type; meeting, file and unmatched
		// types all use WordHolder.
		if (convertView == null) {

			switch (viewType) {
				case VIEW_TYPE_SYSTEM:
					holder = new SystemHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_WORD:
					holder = new WordHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_MEETING:
					holder = new WordHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_FILE:
					holder = new WordHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_AUDIO:
					holder = new AudioHolder(playWrapper, getActivity(), mPresenter);
					break;
				case VIEW_TYPE_LOCATION:
					holder = new LocationHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_PIC:
					holder = new PictureHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_GIF:
					holder = new GifHolder(getActivity(), mPresenter);
					break;
				case VIEW_TYPE_SHARE_TO_CHAT:
					holder = new ShareContentHolder(getActivity(), mPresenter);
					break;
				default:
					holder = new WordHolder(getActivity(), mPresenter);
					break;
			}

		} else {
			// A recycled row carries its holder as the view tag; ListView only returns a
			// convertView of the same view type, so the holder kind matches.
			holder = (BaseChatHolder) convertView.getTag();
		}

		// chat type 2 is a group chat
		if (getItem(position).getChatType() == 2) {
			holder.setOnLongClickAtSomebody(onLongClickAtSomebody);
		}
		holder.setData(messages, position);
		mDisplayHolders.add(holder);
		return holder.getRootView();
	}

	private boolean isSystem(ImMessage message) {
		// Both bits 0x1000 and 0x2000 must be set: 0x3001 is system, while 8192 (0x2000) and 4097
		// (0x1001) each carry only one bit and fall through to isWord.
		return (message.getMsgType() & 0x03000) == 0x3000;
	}

	private boolean isWord(ImMessage message) {

		// Word messages are exactly msgType 0, 4097 and 8192; 8194 is not among them and reaches
		// the share-content branch.
		return (message.getMsgType() == 0
				|| message.getMsgType() == 4097
				|| message.getMsgType() == 8192);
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
