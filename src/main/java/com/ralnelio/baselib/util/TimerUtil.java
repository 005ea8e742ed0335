/*
 * Runs a countdown on a QMUIRoundButton. Each tick disables the button and shows the remaining
 * whole seconds with the number in red, and onFinish restores the retry label, the colors and
 * clickability. Nothing runs until the caller invokes start, inherited from CountDownTimer.
 */
package com.ralnelio.baselib.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ralnelio.baselib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class TimerUtil extends CountDownTimer {
    private QMUIRoundButton codeBut;
    private Context mContext;


    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 间隔时长,计时器回调的周期
     */
    public TimerUtil(QMUIRoundButton codeBut, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.codeBut = codeBut;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //表示计时过程中
        codeBut.setClickable(false);//防止重复点击，设置不可以点击
        // Remaining time is truncated to whole seconds, so 59500 ms left shows 59.
        codeBut.setText("("+millisUntilFinished / 1000 + "s)后获取");//设置倒计时的时间
        codeBut.setTextColor(mContext.getResources().getColor(R.color.color_FF9C00));
        codeBut.setBackgroundColor(mContext.getResources().getColor(R.color.color_cccccc));
        SpannableString msp = new SpannableString(codeBut.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        String temp =codeBut.getText().toString().trim();
        // The span runs from just after "(" up to ")", so "59s" turns red while the rest of the
        // label keeps the text color set above.
        msp.setSpan(colorSpan, temp.indexOf("(")+1, temp.indexOf(")"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        codeBut.setText(msp);
    }

    @Override
    public void onFinish() {
        //表示计时结束
        codeBut.setText("重新获取");//设置倒计时结束之后的按钮文字
        codeBut.setClickable(true);
        codeBut.setTextColor(mContext.getResources().getColor(R.color.color_white));
        codeBut.setBackgroundColor(mContext.getResources().getColor(R.color.color_FF9C00));
    }
}
