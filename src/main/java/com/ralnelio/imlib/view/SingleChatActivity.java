/*
 * Opens a one-to-one chat on top of BaseChatActivity. The peer's id and name are read from the
 * intent, the chat type is set to 1 and a SingleChatPresenter is supplied. A click on the title's
 * left area closes the screen, and the presenter is recycled on destroy. jump and createIntent put
 * the same "USER_ID" and "USER_NAME" extras that loadView reads.
 */
package com.ralnelio.imlib.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.contract.BaseChatContract;
import com.ralnelio.imlib.presenter.SingleChatPresenter;

public class SingleChatActivity extends BaseChatActivity<BaseChatContract.Presenter> implements BaseChatContract.View, TitleView.OnBaseTitleClick {
    private String mUserName;

    /**
     * Starts the chat directly; createIntent builds the same intent without starting it.
     */
    public static void jump(int userId, String userName, Context context) {
        context.startActivity(new Intent(context, SingleChatActivity.class)
                .putExtra("USER_ID", userId).putExtra("USER_NAME", userName));
    }

    public static Intent createIntent(int userId, String userName, Context context) {
        return new Intent(context, SingleChatActivity.class)
                .putExtra("USER_ID", userId).putExtra("USER_NAME", userName);
    }


    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_single_chat;
    }

    @Override
    protected void setInputBuffer() {

    }


    @Override
    protected void loadView() {
        mUserName = this.getIntent().getStringExtra("USER_NAME");
        // A missing id becomes -1.
        mChatID = getIntent().getIntExtra("USER_ID", -1);
        // single chat type
        mChatType = 1;
        // mChatID and mChatType are assigned before the base loadView runs.
        super.loadView();
        // getStringExtra gives null when "USER_NAME" was not passed.
        title_view.setTitle(mUserName);
        title_view.setOnBaseTitleClick(this);
    }


    @Override
    protected void loadData() {
        super.loadData();
    }


    @Override
    protected void setupReceiptMsgStatus() {

    }


    @Override
    protected BaseChatContract.Presenter createPresenter() {
        return new SingleChatPresenter(this);
    }

    @Override
    public void setPresenter(BaseChatContract.Presenter presenter) {

        // Stores the presenter in the base class field used by the chat screen.
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the presenter once and then drops it, so a later check sees null.
        if (mPresenter != null) {
            mPresenter.recycle();
            mPresenter = null;
        }
    }
}
