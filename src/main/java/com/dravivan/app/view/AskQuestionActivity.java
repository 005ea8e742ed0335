/*
 * Serves either for asking a question or for replying to one, chosen by comparing the TITLE extra
 * with the reply_question string. In ask mode the user fills a title and a description and picks
 * public (1) or private (2). commit checks these and passes them to the presenter with the target
 * ids from the intent. In reply mode only the description is shown, and it is sent with the
 * ASKQUESTION_ID extra and the current time. mPresenter is assigned only through setPresenter, and
 * results come back through the contract callbacks.
 */
package com.dravivan.app.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.app.contract.MyAnswerQuestionContract;
import com.dravivan.app.presenter.MyQuestionPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

import java.util.List;

/**
 * Replies go through the presenter, and questions in ask mode do too. Only the result callbacks
 * with bodies react; the empty ones do nothing.
 */
public class AskQuestionActivity extends BaseActivity implements View.OnClickListener,
        MyAnswerQuestionContract.View {
    //提交按钮
    private Button commitBtn;
    //问题标题输入框
    private EditText askTitleEd;
    //问题描述输入框
    private EditText askDescribeEd;
    //公开按钮
    private TextView publicTypeTv;
    //私人按钮
    private TextView privateTypeTv;
    //按钮状态
    private int i = 0;
    //标题
    private String title;
    //intent传值
    private Intent intent;
    //presenter
    private MyAnswerQuestionContract.Presenter mPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        // The new presenter is not stored here. mPresenter is set only by setPresenter, and commit
        // and onDestroy rely on it.
        new MyQuestionPresenter(this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        //请求提问页面的title
        title = intent.getStringExtra("TITLE");
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(title);
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        askTitleEd = (EditText) findViewById(R.id.ask_title_ed);
        askDescribeEd = (EditText) findViewById(R.id.ask_describe_ed);
        publicTypeTv = (TextView) findViewById(R.id.public_type_tv);
        privateTypeTv = (TextView) findViewById(R.id.private_type_tv);
        commitBtn = (Button) findViewById(R.id.ask_commit_btn);
        //判断是提问还是回复，修改相应的textview或者按钮的属性
        if (title.equals(getString(R.string.reply_question))) {
            askTitleEd.setVisibility(View.GONE);
            publicTypeTv.setVisibility(View.GONE);
            privateTypeTv.setVisibility(View.GONE);
            askTitleEd.setVisibility(View.GONE);
            askDescribeEd.setHint("问题回复...");
            commitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
        }
        commitBtn.setOnClickListener(this);
        publicTypeTv.setOnClickListener(this);
        privateTypeTv.setOnClickListener(this);
        askTitleEd.setHintTextColor(ContextCompat.getColor(this, R.color.color_333333));
        // Both fields share one watcher, so an edit to either rechecks whether the commit button
        // should look active.
        askTitleEd.addTextChangedListener(textWatcher);
        askDescribeEd.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.ask_commit_btn) {
            commit();
        } else if (v.getId() == R.id.public_type_tv) {
            setTypeBg(1);
        } else if (v.getId() == R.id.private_type_tv) {
            setTypeBg(2);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //根据输入状态，修改提交按钮状态
            setCommitBg();
        }
    };

    //提交按钮的背景变化
    public void setCommitBg() {
        // The background only ever changes to the active one. Clearing a field afterwards does not
        // restore the default look.
        if (!TextUtils.isEmpty(askTitleEd.getText()) && !TextUtils.isEmpty(askDescribeEd.getText()) && i != 0) {
            commitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
        }
    }

    //问题类型切换按钮属性改变
    //1:公开按钮点击变化
    //2：私人按钮点击变化
    public void setTypeBg(int type) {
        // Any value other than 1 is treated as private. The value is stored in i, and the two
        // buttons swap their active and default styles.
        if (type == 1) {
            i = type;
            publicTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
            publicTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            privateTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_defaulbg));
            privateTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_9A9A9A));
        } else {
            i = type;
            privateTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
            privateTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            publicTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_defaulbg));
            publicTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_9A9A9A));
        }
        // Choosing a type can complete the three conditions, so the commit background is rechecked
        // here as well as on text changes.
        setCommitBg();
    }

    /**
     * 提交
     */
    private void commit() {
        //回复
        if (title.equals(getString(R.string.reply_question))) {
            //提交的内容为空或长度大于200，不提交
            if (askDescribeEd.getText().toString().trim().length() > 200 || TextUtils.isEmpty(askDescribeEd.getText())) {
                return;
            }
            long time = DateUtil.currentTime();
            Log.d("TAOTAO", "时间：" + time);
            mPresenter.reqReplyUserQuestion(askDescribeEd.getText().toString(), getIntent().
                    getStringExtra("ASKQUESTION_ID"), time);
        } else {
            intent = getIntent();
            //问题发给谁的id
            int askObejectId = Integer.parseInt(intent.getStringExtra("ASK_OBJECT_ID"));
            //问题发给谁具体某个老师的id
            String teacherId = intent.getStringExtra("TEACHER_ID");
            String askTitle = askTitleEd.getText().toString().trim();
            String askDescribe = askDescribeEd.getText().toString().trim();

            //不能提问自己
            if (askObejectId == YueyunClient.getSelfId()) {
                ToastUtil.showMessage(getString(R.string.no_ask_myself));
                finish();
            } else if (TextUtils.isEmpty(askTitle) || TextUtils.isEmpty(askDescribe)) {//标题、内容不能为空
                ToastUtil.showMessage(getString(R.string.tips));
            } else if (i == 0) {
                ToastUtil.showMessage(getString(R.string.ask_state));
            } else {
                mPresenter.reqAskQuestion(askTitle, askDescribe, i, askObejectId, teacherId);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is used without a null check, so setPresenter must have run before the screen
        // is destroyed.
        mPresenter.recycle();
    }

    //------------MyAnswerQuestionContract------------

    @Override
    public void setPresenter(MyAnswerQuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Question list results are ignored on this screen.
     */
    @Override
    public void handleMyQuestion(Pair<Long, List<UserQuestion>> pair) {
    }

    @Override
    public void handleQiestionContent(UserQuestionContentEntity content) {

    }

    @Override
    public void handleReplayNotify(Pair<String, UserQuestionContentEntity> pair) {
        // Only a reply result carrying content closes the screen; otherwise the typed reply stays.
        if (pair == null || pair.second == null) {
            return;
        }
        finish();
    }

    @Override
    public void handleDeleMyQuestion(UIData data) {
        // On success it shows commit_success and closes. On failure it reports the error code and
        // keeps the typed text in place.
        if (data.isRspSuccess()) {
            ToastUtil.showMessage(getString(R.string.commit_success));
            finish();
        } else {
            //提交失败
            showErrorToast(data.getErrorCode());
        }
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void showError(int errorCode) {

    }
    //-----------------MyAnswerQuestionContract-------------------
}
