package com.sydaren.impart.widget;

import android.content.Context;
import android.view.View;

import com.example.baselib.R;

/**
 * App A's "+" menu of the message and friend lists: B's pop window (items relayout1, relayout2)
 * with the two further items relayout3 and relayout4 wired to the same listener.
 */
public class MessagePopWindow extends com.ralnelio.imlib.dialog.MessagePopWindow {

    private PopClickListener mListener;

    public MessagePopWindow(Context context) {
        super(context);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.popClick(v);
                }
                dismiss();
            }
        };
        getContentView().findViewById(R.id.relayout3).setOnClickListener(click);
        getContentView().findViewById(R.id.relayout4).setOnClickListener(click);
    }

    @Override
    public void setPopClickListener(PopClickListener listener) {
        super.setPopClickListener(listener);
        mListener = listener;
    }
}
