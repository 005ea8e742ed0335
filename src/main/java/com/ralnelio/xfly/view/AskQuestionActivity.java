/*
 * Form for either asking a question or replying to one, with the mode chosen by whether the TITLE
 * extra equals the reply_question string. Ask mode needs a title, a description and a public or
 * private choice, and sends them through the presenter with the asked person's id and the teacher
 * id. Reply mode shows only the description and sends it with the ASKQUESTION_ID extra and the
 * current time. The screen closes when handleDeleMyQuestion reports success or handleReplayNotify
 * delivers reply content.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.MyAnswerQuestionContract;
import com.ralnelio.xfly.presenter.MyQuestionPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

import java.util.List;

/**
 * 提问或回答问题
 */
public class AskQuestionActivity extends QBaseActivity implements View.OnClickListener,
        MyAnswerQuestionContract.View, TitleView.OnBaseTitleClick {

    @BindView(R.id.titleView)
    TitleView mTitleView;
    private EditText askTitleEd;
    private EditText askDescribeEd;
    private TextView publicTypeTv;
    private TextView privateTypeTv;
    private Button commitBtn;
    private String title;
    private Intent intent;
    /**
     * 0 means no visibility is chosen yet, and setTypeBg stores 1 for public and 2 for private.
     */
    private int type = 0;
    private MyAnswerQuestionContract.Presenter mPresenter;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_ask_question;
    }

    @Override
    protected void loadView() {
        new MyQuestionPresenter(this);
        initView();
    }

    @Override
    protected void loadData() {
    }

    private void initView() {
        intent = getIntent();
        // The TITLE extra must be present, since it is compared with equals below and in commit.
        title = intent.getStringExtra("TITLE");
        mTitleView.setTitle(title);
        mTitleView.setOnBaseTitleClick(this);
        askTitleEd = findViewById(R.id.ask_title_ed);
        askDescribeEd = findViewById(R.id.ask_describe_ed);
        publicTypeTv = findViewById(R.id.public_type_tv);
        privateTypeTv = findViewById(R.id.private_type_tv);
        commitBtn = findViewById(R.id.ask_commit_btn);
        // In reply mode the title and type views are hidden, so setCommitBg can never pass, and
        // the commit button gets its active background here instead.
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
        // Every edit in either field rechecks whether the commit button should look active.
        askTitleEd.addTextChangedListener(textWatcher);
        askDescribeEd.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View view) {
        // This listener serves the title bar and the three buttons, which are told apart by view
        // id.
        if (view.getId() == R.id.rl_left) {
            finish();
        } else if (view.getId() == R.id.ask_commit_btn) {
            commit();
        } else if (view.getId() == R.id.public_type_tv) {
            setTypeBg(1);
        } else if (view.getId() == R.id.private_type_tv) {
            setTypeBg(2);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setCommitBg();
        }
    };

    /**
     * Switches to the active background only when both fields have text and a type is chosen, and
     * nothing here switches it back.
     */
    public void setCommitBg() {
        if (!TextUtils.isEmpty(askTitleEd.getText())
                && !TextUtils.isEmpty(askDescribeEd.getText())
                && type != 0) {
            commitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
        }
    }

    /**
     * Any value other than 1 selects private, and the commit look is rechecked because type is one
     * of its conditions.
     */
    public void setTypeBg(int type) {
        if (type == 1) {
            this.type = type;
            publicTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
            publicTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            privateTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_defaulbg));
            privateTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_9a9a9a));
        } else {
            this.type = type;
            privateTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_bg));
            privateTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            publicTypeTv.setBackground(ContextCompat.getDrawable(this, R.drawable.drawable_myself__nickname_btn_defaulbg));
            publicTypeTv.setTextColor(ContextCompat.getColor(this, R.color.color_9a9a9a));
        }
        setCommitBg();
    }

    private void commit() {
        if (title.equals(getString(R.string.reply_question))) {
            // Replies longer than 200 characters after trimming, or empty, are dropped silently.
            // The emptiness check uses the untrimmed text, so three spaces, for example, pass both
            // checks.
            if (askDescribeEd.getText().toString().trim().length() > 200 || TextUtils.isEmpty(askDescribeEd.getText()))
                return;
            long currentTime = DateUtil.currentTime();//获取当前时间戳
            Log.d("TAOTAO","时间："+currentTime);
            // The reply is sent untrimmed, with the question id from the ASKQUESTION_ID extra and
            // the timestamp just read.
            mPresenter.reqReplyUserQuestion(askDescribeEd.getText().toString(),
                    intent.getStringExtra("ASKQUESTION_ID"),
                    currentTime);
        } else {
            intent = getIntent();
            // ASK_OBJECT_ID must be a numeric string, because parseInt throws
            // NumberFormatException if it is missing or not a number.
            int aksObjId = Integer.parseInt(intent.getStringExtra("ASK_OBJECT_ID"));
            String teacherId=intent.getStringExtra("TEACHER_ID");
            String title = askTitleEd.getText().toString().trim();
            String describe = askDescribeEd.getText().toString().trim();
            // Checks run in this order, so asking oneself closes the screen before the fields or
            // type are looked at.
            if (aksObjId==YueyunClient.getSelfId()) {
                ToastUtils.show(getString(R.string.no_ask_myself));
                finish();
            } else if (TextUtils.isEmpty(title)
                    || TextUtils.isEmpty(describe)) {
                ToastUtils.show(getString(R.string.tips));
            } else if (type == 0) {
                ToastUtils.show(getString(R.string.ask_state));
            } else {
                // Title and description go out trimmed.
                mPresenter.reqAskQuestion(title, describe, type, aksObjId,teacherId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter must have been set by now, since recycle is called on it unconditionally.
        mPresenter.recycle();
    }

    @Override
    public void handleReplayNotify(Pair<String, UserQuestionContentEntity> replayPair) {
        // Only a reply result carrying content closes the screen; otherwise the typed reply stays.
        if (replayPair == null || replayPair.second == null) {
            return;
        }
        finish();
    }

    @Override
    public void setPresenter(MyAnswerQuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleQiestionContent(UserQuestionContentEntity content) {

    }

    @Override
    public void handleMyQuestion(Pair<Long, List<UserQuestion>> pair) {
    }

    @Override
    public void handleDeleMyQuestion(UIData uiData) {
        // A failed result goes to showError, which does nothing in this class, so the screen stays
        // open with no message.
        if (uiData.isRspSuccess()) {
            ToastUtils.show(getString(R.string.commit_success));
            finish();
        } else {
            showError(uiData.getErrorCode());
        }
    }

    @Override
    public void completeRefresh() {
    }

    @Override
    public void showError(int errorCode) {
    }
}
