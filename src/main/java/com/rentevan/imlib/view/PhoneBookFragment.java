/*
 * Reads the device's phone contacts and sends them to the friend service. The contact-state
 * results then fill the list shown by PhoneBookAdapter inside a pinyin index fragment. From that
 * list the user can invite a contact by SMS, with an encoded link to their own id, or accept a
 * friend request.
 */
package com.rentevan.imlib.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.PhoneBookAdapter;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.HavePinEntry;
import com.sydaren.impart.base.pinyin.PinYingBaseFragment;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookFragment extends BaseFragment implements
        PhoneBookAdapter.InviteOnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    // 手机联系人
    private List<HavePinEntry> contacts = new ArrayList<HavePinEntry>();
    private PinYingBaseFragment mPinyingFragment;

    private PhoneBookAdapter mPhoneBookAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_phonebook, container, false);
        // initView must run first, because the callback started by initData writes into
        // mPhoneBookAdapter.
        initView();
        initData();
        return contentView;
    }

    private void initData() {
        List<UserEntity> phoneList = getPhone();
        YueyunClient.getFriendService().reqPhoneBookContactState(phoneList, mCallBack);
    }

    /**
     * Each row of the phone-data table becomes one entry, so a contact with two numbers appears
     * twice. Any exception, including a null cursor, is printed and ends the loop. The entries
     * read so far are still returned, and the cursor is always closed.
     */
    public List<UserEntity> getPhone() {
        Cursor cursor = null;
        List<UserEntity> phoneList = new ArrayList<>();
        try {
            cursor = getActivity().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.Contacts.DISPLAY_NAME},
                    null, null, null);
            while (cursor.moveToNext()) {
                UserEntity userEntity = new UserEntity();
                //取得联系人名字
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                //取得电话号码,并去空格
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Only plain spaces are removed, so "138 0000 0000" becomes "13800000000"; dashes
                // and other separators stay.
                number = number.replace(" ", "");
                userEntity.setUserName(name);
                userEntity.setCellPhone(number);
                userEntity.setPinyin(PinyinUtil.cn2py(userEntity.getUserName()));
                phoneList.add(userEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneList;
    }

    private void initView() {
        mPinyingFragment = (PinYingBaseFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pinyin);
        // The adapter receives the same contacts list that the callback later extends.
        mPhoneBookAdapter = new PhoneBookAdapter(this.getActivity(), contacts);
        mPinyingFragment.setPinyingAdapter(mPhoneBookAdapter, this);
        mPhoneBookAdapter.setInviteOnClickListener(this);
    }

    @Override
    public void inviteClick(final String phoneNumber) {
        //发送短信邀请
        final String inviteContent = String.format(getString(R.string.invite_friend), YueyunClient.getSelfInfo().getUserName(),
                getString(R.string.invite_add_friend), Base64.encodeToString(getInviteInfo().getBytes(), Base64.DEFAULT));

        DialogUtil.showInviteDialog(getActivity(), new DialogUtil.DialogParams("示例应用将发送邀请短信", inviteContent, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the confirm button opens the SMS composer with the number and text filled
                // in; any other click in the dialog sends nothing.
                if (v.getId() == R.id.dialog_sure_btn) {
                    Uri uri = Uri.parse("smsto:" + phoneNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", inviteContent);
                    startActivity(intent);
                }
            }
        }));
    }

    private String getInviteInfo() {
        String userInfo = "1:" + YueyunClient.getSelfId();
        return userInfo;
    }

    @Override
    public void addFriend(int userId) {
        // The request is sent with a null callback, so its result is not handled here.
        YueyunClient.getFriendService().reqAddFriendPass(userId, null);
    }

    @Override
    public void onRefresh() {
    }

    private INotifyCallBack<List<UserEntity>> mCallBack = new INotifyCallBack<List<UserEntity>>() {
        @Override
        public void notifyCallBack(List<UserEntity> users) {
            // Results are added onto the existing list rather than replacing it, so each call
            // appends more entries; a null result is ignored.
            if (users != null){
                contacts.addAll(users);
                mPhoneBookAdapter.updateData(contacts);
                mPhoneBookAdapter.notifyDataSetChanged();
            }
        }
    };
}
