/*
 * Shows one answer teacher's profile, a strip of seven dates and the online lessons for the
 * selected date. A lesson can be booked for free or after Alipay or WeChat payment. loadView reads
 * the teacher id, registers with EventBus and sets up two adapters over lists that stay the same
 * instances. loadData asks the presenter for the profile and today's lessons and fills the date
 * strip, and the presenter answers through the handle methods. Before a paid booking,
 * mAppointmentID records the lesson, so the Alipay handler or the WeChat event can mark it booked
 * once payment succeeds.
 */
package com.ralnelio.lessonlib.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.widget.ExpandableTextView;
import com.ralnelio.baselib.widget.LabelsView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.MasterDateAdapter;
import com.ralnelio.lessonlib.adapter.MasterLessonAdapter;
import com.ralnelio.lessonlib.contract.MasterAppointDetailContract;
import com.ralnelio.lessonlib.dialog.PayDialog;
import com.ralnelio.lessonlib.presenter.MasterAppointDetailPresenter;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.been.PayBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayInfoEvent;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterAppointmentDateilActivity extends QBaseActivity implements MasterAppointDetailContract.View, TitleView.OnBaseTitleClick, OnItemChildClickListener, OnItemClickListener {
    @BindView(R2.id.recycle_date)
    RecyclerView recycle_date;
    @BindView(R2.id.recycle_lesson)
    RecyclerView recycle_lesson;
    @BindView(R2.id.qmui_image_logo)
    QMUIRadiusImageView qmui_image_logo;
    @BindView(R2.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R2.id.tv_teacher_label)
    TextView tv_teacher_label;
    @BindView(R2.id.tv_teacher_desc)
    TextView tv_teacher_desc;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.labelsView)
    LabelsView labelsView;
    @BindView(R2.id.tv_collect)
    TextView tv_collect;
    @BindView(R2.id.expand_text_view)
    ExpandableTextView expand_text_view;

    /**
     * Timestamps for the date strip, shared with MasterDateAdapter; index i is the date shown at
     * position i.
     */
    private List<Long> mDate = new ArrayList<>();
    /**
     * Lessons for the selected date, shared with MasterLessonAdapter, so the list is changed in
     * place rather than replaced.
     */
    private List<AppointmentBeen> mAppointmentBeens = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();
    private MasterDateAdapter mAdapter;
    private MasterLessonAdapter mLessonAdapter;
    private MasterAppointDetailContract.Presenter mPresenter;
    private String mTeacherID;
    private TextHintDialog mTextHintDialog;
    private PayDialog mPayDialog;
    private String mAppointmentID;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_master_appointment_deatil;
    }

    @Override
    protected void loadView() {
        // Registered here and unregistered in onDestroy, so PayInfoEvent posts reach
        // onEventMainThread only while the screen exists.
        EventBus.getDefault().register(this);
        mTeacherID = getIntent().getStringExtra("TEACHER_ID");
        // The instance is not kept here; mPresenter is assigned only in setPresenter, and loadData
        // relies on it.
        new MasterAppointDetailPresenter(this);
        titleView.setOnBaseTitleClick(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle_date.setLayoutManager(manager);
        mAdapter = new MasterDateAdapter(mDate);
        recycle_date.setAdapter(mAdapter);
        // Position 0 is today, which matches the lessons loadData first requests for the current
        // time.
        mAdapter.setSelected(0);
        mAdapter.setOnItemClickListener(this);
        recycle_lesson.setLayoutManager(new LinearLayoutManager(this));
        mLessonAdapter = new MasterLessonAdapter(mAppointmentBeens);
        recycle_lesson.setAdapter(mLessonAdapter);
        // Only taps on the lesson state view reach onItemChildClick.
        mLessonAdapter.addChildClickViewIds(R.id.tv_lesson_state);
        mLessonAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void loadData() {
        mPresenter.getAnswerTeacherDetail(mTeacherID);
        mPresenter.getTeacherOnlineLessons(mTeacherID, DateUtil.formatYMD(DateUtil.currentTime()));
        // The seven dates are added after the adapter exists, so the notify below is what shows
        // them.
        mDate.addAll(get7date());
        mAdapter.notifyDataSetChanged();
        mLessonAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleAliPayAppointment(final PayBeen payBeen) {
        //支付宝支付 signInfo
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MasterAppointmentDateilActivity.this);
                // payV2 waits for the payment to finish, so it runs on a separate thread and hands
                // the result map back through mHandler.
                Map<String, String> result = alipay.payV2(payBeen.getSign(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The what code that ties the payment thread's message to its case in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    dismissProgress();
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResult = (Map<String, String>) msg.obj;

                    // Any other status, including null, shows the error toast and leaves the
                    // lesson unbooked.
                    String resultStatus = payResult.get("resultStatus");
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(getString(R.string.str_pay_success));
                        handleAppointmentSuccess(mAppointmentID);
                    } else {
                        ToastUtils.show(getString(R.string.str_pay_error));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 预约  微信支付返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfoEvent message) {
        dismissProgress();
        if (message.getMsg() == 0) {//微信支付回调
            ToastUtils.show(getString(R.string.str_pay_success));
            // Uses the same mAppointmentID as the Alipay path, so whichever payment finishes marks
            // the lesson recorded in appointmentLesson.
            handleAppointmentSuccess(mAppointmentID);
        } else {
            ToastUtils.show(getString(R.string.str_pay_error));
        }
    }


    /**
     * 预约
     * status =12 表示已预约
     */
    @Override
    public void handleAppointment(String id, int status) {//免费的课程预约
        // Other statuses change nothing. Example: id "L2" with status 12 sets that lesson's status
        // to 1, which onItemChildClick then treats as booked.
        if (status == 12) {
            ToastUtils.show("课程已预约");
            // Stops at the first lesson with a matching id, so only one entry changes.
            for (int i = 0; i < mAppointmentBeens.size(); i++) {
                if (id.equals(mAppointmentBeens.get(i).getLessonId())) {
                    mAppointmentBeens.get(i).setStatus(1);
                    mLessonAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 预约到付款成功回调
     */

    @Override
    public void handleAppointmentSuccess(String id) {
        // Same lookup as handleAppointment but with no status check; it is called after payment
        // succeeds.
        for (int i = 0; i < mAppointmentBeens.size(); i++) {
            if (id.equals(mAppointmentBeens.get(i).getLessonId())) {
                mAppointmentBeens.get(i).setStatus(1);
                mLessonAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 预约
     */
    @Override
    public void handleTeacherOnlineLessons(List<AppointmentBeen> appointmentBeens) {
        // Cleared and refilled in place because the adapter holds this list; a null result leaves
        // it empty.
        mAppointmentBeens.clear();
        if (appointmentBeens != null) {
            mAppointmentBeens.addAll(appointmentBeens);
        }
        mLessonAdapter.notifyDataSetChanged();
    }

    /**
     * 获取7天的日期
     */
    public static List<Long> get7date() {
        List<Long> mList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        // GMT+8 has no daylight saving shift, so each step below adds exactly 24 hours. Example: a
        // start at time T gives T, T+86400000, up to T+6×86400000 ms.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // The first entry is the current moment, not midnight, and the six that follow keep that
        // time of day.
        mList.add(calendar.getTime().getTime());
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.DATE, 1);
            Date date = calendar.getTime();
            long time = date.getTime();
            mList.add(time);
        }
        return mList;
    }

    @Override
    public void handleAnswerTeacherDetail(TeacherBeen been) {
        Glide.with(this).load("http://img.lessons.example/" + been.getLogoId()).into(qmui_image_logo);
        tv_teacher_name.setText(been.getTeacherName());
        tv_teacher_label.setText(been.getTypeName());
        tv_teacher_desc.setText("简介:"+been.getDesc());
        // A null or empty introduction hides the expandable text instead of leaving a blank block.
        if (TextUtils.isEmpty(been.getIntroduce()))
            expand_text_view.setVisibility(View.GONE);
        else {
            expand_text_view.setText(been.getIntroduce());
            expand_text_view.setVisibility(View.VISIBLE);
        }
        //>状态（0 未收藏 1 已收藏）
        tv_collect.setText(been.isCollect() ? "取消" : "+收藏");

        if (!TextUtils.isEmpty(been.getTags())) {
            // split drops trailing empty pieces, so "a,b," gives two labels, while ",a" gives an
            // empty label and "a".
            String[] split = been.getTags().split(",");
            for (int i = 0; i < split.length; i++) {
                // labelList is not cleared in this method, so labels from earlier calls stay in
                // it.
                labelList.add(split[i]);
            }
            //标签
            labelsView.setLabels(labelList, new LabelsView.LabelTextProvider<String>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, String data) {
                    return data;
                }
            });
        }
    }

    @Override
    public void setPresenter(MasterAppointDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.tv_lesson_state) {
            AppointmentBeen appointmentBeen = mAppointmentBeens.get(position);
            // Status 1 marks a booked lesson, so tapping it again does nothing.
            if (appointmentBeen.getStatus() == 1) {
                return;
            }
            //当前价格是否为免费的
            if (appointmentBeen.getCurrentPrice() == 0) {//免费
                // A price of exactly 0 takes this free path. Its confirm listener closes the
                // dialog and books through the presenter, whose answer arrives in
                // handleAppointment.
                mTextHintDialog = new TextHintDialog(this, "当前课程为免费课程，请问您是否预约?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTextHintDialog.dismiss();
                        //>预约  免费的
                        mPresenter.appointment(appointmentBeen.getLessonId());
                    }
                });
            } else {//收费
                appointmentLesson(appointmentBeen);
            }
        }
    }

    private void appointmentLesson(final AppointmentBeen appointmentBeen) {
        //>立即支付

        mAppointmentID = appointmentBeen.getLessonId();
        // mAppointmentID was stored just above, before payment starts, so the result handlers know
        // which lesson to mark.
        mPayDialog = new PayDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog passes the chosen RadioButton as the view's tag; null means no pay
                // type was picked.
                RadioButton rb = (RadioButton) view.getTag();

                if (rb == null) {
                    ToastUtils.show(R.string.please_select_pay_type);
                    return;
                }
                String type = rb.getText().toString();
                reqPayLesson(type, appointmentBeen);
            }
        }, appointmentBeen.getCurrentPrice());
        mPayDialog.show(getSupportFragmentManager(), "PayDialog");
    }

    /**
     * Matching is by label text, so any label other than the Alipay string takes the WeChat path.
     */
    private void reqPayLesson(String type, AppointmentBeen appointmentBeen) {
        //获取id
        if (type.equals(getString(R.string.str_alipay))) {
            //>支付宝预约
            mPresenter.aliPayAppointment(appointmentBeen.getLessonId());
        } else {
            //>微信预约
            mPresenter.wxPayAppointment(appointmentBeen.getLessonId());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // Requests lessons for the tapped date's YMD string and moves the highlight to that
        // position.
        Long date = mDate.get(position);
        mPresenter.getTeacherOnlineLessons(mTeacherID, DateUtil.formatYMD(date));
        mAdapter.setSelected(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in loadView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleWxPayAppointment(PayBeen payBeen) {

    }
}
