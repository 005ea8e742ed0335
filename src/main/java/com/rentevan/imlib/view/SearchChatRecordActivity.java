/*
 * Searches chat history on every text change and lists one row per chat that has matching
 * messages. afterTextChanged queries the IM service synchronously. It uses a message-type filter
 * when the text exactly equals one of four type names, and temporarily loads the stored chat boxes
 * into mList so setChatContent can copy titles and times. It then replaces mList with the result
 * rows. Tapping a row opens a single or group chat with the query text and finishes this screen.
 */
package com.rentevan.imlib.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.SearchChatRecordAdapter;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageSearchResult;
import com.sydaren.impart.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchChatRecordActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private SearchChatRecordAdapter mMessageListAdapter;

    /**
     * This same list instance is handed to the adapter in initView, so it is always changed in
     * place and never reassigned; otherwise the adapter would keep showing the old list.
     */
    public List<ChatBox> mList = new ArrayList<>();
    /**
     * Holds the last non-empty query and is passed to the chat screens. It is not reset when the
     * text is cleared.
     */
    private String mCondition;
    private EditText mEtCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_record);
        initView();
    }

    private void initView() {
        this.findViewById(R.id.iv_finsh).setOnClickListener(this);
        mEtCondition = (EditText) this.findViewById(R.id.et_condition);
        mEtCondition.setHint(R.string.search_chat_hint);
        // The plain hint is replaced by a spanned copy sized to 14dp, which changes only the hint
        // size and not the typed text.
        SpannableString ss = new SpannableString(getString(R.string.search_chat_hint));
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEtCondition.setHint(new SpannedString(ss));
        mEtCondition.addTextChangedListener(this);

        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mMessageListAdapter = new SearchChatRecordAdapter(this, mList);
        mRecyclerView.setAdapter(mMessageListAdapter);
        mMessageListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_finsh) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mList, which at this point holds the result rows built in
        // afterTextChanged.
        ChatBox cb = mList.get(position);
        hideSoftKeyboard();
        // getChatId must parse as an int, because parseInt runs before the service-id comparison
        // and throws on any other text. A known friend or the service id opens a single chat.
        if (YueyunClient.getFriendService().queryFriend
                (Integer.parseInt(cb.getChatId())) != null
                || cb.getChatId().equals(getString(R.string.str_service_id))) {
            SingleChatActivity.jump(this, cb.getChatId(), mCondition);
        } else {
            // A chat that is neither a friend nor the service opens a group chat only if the group
            // is known locally. If it isn't, nothing opens, but the screen still finishes.
            if (YueyunClient.getGroupService().queryGroup(cb.getChatId()) != null) {
                GroupChatActivity.jump(this, cb.getChatId(), mCondition);
            }
        }
        SearchChatRecordActivity.this.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing first means an empty query shows the empty view, and setChatContent below sees
        // only the stored chat boxes, not the rows of the last search.
        mList.clear();
        // An empty query skips the search entirely, leaving mList cleared so only the empty view
        // shows.
        if (s.length() > 0) {
            mCondition = s.toString();
            List<ChatBox> boxes = new ArrayList<>();
            List<MessageSearchResult> resultList = new ArrayList<>();
            // message type filter: 3 video, 1 audio, 2 picture, 5 location, -1 any
            int type = -1;
            if (getString(R.string.yueyun_msg_type_video).equals(mCondition)) {
                type = 3;
            } else if (getString(R.string.yueyun_msg_type_audio).equals(mCondition)) {
                type = 1;
            } else if (getString(R.string.yueyun_msg_type_pic).equals(mCondition)) {
                type = 2;
            } else if (getString(R.string.yueyun_location_msg).equals(mCondition)) {
                type = 5;
            }
            // Fills resultList using the type chosen above. For example, text equal to the audio
            // type name searches with type 1, while any other text searches with -1.
            YueyunClient.getImService().queryMessageByCondition(mCondition, resultList, type);
            // mList holds the stored chat boxes while the loop reads them, as the message list does.
            YueyunClient.getImService().queryChatBoxWithoutStatus(mList, 1);

            // Each search result becomes a new ChatBox. Its title, time and chat type are copied
            // from the stored box with the same id, and its content is the contains_content text
            // built from the match count and the query.
            for (int i = 0; i < resultList.size(); i++) {
                ChatBox sr = new ChatBox();
                MessageSearchResult result = resultList.get(i);
                sr.setChatId(result.chatId);
                setChatContent(sr);
                // This is set after setChatContent, so the content shows the match summary rather
                // than anything from the stored box.
                sr.setChatContent(getString(R.string.contains_content, result.resultCount, mCondition));
                sr.setMsgType(0);
                boxes.add(sr);
            }
            // The stored boxes are dropped only now, after every result has been looked up. A
            // result with no stored box keeps its title, time and type unset.
            mList.clear();
            mList.addAll(boxes);
        }

        // A fresh empty view is inflated on every edit and attached before the refresh.
        View baseView = LayoutInflater.from(this).inflate(R.layout.layout_content_empty, null, false);
        mMessageListAdapter.setEmptyView(baseView);
        mMessageListAdapter.notifyDataSetChanged();
    }

    /**
     * Copies title, time and chat type from the first row in mList with the same chat id; mList
     * holds the stored chat boxes while the results are built.
     */
    private void setChatContent(ChatBox cb) {
        for (int i = 0; i < mList.size(); i++) {
            // The first stored box with an equal id wins, and the break stops the scan there.
            if (mList.get(i).getChatId().equals(cb.getChatId())) {
                cb.setChatTitle(mList.get(i).getChatTitle());
                cb.setTimestamp(mList.get(i).getTimestamp());
                cb.setChatType(mList.get(i).getChatType());
                break;
            }
        }
    }
}
