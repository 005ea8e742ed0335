/*
 * Builds the header of the user's personal-center page. The constructor inflates the layout and
 * registers this object as the click listener for every tappable area. It then loads the current
 * user's avatar, nickname and signature through the presenter. `onClick` sends each tap to a
 * screen by the view's ID.
 */
package com.dravivan.app.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.app.contract.PersonalCenterContract;
import com.dravivan.app.view.HotEventActivity;
import com.dravivan.app.view.ImpartCricleActivity;
import com.dravivan.app.view.personalcenter.CollectionActivity;
import com.dravivan.app.view.personalcenter.MyTwoCodeActivity;
import com.dravivan.app.view.personalcenter.PersonalInfoActivity;
import com.dravivan.app.view.personalcenter.SubscibeLessonActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.view.LessonModuleFragment;
import com.sydaren.impart.widget.headview.HeadView;

/**
 * 我的fragment headholder
 */
public class PersonalCenterHeadHolder implements View.OnClickListener {
    private final Context mContext;
    private final View mView;
    private PersonalCenterContract.Presenter mPresenter;

    private HeadView myself_userHead;            // 头像
    private LinearLayout myself_layout_dinyue;      // 我的订阅
    private LinearLayout myself_layout_public_cricle; // 创圈
    private TextView myself_myStyleName_tv;     // 签名
    private TextView myself_myNickName_tv;      // 昵称
    private LinearLayout myself_layout_collection;    // 我的收藏
    private ImageView myself_img_erweima;               // 二维码

    public PersonalCenterHeadHolder(Context mContext, PersonalCenterContract.Presenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;

        mView = LayoutInflater.from(mContext)
                .inflate(R.layout.head_hoelder_myself, null);
        myself_userHead = (HeadView) mView.findViewById(R.id.myself_userHead);
        myself_img_erweima = (ImageView) mView.findViewById(R.id.myself_img_erweima);
        myself_layout_dinyue = (LinearLayout) mView.findViewById(R.id.myself_layout_dinyue);
        myself_layout_public_cricle = (LinearLayout) mView.findViewById(R.id.myself_layout_public_cricle);
        myself_myStyleName_tv = (TextView) mView.findViewById(R.id.myself_myStyleName_tv);
        myself_myNickName_tv = (TextView) mView.findViewById(R.id.myself_myNickName_tv);
        myself_layout_collection = (LinearLayout) mView.findViewById(R.id.myself_layout_collection);

        // The activity entry is not kept in a field; it only needs a listener.
        mView.findViewById(R.id.myself_layout_act).setOnClickListener(this);
        mView.findViewById(R.id.llMineInfo).setOnClickListener(this);
        myself_userHead.setOnClickListener(this);
        myself_img_erweima.setOnClickListener(this);
        myself_layout_dinyue.setOnClickListener(this);
        myself_layout_public_cricle.setOnClickListener(this);
        myself_layout_collection.setOnClickListener(this);

        // Because this runs in the constructor, the presenter must already be able to return the
        // signed-in user's info when the header is created.
        initHeadData();
    }

    /**
     * Holds the user loaded by the most recent `initHeadData` call.
     */
    UserEntity userEntity;

    /**
     * 初始化个人头像
     */
    public void initHeadData() {
        // The result is used without a null check, so `getUserInfo` must return a user for the
        // signed-in ID. Calling this method again refreshes the header.
        userEntity = mPresenter.getUserInfo(YueyunClient.getSelfId());
        // The avatar is loaded from the user ID rather than from an image URL.
        myself_userHead.displayThumbHead(userEntity.getUserId());
        myself_myNickName_tv.setText(userEntity.getUserName());
        myself_myStyleName_tv.setText(userEntity.getSignature());
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        // The avatar and the info row both open the same profile screen. The subscription entry
        // reuses the lesson-list screen that the organization page opens, with the `SUBSCIBE` type
        // instead.
        if (v.getId() == R.id.myself_userHead || v.getId() == R.id.llMineInfo) {
            // 个人信息
            mContext.startActivity(new Intent(mContext, PersonalInfoActivity.class));
        } else if (v.getId() == R.id.myself_img_erweima) {
            // 个人二维码信息
            mContext.startActivity(new Intent(mContext, MyTwoCodeActivity.class));
        } else if (v.getId() == R.id.myself_layout_dinyue) {
            // 订阅
            mContext.startActivity(new Intent(mContext, SubscibeLessonActivity.class)
                    .putExtra("TITLE", mContext.getString(R.string.my_dinyue))
                    .putExtra("TYPE", LessonModuleFragment.SUBSCIBE));
        } else if (v.getId() == R.id.myself_layout_public_cricle) {
            // 创圈
            mContext.startActivity(new Intent(mContext, ImpartCricleActivity.class));
        } else if (v.getId() == R.id.myself_layout_collection) {
            // 我的收藏
            mContext.startActivity(new Intent(mContext, CollectionActivity.class));
        } else if (v.getId() == R.id.myself_layout_act) {
            // 我的活动
            mContext.startActivity(new Intent(mContext, HotEventActivity.class));
        }
    }
}
