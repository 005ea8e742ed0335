/*
 * Inflates layout_more_item into a wrap-content popup that outside touches can close. Both rows
 * pass the tapped view to the PopClickListener, then dismiss the popup. The listener therefore
 * tells the rows apart by the view's id, and a missing listener just closes the popup.
 */
package com.ralnelio.imlib.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralnelio.imlib.R;

/**
 * 消息页撤销popWindow
 *
 */

public class MessagePopWindow extends PopupWindow {

    private PopClickListener mPopClickListener;

    public interface PopClickListener {
        void popClick(View v);
    }

    public void setPopClickListener(PopClickListener mPopClickListener) {
        this.mPopClickListener = mPopClickListener;
    }

    public MessagePopWindow(Context context){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_more_item,null,false);
        setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background is set because outside-touch dismissal relies on it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Not focusable, so the popup does not take focus from the window beneath it.
        setFocusable(false);
        setContentView(view);

        view.findViewById(R.id.relayout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopClickListener != null){
                    mPopClickListener.popClick(v);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.relayout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopClickListener != null){
                    mPopClickListener.popClick(v);
                }
                dismiss();
            }
        });
    }
}
