/*
 * Counts down on a TextView, usually for a resend button, by showing the remaining seconds with
 * the number drawn in red, and restores a clickable "重新获取" label when time runs out.
 * CountDownTimer drives onTick and onFinish, and hasBackground picks white text, or base_color
 * text with the background removed.
 */
package com.sydaren.impart.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.baselib.R;

/**
 * 自定义倒计时
 */

public class CountDownTimerUtil extends CountDownTimer {
    private TextView mTextView;
    private Context mContext;
    private boolean mHasBackground;

    /**
     * The caller must call start() from CountDownTimer. The view stays unclickable from the first
     * tick until onFinish.
     */
    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval, Context context,boolean hasBackground) {
        super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        this.mContext = context;
        this.mHasBackground=hasBackground;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//设置不可点击
        // Integer division floors the seconds, so 59999 ms left shows "(59s)后获取".
        mTextView.setText("(" + millisUntilFinished / 1000 + "s)后获取");//设置倒计时时间
        // With a background the text is white; without one it uses base_color and the background
        // drawable is cleared, on every tick.
        if (mHasBackground){
            mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.base_color));
            mTextView.setBackground(null);
        }

        //spanText为当前显示的字符串
        SpannableString spanText = new SpannableString(mTextView.getText().toString());

        // 设置括号内文字的颜色
        spanText.setSpan(new ForegroundColorSpan(Color.RED), mTextView.getText().toString().trim().indexOf("(") + 1, mTextView.getText().toString().trim().indexOf(")"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTextView.setText(spanText);
    }

    @Override
    public void onFinish() {
        // Resets the label and makes the view clickable again so a new request can be made.
        mTextView.setText("重新获取");//重新获得验证码
        mTextView.setClickable(true);//还原点击事件
        if (mHasBackground){
            mTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.base_color));
            mTextView.setBackground(null);
        }
    }
}
