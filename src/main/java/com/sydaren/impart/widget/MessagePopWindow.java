package com.sydaren.impart.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.baselib.R;

/**
 * App A's "+" menu of the message and friend lists: B's pop window (items relayout1, relayout2,
 * here labelled for A's start-a-group and add-friend) with the two further items relayout3 and
 * relayout4 shown and wired to the same listener.
 */
public class MessagePopWindow extends com.ralnelio.imlib.dialog.MessagePopWindow {

    /**
     * Kept here as well so that relayout3 and relayout4 reach the same listener as the base items.
     */
    private PopClickListener mListener;

    public MessagePopWindow(Context context) {
        super(context);
        // The listener sees the click before the window closes, and the window closes even when no
        // listener is set.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.popClick(v);
                }
                dismiss();
            }
        };
        ((TextView) getContentView().findViewById(R.id.relayout1)).setText(R.string.str_sponsor_group);
        ((TextView) getContentView().findViewById(R.id.relayout2)).setText(R.string.str_add_friend);
        // These two items are made visible and wired only by this class.
        for (int id : new int[]{R.id.relayout3, R.id.relayout4}) {
            getContentView().findViewById(id).setVisibility(View.VISIBLE);
            getContentView().findViewById(id).setOnClickListener(click);
        }
    }

    @Override
    public void setPopClickListener(PopClickListener listener) {
        // The base class keeps the listener for its own items, and mListener serves the two extra
        // ones.
        super.setPopClickListener(listener);
        mListener = listener;
    }
}
