/*
 * Screen that lets the user choose a chat as the share target and hands the choice back to the
 * calling activity as "chat_id" and "chat_type" extras. Each onResume reloads and sorts the recent
 * chat boxes into a list that the recent-chat adapter reads by reference. Typing in the search box
 * swaps that list for mixed user and group search results gathered synchronously from the friend
 * and group services. Clicking a row sets the result and finishes. The create-new-chat button
 * opens another screen for a result, which onActivityResult relays on.
 */
package com.rentevan.imlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.rentevan.imlib.adapter.ChatAdapter;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectChatToShareActivity extends BaseActivity implements View.OnClickListener {
    private TitleModule titlemodule;
    private ListView lv_recently_chat;
    private RecentlyChatAdapter recentlyChatAdapter;
    private ListView lv_search_result;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Backing list of RecentlyChatAdapter, which keeps this same reference through setData.
     * loadData must therefore clear and refill it in place rather than assign a new list, and then
     * call notifyDataSetChanged.
     */
    List<ChatBox> recentlyChatList = new ArrayList<ChatBox>();
    /**
     * Holds UserEntity and GroupEntity objects in display order. The click handler and
     * SearchResultAdapter both branch on instanceof, so only these two types are rendered or
     * turned into a result.
     */
    List<Object> searchResultList = new ArrayList<Object>();
    /**
     * Raw query output, before chat boxes of type 16 are filtered out into recentlyChatList.
     */
    private List<ChatBox> oldChatList = new ArrayList<ChatBox>();
    private EditText et_search;
    private TextView no_result;
    private LinearLayout data_layout;
    private TextView create_new_chat;
    private TextView recent_chat_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat_to_share);
        addActivity(this);
        // Defaults to true, so unless the caller passes false (jumpForResult passes nothing), a
        // recent-chat click asks for confirmation first.
        final boolean showDialog = getIntent().getBooleanExtra("SHOWDIALOG", true);
        titlemodule = new TitleModule(findViewById(R.id.title_container));
        titlemodule.setActionTitle(getString(R.string.choose));
        titlemodule.setEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_recently_chat = (ListView) findViewById(R.id.lv_recently_chat);
        recentlyChatAdapter = new RecentlyChatAdapter();
        lv_recently_chat.setAdapter(recentlyChatAdapter);
        // Shares the field list itself, so later in-place changes made by loadData reach the
        // adapter.
        recentlyChatAdapter.setData(recentlyChatList);
        lv_recently_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                hideSoftKeyboard();
                // With the dialog, the result is set and finishAll runs only for the sure button;
                // a click on any other view id leaves the result untouched and the screen open.
                if (showDialog) {
                    DialogUtil.showTwoButtonDialog(SelectChatToShareActivity.this,
                            new DialogUtil.DialogParams(null, "是否转发给" + recentlyChatList.get(position).getChatTitle(),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (v.getId() == R.id.dialog_sure_btn) {
                                                setResult(RESULT_OK, new Intent().putExtra("chat_id",
                                                        recentlyChatList.get(position).getChatId()).putExtra("chat_type",
                                                        recentlyChatList.get(position).getChatType()));
                                                finishAll();
                                            }
                                        }
                                    }));
                } else {
                    setResult(RESULT_OK,
                            new Intent().putExtra("chat_id", recentlyChatList.get(position).getChatId()).putExtra(
                                    "chat_type", recentlyChatList.get(position).getChatType()));
                    finishAll();
                }
            }
        });

        no_result = (TextView) findViewById(R.id.no_result);
        data_layout = (LinearLayout) findViewById(R.id.data_layout);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);
        searchResultAdapter = new SearchResultAdapter();
        lv_search_result.setAdapter(searchResultAdapter);
        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftKeyboard();
                // A user row yields chat type 1 with the numeric user id as a string; a group row
                // yields chat type 2 with the group id. These are the same keys the recent-chat
                // branch uses, so the caller reads every path alike.
                if (searchResultList.get(position) instanceof UserEntity) {
                    UserEntity getSelectedUser = (UserEntity) searchResultList.get(position);
                    setResult(RESULT_OK,
                            new Intent().putExtra("chat_id", String.valueOf(getSelectedUser.getUserId())).putExtra(
                                    "chat_type", 1));
                } else if (searchResultList.get(position) instanceof GroupEntity) {
                    GroupEntity getSelectedGroup = (GroupEntity) searchResultList.get(position);
                    setResult(RESULT_OK,
                            new Intent().putExtra("chat_id", getSelectedGroup.getGroupId()).putExtra("chat_type", 2));
                }
                // Runs even if the row matched neither type, in which case no result is set here.
                finishAll();
            }
        });

        create_new_chat = (TextView) findViewById(R.id.create_new_chat);
        create_new_chat.setOnClickListener(this);

        recent_chat_label = (TextView) findViewById(R.id.recent_chat_label);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 199 is the request code used by onClick for the create-new-chat screen. When data is
        // null nothing is relayed and this screen stays open.
        if (requestCode == 199 || requestCode == ChatAdapter.REQ_FORWARD_TO_CHAT) {
            if (data != null) {
                if (data.getIntExtra("chat_type", -1) == 1) {
                    // Type 2 replies carry "group_name" and "member_ids" but no "chat_id". Any
                    // other type finishes without calling setResult.
                    setResult(RESULT_OK,
                            new Intent().putExtra("chat_id", data.getStringExtra("chat_id")).putExtra("chat_type", 1));
                } else if (data.getIntExtra("chat_type", -1) == 2) {
                    setResult(
                            RESULT_OK,
                            new Intent().putExtra("chat_type", 2).putExtra("group_name",
                                    data.getStringExtra("group_name")).putExtra("member_ids",
                                    data.getSerializableExtra("member_ids")));
                }
                finish();
            }
        }

        // Refreshes the recent list after every result, whatever the request code.
        recentlyChatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the recent list on first display and again each time the
        // user comes back to this screen.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeActivity(this);
    }

    /**
     * Every edit triggers a full search on the UI thread. Result rows come from database queries,
     * not from filtering the recent list.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            // Clearing the text restores the recent-chat view. searchResultList is not cleared
            // here; it stays hidden until the next search.
            if (TextUtils.isEmpty(string)) {
                data_layout.setVisibility(View.VISIBLE);
                no_result.setVisibility(View.GONE);
                lv_recently_chat.setVisibility(View.VISIBLE);
                lv_search_result.setVisibility(View.GONE);
                create_new_chat.setVisibility(View.VISIBLE);
                recent_chat_label.setVisibility(View.VISIBLE);
            } else {
                // Sections are appended in a fixed order: users, groups matched by name, then
                // groups matched by member name. The first entry of a section gets the pin flag,
                // so the adapter draws that section's header on it.
                searchResultList.clear();
                List<UserEntity> usersByWords = new ArrayList<UserEntity>();
                YueyunClient.getFriendService().queryUsersByConditionDB(usersByWords, string);
                if (!usersByWords.isEmpty()) {
                    searchResultList.addAll(usersByWords);
                    usersByWords.get(0).setShowPinLeble(true);
                }

                List<GroupEntity> groupsByName = new ArrayList<GroupEntity>();
                YueyunClient.getGroupService().queryGroupsByNameCondition(groupsByName, string);
                if (!groupsByName.isEmpty()) {
                    searchResultList.addAll(groupsByName);
                    groupsByName.get(0).setShowPinLeble(true);
                }

                List<GroupEntity> groupsByMemberName = new ArrayList<GroupEntity>();
                YueyunClient.getGroupService().queryGroupsByMemberCondition(groupsByMemberName, string);
                // Collects the positions in groupsByName of groups that also came back from the
                // member search. For example, name hits [A, B] and member hits [B, C] give indexs
                // [1]. B is then dropped from the name section, and the list ends with A, B, C,
                // where B is the member-search instance.
                ArrayList<Integer> indexs = new ArrayList<Integer>();
                for (int i = 0; i < groupsByMemberName.size(); i++) {
                    for (int j = 0; j < groupsByName.size(); j++) {
                        if (groupsByName.get(j).getGroupId().equals(groupsByMemberName.get(i).getGroupId())) {
                            indexs.add(j);
                        }
                    }
                }
                // groups also found by member name are shown only once, in the member section
                List<GroupEntity> duplicates = new ArrayList<GroupEntity>();
                for (int i = 0; i < indexs.size(); i++) {
                    GroupEntity duplicate = groupsByName.get(indexs.get(i));
                    // remove(Object) drops the first element equal to this group, which is its
                    // entry in the name section.
                    searchResultList.remove(duplicate);
                    duplicates.add(duplicate);
                }
                // Removes the moved groups from groupsByName as well, so the isEmpty check below
                // counts only name-only groups.
                groupsByName.removeAll(duplicates);

                if (!groupsByMemberName.isEmpty()) {
                    searchResultList.addAll(groupsByMemberName);
                    // The member section gets its own header only when no name-matched group
                    // remains, so both group sections share a single "group chat" header.
                    if (groupsByName.isEmpty()) {
                        groupsByMemberName.get(0).setShowPinLeble(true);
                    }
                }

                if (!searchResultList.isEmpty()) {
                    data_layout.setVisibility(View.VISIBLE);
                    no_result.setVisibility(View.GONE);
                    lv_recently_chat.setVisibility(View.GONE);
                    lv_search_result.setVisibility(View.VISIBLE);
                    create_new_chat.setVisibility(View.GONE);
                    recent_chat_label.setVisibility(View.GONE);
                } else {
                    // With no hits, only data_layout and no_result are switched; the visibility of
                    // the two lists stays as it was.
                    data_layout.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                }

                searchResultAdapter.notifyDataSetChanged();
            }
        }
    };

    private void loadData() {
        recentlyChatList.clear();
        oldChatList.clear();
        // Refills oldChatList from the IM service. The loop then copies every box except type 16
        // into recentlyChatList.
        YueyunClient.getImService().queryChatboxWithoutType(oldChatList, 100);
        for (ChatBox object : oldChatList) {
            if (object.getChatType() != 16) {
                recentlyChatList.add(object);
            }
        }

        // sort chat box
        // 1.置顶时间越大、排在越前面
        // 2.键值相等时、看有无未读
        // 3.否则时间越大排越前
        Collections.sort(recentlyChatList, new Comparator<ChatBox>() {

            // Null boxes compare as equal (0). The unread rule applies only when exactly one of
            // the pair has unread messages; when both or neither do, the newer timestamp comes
            // first.
            @Override
            public int compare(ChatBox obj1, ChatBox obj2) {
                int flag = 0;
                if (obj1 != null && obj2 != null) {
                    if (obj1.getTopTimestamp() == obj2.getTopTimestamp()) {
                        if ((obj1.getUnreadCount() != 0 && obj2.getUnreadCount() == 0)
                                || (obj1.getUnreadCount() == 0 && obj2.getUnreadCount() != 0)) {
                            // For example, obj1 unread 3 and obj2 unread 0 give 0 - 3 = -3, so
                            // obj1 sorts ahead of obj2.
                            flag = obj2.getUnreadCount() - obj1.getUnreadCount();
                        } else {
                            if (obj2.getTimestamp() < obj1.getTimestamp()) {
                                flag = -1;
                            } else if (obj2.getTimestamp() == obj1.getTimestamp()) {
                                flag = 0;
                            } else {
                                flag = 1;
                            }
                        }
                    } else {
                        // Different top timestamps decide the order alone, with the larger one
                        // first, before unread counts or timestamps are looked at.
                        if (obj2.getTopTimestamp() < obj1.getTopTimestamp()) {
                            flag = -1;
                        } else if (obj2.getTopTimestamp() == obj1.getTopTimestamp()) {
                            flag = 0;
                        } else {
                            flag = 1;
                        }
                    }
                }
                return flag;
            }
        });

        // Needed because the sort and refill changed the adapter's list in place.
        recentlyChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_new_chat) {
            // Request code 199 is matched in onActivityResult, which relays the created chat and
            // finishes this screen.
            ActivityRouter.jumpToImForResult(this, "CreateNewChatActivity", 199);
        }
    }

    private class RecentlyChatAdapter extends BaseAdapter {
        private List<ChatBox> mData;

        public RecentlyChatAdapter() {
        }

        @Override
        public int getCount() {
            // Returns 0 until setData has given the adapter a list.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public ChatBox getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(SelectChatToShareActivity.this, R.layout.item_contact, null);
                holder = new ViewHolder();
                holder.pin_lable = (LinearLayout) view.findViewById(R.id.pin_lable);
                holder.head_view = (HeadView) view.findViewById(R.id.head_view);
                holder.name = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ChatBox obj = getItem(i);
            // Only chat types 1 and 2 are bound. The pin label is never set in this adapter, so it
            // keeps whatever the item layout declares.
            if (obj.getChatType() == 1 || obj.getChatType() == 2) {
                loadChatItem(holder, obj);
            }
            return view;
        }

        public void setData(List<ChatBox> data) {
            mData = data;
        }
    }

    private void loadChatItem(ViewHolder holder, ChatBox obj) {
        holder.name.setText(obj.getChatTitle());
        if (obj.getChatType() == 1) {
            // For one-to-one chats the chat id is parsed as the user id for the avatar. A
            // non-numeric id throws NumberFormatException.
            int userId = Integer.parseInt(obj.getChatId());
            holder.head_view.displayThumbHead(userId);
        } else {
            holder.head_view.displayImageRes(R.drawable.impart_icon_group_head_default);
        }
    }

    /**
     * Shared by both adapters. RecentlyChatAdapter fills only pin_lable, head_view and name, while
     * SearchResultAdapter fills all five fields.
     */
    private class ViewHolder {
        LinearLayout pin_lable;
        TextView txt_lable;
        HeadView head_view;
        TextView name;
        TextView include_member;
    }

    /**
     * Starts this screen without the SHOWDIALOG extra, so recent-chat picks are confirmed by
     * dialog. The choice returns through the caller's onActivityResult under requestCode.
     */
    public static void jumpForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectChatToShareActivity.class), requestCode);
    }

    private class SearchResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the shared field directly, so the TextWatcher must call notifyDataSetChanged
            // after it changes the list.
            return searchResultList.size();
        }

        @Override
        public Object getItem(int i) {
            return searchResultList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(SelectChatToShareActivity.this, R.layout.item_contact, null);
                holder = new ViewHolder();
                holder.pin_lable = (LinearLayout) view.findViewById(R.id.pin_lable);
                holder.txt_lable = (TextView) view.findViewById(R.id.txt_lable);
                holder.head_view = (HeadView) view.findViewById(R.id.head_view);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.include_member = (TextView) view.findViewById(R.id.include_member);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Object obj = getItem(i);
            if (obj instanceof UserEntity) {
                UserEntity user = ((UserEntity) obj);
                // The pin flag was set on the first user by the TextWatcher, so the "contacts"
                // header appears once, above the user section.
                if (user.isShowPinLeble()) {
                    holder.txt_lable.setText(getString(R.string.contacts));
                    holder.pin_lable.setVisibility(View.VISIBLE);
                } else {
                    holder.pin_lable.setVisibility(View.GONE);
                }
                holder.name.setText(user.getUserNameOrIid());
                holder.head_view.displayThumbHead(user.getUserId());
                holder.include_member.setVisibility(View.GONE);
            } else if (obj instanceof GroupEntity) {
                GroupEntity group = ((GroupEntity) obj);
                if (group.isShowPinLeble()) {
                    holder.txt_lable.setText(getString(R.string.group_chat));
                    holder.pin_lable.setVisibility(View.VISIBLE);
                } else {
                    holder.pin_lable.setVisibility(View.GONE);
                }

                // Lists the members whose names matched the search. The result is the prefix
                // string followed by each name and a comma, and the final comma is cut off. For
                // example, members a and b give prefix + "a,b," which becomes prefix + "a,b".
                if (!group.getConditionMembers().isEmpty()) {
                    holder.include_member.setVisibility(View.VISIBLE);
                    String includeMember = getString(R.string.contains);
                    for (int j = 0; j < group.getConditionMembers().size(); j++) {
                        includeMember += group.getConditionMembers().get(j).getUserNameOrIid();
                        includeMember += ",";
                    }
                    includeMember = includeMember.substring(0, includeMember.length() - 1);
                    holder.include_member.setText(includeMember);
                } else {
                    holder.include_member.setVisibility(View.GONE);
                }
                // Every group row uses the default group avatar drawable, unlike users, who get
                // their thumbnail by user id.
                holder.name.setText(group.getGroupName());
                int instance = Integer.parseInt(group.getGroupId()) % 5;
                holder.head_view.displayImageRes(R.drawable.impart_icon_group_head_default);
            }

            return view;
        }
    }
}
