/*
 * Replaces the stock link handling of a TextView so that pressing on a link only highlights its
 * text, and the link fires only when the finger lifts within 500 ms of the press. getInstance
 * hands out one shared instance, so every TextView using it shares the single lastClickTime.
 * Presses and releases outside any ClickableSpan clear the selection and fall through to the
 * default movement handling.
 */
package com.rentevan.imlib;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 更改文本链接点击处理,按下时选中链接文本,短按抬起才触发链接点击
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
  private static LinkMovementClickMethod sInstance;
  
  /**
   * Lazily creates the shared instance; synchronized so two threads calling at once cannot create
   * two objects.
   */
  public static synchronized LinkMovementClickMethod getInstance() {
    if (sInstance == null) {
      sInstance = new LinkMovementClickMethod();
    }
    
    return sInstance;
  }
  
  // 记录按下时间，只有按下与抬起间隔时间小于某值时才确认为点击链接
  private long lastClickTime;
  private static final long CLICK_DELAY = 500;
  
  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    int action = event.getAction();
    
    // Only press and release are resolved to a span; moves and other actions go straight to the
    // parent class.
    if (action == MotionEvent.ACTION_UP ||
      action == MotionEvent.ACTION_DOWN) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      
      // Converts the touch point from view coordinates to layout coordinates by subtracting
      // padding and adding scroll, e.g. a tap at x=50 with 10 px left padding and scrollX 0 lands
      // at layout x=40.
      x -= widget.getTotalPaddingLeft();
      y -= widget.getTotalPaddingTop();
      
      x += widget.getScrollX();
      y += widget.getScrollY();
      
      Layout layout = widget.getLayout();
      int line = layout.getLineForVertical(y);
      int off = layout.getOffsetForHorizontal(line, x);
      
      // A zero-length range at the touch offset returns the ClickableSpans covering that
      // character; only the first one is used.
      ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
      
      if (link.length != 0) {
        if (action == MotionEvent.ACTION_UP) {
          // A release 500 ms or more after the stored press time does not call onClick, but the
          // event is still consumed.
          if ((System.currentTimeMillis() - lastClickTime) < CLICK_DELAY) {
            link[0].onClick(widget);
          }
        } else if (action == MotionEvent.ACTION_DOWN) {
          // 按下时记录设置文本选中状态
          Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                  buffer.getSpanEnd(link[0]));
          
          lastClickTime = System.currentTimeMillis();
        }
        
        // Consuming both press and release on a link keeps the default movement method from also
        // handling them.
        return true;
      } else {
        Selection.removeSelection(buffer);
      }
    }
    
    return super.onTouchEvent(widget, buffer, event);
  }

}
