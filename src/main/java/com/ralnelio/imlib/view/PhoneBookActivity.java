/*
 * Shows the phone's contacts in a list with a letter side bar, lets the user invite a contact by
 * SMS, and lets the user add a contact as a friend. loadView builds the adapter over mFriends.
 * loadData then starts a LoadTask, which reads every phone row off the main thread and hands the
 * list to the friend service's reqPhoneBookContactState. The reply arrives in mCallBack, which
 * appends it to mFriends and refreshes mAdapter, so the adapter from loadView has to exist before
 * that reply comes back.
 */
package com.ralnelio.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.ralnelio.baselib.widget.SideBar;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.adapter.PhoneBookAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 手机通讯录
 */
public class PhoneBookActivity extends QBaseActivity implements PhoneBookAdapter.InviteOnClickListener, TitleView.OnBaseTitleClick {

    /**
     * Opens this screen from the given activity, with no extras.
     */
    public static void jump(Activity activity) {
        activity.startActivity(new Intent(activity.getBaseContext(), PhoneBookActivity.class));
    }


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.titleView)
    TitleView titleView;

    private PhoneBookAdapter mAdapter;
    /**
     * Rows shown by the adapter; in this class it is only added to, in mCallBack, and never
     * cleared.
     */
    private List<UserEntity> mFriends = new LinkedList<>();

    private TextHintDialog mTextHintDialog;

    /**
     * Takes the friend service's answer for the uploaded contacts; a null result leaves the list
     * and adapter untouched.
     */
    private INotifyCallBack<List<UserEntity>> mCallBack = new INotifyCallBack<List<UserEntity>>(){
        @Override
        public void notifyCallBack(List<UserEntity> result) {
            if(result != null) {
                mFriends.addAll(result);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhoneBookAdapter(mFriends);
        recycleView.setAdapter(mAdapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; a result of -1 means no
                // row for that letter, and then the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recycleView.scrollToPosition(position);
                }
            }
        });
        mAdapter.setInviteOnClickListener(this);
    }

    @Override
    protected void loadData() {
        new LoadTask().execute();
    }


    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread; the params
     * argument is ignored.
     */
    class LoadTask extends AsyncTask<List<UserEntity>, Integer, List<UserEntity>> {

        @Override
        protected List<UserEntity> doInBackground(List<UserEntity>... params) {
            List<UserEntity> info = new ArrayList<>();
            Cursor cursor = null;
            try {
                // No selection or sort order, so every phone-number row comes back, and a contact
                // with two numbers gives two entries.
                cursor = getContentResolver().
                        query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{
                                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                },
                                null,
                                null,
                                null);


                // If the query returned null, this throws and the catch below leaves an empty list
                // to be returned.
                while (cursor.moveToNext()) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.setUserName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    String cellPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Only spaces are removed, e.g. "138 0013 8000" becomes "13800138000"; dashes
                    // or brackets stay.
                    cellPhone = cellPhone.replace(" ", "");
                    userEntity.setCellPhone(cellPhone);
                    userEntity.setPinyin(PinyinUtil.cn2py(userEntity.getUserName()));
                    info.add(userEntity);
                }


            } catch (Exception e) {
                // Any failure stops the loop, but entries already added to info are still
                // returned.
                e.printStackTrace();
            } finally {
                // Runs on both the normal and the failing path, so the cursor is always released.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return info;
        }

        @Override
        protected void onPostExecute(List<UserEntity> info) {
            // The list is sent even when empty; the result comes back through mCallBack.
            YueyunClient.getFriendService().reqPhoneBookContactState(info, mCallBack);
        }
    }

    /**
     * Joins the string "1" and the char ':' into "1:" and then appends the own user id, e.g. id 42
     * gives "1:42".
     */
    private String getInviteInfo() {
        //信息:1,用户编号:NUMBER
        return "1" + ':' + YueyunClient.getSelfId();
    }

    @Override
    public void inviteClick(final String cellphone) {
        // Fills the invite_friend template with the own user name, the invite_add_friend text and
        // the Base64 form of getInviteInfo.
        final String content = String.format(getString(R.string.invite_friend),
                YueyunClient.getSelfInfo().getUserName(),
                getString(R.string.invite_add_friend), Base64.encodeToString(getInviteInfo().getBytes(), Base64.DEFAULT));

        mTextHintDialog = new TextHintDialog(this, "示例应用将发送邀请短信?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The smsto: URI with "sms_body" opens a messaging app with the number and text
                // filled in; nothing is sent from here.
                Uri uri = Uri.parse("smsto:" + cellphone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", content);
                startActivity(intent);
            }
        });
    }

    @Override
    public void addFriend(int userId) {
        // The null callback means the outcome of the request is not observed on this screen.
        YueyunClient.getFriendService().reqAddFriendPass(userId, null);
    }

    @Override
    public void onClick(View view) {
        // Only the title's left area is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.rl_left:
                this.finish();
                break;
        }
    }
}
