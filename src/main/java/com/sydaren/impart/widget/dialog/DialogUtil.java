/*
 * Builds and shows the app's Android dialogs: one- and two-button confirmations, bottom-sheet and
 * pop-up menus of up to six items, a text input box, and payment, reward, invite, share and update
 * prompts. Most public show methods return null on a null context, and many also on null params.
 * They then call a private initializer that inflates a layout into a Dialog sized by one of the
 * width helpers, wire its buttons, and pass it to show(), which logs instead of throwing when
 * showing fails. DialogParams carries title, message, menu labels and listeners into the builders.
 * Many builders store the new Dialog back into it, so the wrapped click handlers can close it
 * through params.dismiss() before forwarding the click to the caller's listener.
 */
package com.sydaren.impart.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.InputlenthLimitUtil;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.headview.HeadView;
import com.ralnelio.baselib.image.loader.YImageLoader;

/**
 * 弹窗工具类
 */
public class DialogUtil {

    public interface OnProgressDismissListener {
        void onProgressDismiss();
    }

    /**
     * Null-tolerant close that callers can use without checking state: a null dialog is ignored.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Any exception thrown while dismissing is caught and discarded, so this method never
        // throws to the caller.
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Parameter holder passed into the builders. Builders copy title, message and menus into views
     * at build time, so changing them after the dialog is shown has no visible effect. The wrapper
     * click handlers read clickListener only when a button is tapped, so setConfirmListener on a
     * shown dialog still changes what the next tap calls.
     */
    public static class DialogParams {
        private DialogInterface.OnDismissListener onDismissListener;
        private View.OnClickListener clickListener;
        private String title;
        private String messageText;
        /**
         * Filled in by the builders that receive these params, never by the caller. It points to
         * the dialog built last with this object, so reusing one DialogParams for two dialogs
         * makes dismiss() close only the newer one.
         */
        private Dialog dialog;
        /**
         * Menu labels in display order. The menu builders show at most the first six, and
         * showFuDialog reads exactly indexes 0 and 1.
         */
        private String[] menus;
        /**
         * Copied onto the dialog by the builders that call setOnKeyListener. A null value there
         * clears any key listener.
         */
        private DialogInterface.OnKeyListener onKeyListener;

        public DialogParams() {
        }

        public DialogParams(String title, String messageText, View.OnClickListener clickListener) {
            this.title = title;
            this.messageText = messageText;
            this.clickListener = clickListener;
        }

        public DialogParams(String title, String messageText, View.OnClickListener clickListener, DialogInterface.OnDismissListener onDismissListener) {
            this.title = title;
            this.messageText = messageText;
            this.clickListener = clickListener;
            this.onDismissListener = onDismissListener;
        }

        /**
         * Menu form: with no title or message, the varargs become the item labels and the same
         * listener receives every item tap.
         */
        public DialogParams(View.OnClickListener clickListener, String... menus) {
            this.menus = menus;
            this.clickListener = clickListener;
        }

        /**
         * Menu form that also registers a dismiss listener. Builders attach it only when it is
         * non-null.
         */
        public DialogParams(View.OnClickListener clickListener, DialogInterface.OnDismissListener onDismissListener, String... menus) {
            this.menus = menus;
            this.clickListener = clickListener;
            this.onDismissListener = onDismissListener;
        }

        /**
         * Returns this so calls can be chained, e.g. new DialogParams().setTitle(t).setMsg(m).
         */
        public DialogParams setMsg(String messageText) {
            this.messageText = messageText;
            return this;
        }

        public DialogParams setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unlike the setters above, this returns void and cannot be chained.
         */
        public void setConfirmListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Must be set before the dialog is built, because the builders read onKeyListener only
         * once, while setting up the dialog.
         */
        public void setKeyListener(DialogInterface.OnKeyListener listener) {
            this.onKeyListener = listener;
        }

        /**
         * Does nothing until a builder has stored a dialog into these params. After that, it
         * closes the most recently built one.
         */
        public void dismiss() {
            DialogUtil.dismiss(dialog);
        }

    }

    /**
     * 分享弹窗
     */
    public static Dialog showShareConfirmDialog(Context context, String title, String logoUrl, boolean cancelable, OnClickListener onSureClickListener) {
        // A null context yields null and no dialog. Other arguments are not checked here.
        if (context == null) {
            return null;
        }
        Dialog dialog = initializeShareConfirmDialog(context, title, logoUrl, cancelable, onSureClickListener);
        return show(dialog);
    }

    /**
     * Both buttons close the dialog. Sure first runs the optional caller listener and then
     * dismisses, so the listener still sees the dialog as open.
     */
    private static Dialog initializeShareConfirmDialog(Context context, String title, String logoUrl, boolean cancelable, final OnClickListener onSureClickListener) {
        final Dialog dialog = initializeDialog(context, R.layout.dialog_share_layout2);
        dialog.setCancelable(cancelable);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title_string);
        tvTitle.setText(title);
        ImageView ivLogo = (ImageView) dialog.findViewById(R.id.iv_logo);
        // The loader is called even for an empty URL. The fallback icon below is set after this
        // call, so it replaces whatever the call shows synchronously.
        YImageLoader.getInstance().displayThumbImage(logoUrl, ivLogo);
        // 没有图片地址时显示应用图标
        if (TextUtils.isEmpty(logoUrl)) {
            ivLogo.setImageResource(R.drawable.impart_icon_app_logo);
        }
        Button btnSure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        // The caller's listener is optional. A null listener makes sure behave exactly like
        // cancel.
        btnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onSureClickListener != null) {
                    onSureClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // Cancel never notifies the caller. Use the dialog's own dismiss listener if cancel must
        // be observed.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 邀请确认弹窗
     */
    public static Dialog showInviteDialog(Context context, DialogParams params) {
        // Both context and params must be non-null; otherwise nothing is shown and null is
        // returned.
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = initializeInviteDialog(context, params);
        return show(dialog);
    }

    /**
     * Title and message come from params, and an empty title hides the title view entirely. Sure
     * and cancel share one listener, so the caller tells them apart by the view passed to onClick,
     * e.g. by its id.
     */
    private static Dialog initializeInviteDialog(Context context, final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_invite_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        Button btnSure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        if (params != null) {
            tvTitle.setText(params.title);
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            tvContent.setText(params.messageText);
            btnSure.setOnClickListener(params.clickListener);
            btnCancel.setOnClickListener(params.clickListener);

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        // Closes the dialog through params first, then forwards the tap. This wrapper is what the
        // buttons end up with, because the two setOnClickListener calls below replace the ones
        // made above.
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        btnSure.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        return dialog;
    }

    /**
     * Shortcut that leaves the menu open after an item tap (needDismiss false). The caller closes
     * it with the returned Dialog or by cancel.
     */
    public static Dialog showMenuDialog(Context context, OnClickListener clickListener, String... menus) {
        return showMenuDialog(context, clickListener, false, menus);
    }

    /**
     * Wraps the listener and labels in a fresh DialogParams. The caller never sees that object, so
     * it cannot use params.dismiss().
     */
    public static Dialog showMenuDialog(Context context, OnClickListener clickListener, boolean needDismiss, String... menus) {
        DialogParams params = new DialogParams(clickListener, menus);
        return showMenuDialog(context, params, needDismiss);
    }

    /**
     * Pure delegate, so every showMenuDialog overload ends in showYMenuDialog.
     */
    public static Dialog showMenuDialog(Context context, final DialogParams params, final boolean needDismiss) {
        return showYMenuDialog(context, params, needDismiss);
    }


    /**
     * 底部菜单 dialog，带进入和退出动画
     */
    public static Dialog showYMenuDialog(Context context, final DialogParams params, final boolean needDismiss) {
        // No null checks on context here. A null context fails on this inflate call instead of
        // returning null.
        View view = View.inflate(context, R.layout.ydialog_layout, null);
        // The dialog is inflated with MATCH_PARENT width and WRAP_CONTENT height, so it spans the
        // screen width and is only as tall as the visible items.
        final Dialog power = new Dialog(context, R.style.transparentFrameWindowStyle);
        power.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // set animations
        Window window = power.getWindow();
        // Sets the window's enter and exit animation style.
        window.setWindowAnimations(R.style.menu_dialog_anim_style);

        // getAttributes returns the window's own parameter object, so the fields written below
        // change the window directly.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset equals the full screen height, e.g. 1920 on a 1080x1920 display. This
        // pushes the sheet toward the bottom edge as far as the window allows.
        wl.y = context.getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Tells the dialog that the attributes changed, so they are applied if its window is
        // already attached.
        power.onWindowAttributesChanged(wl);
        power.setCanceledOnTouchOutside(true);
        power.show();

        Button item1 = (Button) power.findViewById(R.id.item1);
        Button item2 = (Button) power.findViewById(R.id.item2);
        Button item3 = (Button) power.findViewById(R.id.item3);
        Button item4 = (Button) power.findViewById(R.id.item4);
        Button item5 = (Button) power.findViewById(R.id.item5);
        Button item6 = (Button) power.findViewById(R.id.item6);

        Button item_cancel = (Button) power.findViewById(R.id.item_cancel);

        View line1 = power.findViewById(R.id.divider1);
        View line2 = power.findViewById(R.id.divider2);
        View line3 = power.findViewById(R.id.divider3);
        View line4 = power.findViewById(R.id.divider4);
        View line5 = power.findViewById(R.id.divider5);

        // With null params, the sheet still shows the layout's default six items and dividers, but
        // no click handlers are set, not even on cancel.
        if (params != null) {
            String[] names = params.menus;
            if (names != null) {
                // Maps label i to the button itemN with N = i + 1. Labels past index 5 are
                // ignored, so an array of eight shows only the first six.
                int count = names.length;
                // A single item gets a background drawn as both top and bottom. From two items on,
                // only the last visible item switches to the bottom drawable.
                if (count == 1) {
                    item1.setBackgroundResource(R.drawable.dialog_top_single_selector);
                }
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        item1.setText(names[i]);
                    } else if (i == 1) {
                        item2.setText(names[i]);
                        // The last label gets the bottom-edge background. For three labels, i
                        // reaches 2 == count - 1, so item3 gets it while item1 and item2 keep the
                        // layout's own backgrounds.
                        if (i == count - 1) {
                            item2.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 2) {
                        item3.setText(names[i]);
                        if (i == count - 1) {
                            item3.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 3) {
                        item4.setText(names[i]);
                        if (i == count - 1) {
                            item4.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 4) {
                        item5.setText(names[i]);
                        if (i == count - 1) {
                            item5.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    } else if (i == 5) {
                        item6.setText(names[i]);
                        if (i == count - 1) {
                            item6.setBackgroundResource(R.drawable.dialog_bottom_selector);
                        }
                    }
                }

                // Hides unused buttons and the dividers after the last used one. Divider N sits
                // below itemN, so for count 3, item4 to item6 and divider3 to divider5 are hidden
                // and divider1 and divider2 stay between the three items. A count of 0 or of 6 and
                // more hides nothing.
                if (count == 1) {
                    item2.setVisibility(View.GONE);
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 2) {
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 3) {
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 4) {
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 5) {
                    item6.setVisibility(View.GONE);

                    line5.setVisibility(View.GONE);
                }
            }

            // Shared by all six items, so the caller identifies the tapped item from the view,
            // e.g. its id or text. With needDismiss true, the sheet is closed before the caller's
            // listener runs.
            OnClickListener clickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (needDismiss) {
                        params.dismiss();
                    }
                    if (params.clickListener != null) {
                        params.clickListener.onClick(v);
                    }
                }
            };

            // Only a non-null dismiss listener is attached, so any listener already on the dialog
            // is kept.
            if (params.onDismissListener != null) {
                power.setOnDismissListener(params.onDismissListener);
            }

            // Stored before the handlers are attached, so params.dismiss() inside them has a
            // dialog to close.
            params.dialog = power;
            item1.setOnClickListener(clickListener);
            item2.setOnClickListener(clickListener);
            item3.setOnClickListener(clickListener);
            item4.setOnClickListener(clickListener);
            item5.setOnClickListener(clickListener);
            item6.setOnClickListener(clickListener);

            // Cancel only closes the sheet and never calls the caller's click listener.
            item_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.dismiss();
                }
            });
        }

        Dialog dialog = show(power);
        return dialog;
    }

    /**
     * Menu anchored near the top of the screen. x and y are the window offsets in pixels, measured
     * from the top with the gravity set below.
     */
    public static Dialog showPopMenu(Context context, final DialogParams params, final boolean needDismiss, int x, int y) {
        View view = View.inflate(context, R.layout.popmenu_layout, null);
        // Uses its own style and no animation, unlike the bottom sheet.
        final Dialog power = new Dialog(context, R.style.popmenu_style);
        power.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = power.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With TOP gravity, wl.y is the distance from the top edge, e.g. y = 200 places the menu
        // 200 px below it.
        window.setGravity(Gravity.TOP);
        wl.x = x;
        wl.y = y;
        window.setAttributes(wl);
        power.setCanceledOnTouchOutside(true);
        power.show();

        TextView item1 = (TextView) power.findViewById(R.id.item1);
        TextView item2 = (TextView) power.findViewById(R.id.item2);
        TextView item3 = (TextView) power.findViewById(R.id.item3);
        TextView item4 = (TextView) power.findViewById(R.id.item4);
        TextView item5 = (TextView) power.findViewById(R.id.item5);
        TextView item6 = (TextView) power.findViewById(R.id.item6);

        Button item_cancel = (Button) power.findViewById(R.id.item_cancel);

        View line1 = power.findViewById(R.id.divider1);
        View line2 = power.findViewById(R.id.divider2);
        View line3 = power.findViewById(R.id.divider3);
        View line4 = power.findViewById(R.id.divider4);
        View line5 = power.findViewById(R.id.divider5);

        if (params != null) {
            String[] names = params.menus;
            if (names != null) {
                int count = names.length;
                // Same label mapping as the bottom sheet, at most six labels. All items keep their
                // layout backgrounds because no edge drawables are swapped here.
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        item1.setText(names[i]);
                    } else if (i == 1) {
                        item2.setText(names[i]);
                    } else if (i == 2) {
                        item3.setText(names[i]);
                    } else if (i == 3) {
                        item4.setText(names[i]);
                    } else if (i == 4) {
                        item5.setText(names[i]);
                    } else if (i == 5) {
                        item6.setText(names[i]);
                    }
                }

                // Same hiding table as showYMenuDialog. For count 2, item3 to item6 and divider2
                // to divider5 are hidden, leaving divider1 between the two items.
                if (count == 1) {
                    item2.setVisibility(View.GONE);
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 2) {
                    item3.setVisibility(View.GONE);
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 3) {
                    item4.setVisibility(View.GONE);
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line3.setVisibility(View.GONE);
                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 4) {
                    item5.setVisibility(View.GONE);
                    item6.setVisibility(View.GONE);

                    line4.setVisibility(View.GONE);
                    line5.setVisibility(View.GONE);
                } else if (count == 5) {
                    item6.setVisibility(View.GONE);

                    line5.setVisibility(View.GONE);
                }
            }

            // Same wrapper as the bottom sheet. item_cancel is looked up above but given no
            // handler in this menu.
            OnClickListener clickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (needDismiss) {
                        params.dismiss();
                    }
                    if (params.clickListener != null) {
                        params.clickListener.onClick(v);
                    }
                }
            };

            if (params.onDismissListener != null) {
                power.setOnDismissListener(params.onDismissListener);
            }

            params.dialog = power;
            item1.setOnClickListener(clickListener);
            item2.setOnClickListener(clickListener);
            item3.setOnClickListener(clickListener);
            item4.setOnClickListener(clickListener);
            item5.setOnClickListener(clickListener);
            item6.setOnClickListener(clickListener);
        }

        Dialog dialog = show(power);
        return dialog;
    }

    /**
     * Two-item bottom sheet. idFulist supplies optional text colours for the two items and the
     * cancel button.
     */
    public static Dialog showFuMenuDialog(Context context, OnClickListener clickListener, int idFulist[], boolean needDismiss, String... menus) {
        DialogParams params = new DialogParams(clickListener, menus);
        return showFuDialog(context, params, idFulist, needDismiss);
    }

    /**
     * Preconditions: params must be non-null and hold at least two menus, and idFulist must be
     * non-null. These are read before the null check on params, so a violation throws instead of
     * returning null.
     */
    public static Dialog showFuDialog(Context context, final DialogParams params, int idFulist[], final boolean needDismiss) {
        View view = View.inflate(context, R.layout.dialog_layout_fu1, null);
        final Dialog power = new Dialog(context, R.style.transparentFrameWindowStyle);
        power.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // set animations
        Window window = power.getWindow(); // 获取window对象
        window.setWindowAnimations(R.style.menu_dialog_anim_style); //设置Dialog的进入和退出的动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = context.getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        power.onWindowAttributesChanged(wl);
        power.setCanceledOnTouchOutside(true);
        power.show();

        // The layout's two item views. Any labels beyond the first two are ignored.
        TextView tv_item1 = power.findViewById(R.id.item1);
        TextView tv_item2 = power.findViewById(R.id.item2);

        // Throws ArrayIndexOutOfBoundsException when menus has fewer than two entries.
        tv_item1.setText(params.menus[0]);
        tv_item2.setText(params.menus[1]);

        TextView tv_item_cancel = power.findViewById(R.id.item_cancel);
        // Colours apply only when exactly three are given, in the order item1, item2, cancel. Any
        // other length keeps the layout colours. The values are passed to setTextColor as ARGB
        // colour ints, not resource ids.
        if (idFulist.length == 3) {
            tv_item1.setTextColor(idFulist[0]);
            tv_item2.setTextColor(idFulist[1]);
            tv_item_cancel.setTextColor(idFulist[2]);
        }
        // Handler wiring repeats the bottom sheet's: needDismiss decides whether an item tap
        // closes the dialog, and cancel always closes it.
        if (params != null) {
            OnClickListener clickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (needDismiss) {
                        params.dismiss();
                    }
                    if (params.clickListener != null) {
                        params.clickListener.onClick(v);
                    }
                }
            };

            if (params.onDismissListener != null) {
                power.setOnDismissListener(params.onDismissListener);
            }

            params.dialog = power;
            tv_item1.setOnClickListener(clickListener);
            tv_item2.setOnClickListener(clickListener);

            tv_item_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    params.dismiss();

                }
            });
        }

        Dialog dialog = show(power);
        return dialog;

    }


    /**
     * 单按钮 dialog
     */
    public static Dialog showOneButtonDialog(Context context, DialogParams params, boolean cancelable) {
        // Variant that also fixes whether back can cancel. Touch-outside cancel stays on from
        // initializeDialog.
        if (context == null) {
            return null;
        }
        Dialog dialog = initializeOneButtonDialog(context, params, cancelable);
        return show(dialog);
    }


    /**
     * Variant that leaves cancelable at the Dialog default.
     */
    public static Dialog showOneButtonDialog(Context context, DialogParams params) {
        if (context == null) {
            return null;
        }
        Dialog dialog = initializeOneButtonDialog(context, params);
        return show(dialog);
    }

    /**
     * params may be null here; the text and key setup are skipped, and the sure button then
     * just closes the dialog.
     */
    private static Dialog initializeOneButtonDialog(Context context, final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_one_button_layout);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        // Long messages scroll inside the content view instead of growing the dialog beyond the
        // screen.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button btnSure = (Button) dialog.findViewById(R.id.dialog_sure_btn);

        if (params != null) {
            tvContent.setText(params.messageText);

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        // With params, the dialog is closed through params before forwarding to the optional
        // listener.
        btnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (params == null) {
                    dialog.dismiss();
                    return;
                }
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Same as the two-argument initializer, plus setCancelable. Keep the two in step when changing
     * either.
     */
    private static Dialog initializeOneButtonDialog(Context context, final DialogParams params, boolean cancelable) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_one_button_layout);

        // Passing false stops the back key from closing the dialog. Touch-outside cancel is still
        // enabled by initializeDialog.
        dialog.setCancelable(cancelable);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        Button btnSure = (Button) dialog.findViewById(R.id.dialog_sure_btn);

        if (params != null) {
            tvContent.setText(params.messageText);

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }

        btnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (params == null) {
                    dialog.dismiss();
                    return;
                }
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    /**
     * 两个按钮弹窗
     */
    public static Dialog showTwoButtonDialog(Context context, final DialogParams params) {
        // Null context or null params returns null without building anything.
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = initializeTwoButtonDialog(context, params);
        return show(dialog);
    }

    /**
     * 直播间弹窗
     */
    public static Dialog showLiveSpaekDialog(Context context, final DialogParams params) {
        // Same contract as showTwoButtonDialog, but uses the narrower layout width from
        // initializeNarrowDialog.
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = initializeLiveSpaekDialog(context, params);
        return show(dialog);
    }

    /**
     * Title, message and shared button handling match the invite dialog. The sure view is cast
     * only to TextView, so the layout may use any TextView subclass there.
     */
    private static Dialog initializeTwoButtonDialog(Context context, final DialogParams params) {
        Dialog dialog = initializeDialog(context, R.layout.dialog_two_button_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView btnSure = (TextView) dialog.findViewById(R.id.dialog_sure_btn);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        if (params != null) {
            tvTitle.setText(params.title);
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            tvContent.setText(params.messageText);
            btnSure.setOnClickListener(params.clickListener);
            btnCancel.setOnClickListener(params.clickListener);

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        // Final button handler: closes via params, then passes the tapped view on so the caller
        // can tell sure from cancel.
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        btnSure.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        return dialog;
    }

    /**
     * Identical wiring to initializeTwoButtonDialog. Only the layout and the narrower width
     * differ.
     */
    private static Dialog initializeLiveSpaekDialog(Context context, final DialogParams params) {
        Dialog dialog = initializeNarrowDialog(context, R.layout.dialog_live_speak_layout);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        TextView btnSure = (TextView) dialog.findViewById(R.id.dialog_sure_btn);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        if (params != null) {
            tvTitle.setText(params.title);
            if (TextUtils.isEmpty(params.title)) {
                tvTitle.setVisibility(View.GONE);
            }
            tvContent.setText(params.messageText);
            btnSure.setOnClickListener(params.clickListener);
            btnCancel.setOnClickListener(params.clickListener);

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        btnSure.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        return dialog;
    }


    /**
     * Default style for the standard-width dialog.
     */
    private static Dialog initializeDialog(Context context, int resId) {
        return initializeDialog(context, resId, R.style.normal_dialog);
    }

    /**
     * Default style for the narrow dialog.
     */
    private static Dialog initializeNarrowDialog(Context context, int resId) {
        return initializeNarrowDialog(context, resId, R.style.normal_dialog);
    }

    /**
     * Standard width is the screen width minus 30 dp on each side, e.g. 1080 px at density 3 gives
     * 1080 - 60 * 3 = 900 px. Height wraps the content.
     */
    private static Dialog initializeDialog(Context context, int resId, int styleId) {
        Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(resId);
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        lp.width = Math.round(width - (30 * 2) * density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touch outside closes the dialog. Builders that must not close this way, such as the
        // input dialog, switch it off afterwards.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Narrow width leaves 100 dp on each side, e.g. 1080 px at density 3 gives 1080 - 200 * 3 =
     * 480 px. On screens narrower than 200 dp, the result is zero or negative.
     */
    private static Dialog initializeNarrowDialog(Context context, int resId, int styleId) {
        Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(resId);
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        lp.width = Math.round(width - (100 * 2) * density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Shows the dialog and returns it either way, so callers always get a non-null Dialog for a
     * built dialog.
     */
    private static Dialog show(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            // Showing can fail, e.g. with a window token error when the host activity is
            // finishing. The exception is logged and not rethrown.
            YLog.e(e);
        }
        return dialog;
    }

    private static Dialog show(Dialog dialog, boolean isCancelable) {
        try {
            dialog.show();
        } catch (Exception e) {
            YLog.e(e);
        }
        return dialog;
    }

    /**
     * 弹出输入框
     */
    public static Dialog showInputDialog(Context activity, String title, String willInputContent, final OnClickListener confirmClickListener, int maxInputLength) {
        // Both the context and the confirm listener are required; otherwise null is returned.
        if (activity == null || confirmClickListener == null) {
            return null;
        }
        // Title goes through params, and the message is empty because this layout's content view
        // is the edit box. The caller's listener receives the sure button with the typed text as
        // its tag.
        DialogParams params = new DialogParams(title, "", new OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmClickListener.onClick(v);
            }
        });
        Dialog dialog = initializeInputDialog(activity, params, willInputContent, maxInputLength, false);
        return show(dialog);
    }

    /**
     * params must be non-null, since its title is read at once. isNumeric switches the keyboard to
     * digits only, and the only call here passes false.
     */
    private static Dialog initializeInputDialog(final Context context, final DialogParams params, String willInputContent, int maxInputLength, boolean isNumeric) {

        Dialog dialog = initializeDialog(context, R.layout.dialog_input_layout);
        // Overrides initializeDialog so a stray tap outside cannot discard typed text.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvtitle.setText(params.title);
        if (TextUtils.isEmpty(params.title)) {
            tvtitle.setVisibility(View.GONE);
        }
        /*编辑框*/
        final EditText contentEdit = (EditText) dialog.findViewById(R.id.dialog_content);
        contentEdit.setText(willInputContent);
        if (isNumeric) {
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The watcher is attached between the two setText calls. The second call runs after it is
        // in place, so the watcher also sees the preset text, not just later typing.
        InputlenthLimitUtil textWatcher = new InputlenthLimitUtil(context, contentEdit, maxInputLength);
        contentEdit.addTextChangedListener(textWatcher);

        contentEdit.setText(willInputContent);
        // Stored so the sure handler can close this dialog through params.dismiss().
        params.dialog = dialog;
        Button btnSure = (Button) dialog.findViewById(R.id.dialog_sure_btn);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_cancel_btn);
        // Order: close the dialog, put the current text on the button as its tag, then call the
        // listener. A caller gets the text with (String) v.getTag().
        btnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                params.dismiss();
                v.setTag(contentEdit.getText().toString());
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });
        // Cancel closes the dialog directly and never calls the confirm listener.
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        return dialog;
    }


    /**
     * 发布圈子支付费用弹窗
     */
    public static Dialog showPayPublishCicleDialog(Context context, final DialogParams params) {
        // Null context or null params returns null.
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = initializePayPublishCicleDialog(context, params);
        return show(dialog);
    }

    private static Dialog initializePayPublishCicleDialog(Context context, final DialogParams params) {
        // Centred, content-sized dialog.
        final Dialog dialog = initializeContentDialog(context, R.layout.dialog_show_pay_publish_circle, R.style.normal_dialog);

        ImageView ivFinsh = dialog.findViewById(R.id.iv_finsh);

        TextView tvPay = dialog.findViewById(R.id.tv_pay);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        // Colours characters 4 to 7 (end 8 is exclusive) of the layout's own text. The text must
        // be at least 8 characters long, or setSpan throws IndexOutOfBoundsException.
        SpannableString tv_contentMsp = new SpannableString(tv_content.getText());
        // Parses the hex string into a red ARGB colour int.
        tv_contentMsp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                4, 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(tv_contentMsp);

        // The close icon and the pay view share this handler. Both close the dialog and then call
        // the caller's listener, so it must check v's id to tell pay from close.
        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        };
        ivFinsh.setOnClickListener(clickListener);
        tvPay.setOnClickListener(clickListener);
        return dialog;
    }


    /**
     * type and isJoin pass through unchanged to the builder, which expects type to be a numeric
     * string.
     */
    public static Dialog showContentOnDialog(Context context, DialogParams params, String type, boolean isJoin) {
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = showContentDialog(context, params, type, isJoin);
        return show(dialog);
    }

    /**
     * 邀请弹窗
     */
    private static Dialog showContentDialog(Context context, final DialogParams params, String type, final boolean isJoin) {
        // params reuses its fields: title is the shown name, and messageText is a numeric head id
        // used when type is not 2.
        final Dialog dialog = initializeContentDialog(context, R.layout.dialog_show_invite_layout, R.style.normal_dialog);

        TextView tvName = dialog.findViewById(R.id.tvName);
        HeadView headView = dialog.findViewById(R.id.headView);
        TextView tvAddFriend = dialog.findViewById(R.id.tvAddFriend);
        TextView tvShareContent = dialog.findViewById(R.id.tvShareContent);
        ImageView ivGroupHead = dialog.findViewById(R.id.ivGroupHead);

        // Always true here, since showContentOnDialog rejects null params before calling.
        if (params != null) {
            String mName = params.title;
            String mHeadId = params.messageText;

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
            // type must parse as an int, or NumberFormatException is thrown. The value 2 selects
            // the group view with the group image. Any other number shows the user head and friend
            // texts.
            if (Integer.parseInt(type) == 2) {
                headView.setVisibility(View.GONE);
                ivGroupHead.setVisibility(View.VISIBLE);
                tvShareContent.setText(context.getString(R.string.form_user_share_content) + context.getString(R.string.invite_add_group));
                // 文字  背景
                tvAddFriend.setText(isJoin ? context.getString(R.string.invite_add_grouped) : context.getString(R.string.invite_add_group));
                // Joined state uses grey text (#777777) on the selected background. Otherwise
                // white text on the other drawable.
                tvAddFriend.setTextColor(isJoin ? Color.parseColor("#777777") : Color.WHITE);
                tvAddFriend.setBackgroundResource(isJoin ? R.drawable.drawable_label_select_bg : R.drawable.drawable_login_tv_bg);

            } else {
                // messageText must be a numeric string here, e.g. "1024". Anything else throws
                // NumberFormatException.
                headView.displayThumbHead(Integer.parseInt(mHeadId));
                headView.setVisibility(View.VISIBLE);
                ivGroupHead.setVisibility(View.GONE);
                tvShareContent.setText(context.getString(R.string.form_user_share_content) + context.getString(R.string.invite_add_friend));

                // 文字  背景
                tvAddFriend.setText(isJoin ? context.getString(R.string.friend_invited) : context.getString(R.string.friend_invite));
                tvAddFriend.setTextColor(isJoin ? Color.parseColor("#777777") : Color.WHITE);
                tvAddFriend.setBackgroundResource(isJoin ? R.drawable.drawable_label_select_bg : R.drawable.drawable_login_tv_bg);
            }

            // The name is inserted into the format string resource.
            tvName.setText(String.format(context.getString(R.string.form_user_share_shibboleth), mName));
        }

        // The caller gets the button tap after the dialog closes, whatever the joined state. Any
        // branching on isJoin is up to the caller.
        tvAddFriend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });

        return dialog;
    }


    /**
     * Centred and sized to its content in both directions. The width and density read below do not
     * affect the size.
     */
    private static Dialog initializeContentDialog(Context context, int resId, int styleId) {
        Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(resId);
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        /*dialog居中弹窗*/
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 课程支付弹窗
     */
    public static Dialog showPayLessonDialogDialog(Context context, DialogParams params) {
        // Null context or null params returns null.
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = initializePayLessonDialog(context, params);
        return show(dialog);
    }


    /**
     * params.title holds the price in hundredths as a numeric string, e.g. "1990" becomes 19.9
     * before formatting. A null or non-numeric title throws while building. messageText is read as
     * vipMoney.
     */
    public static Dialog initializePayLessonDialog(final Context context, final DialogParams params) {
        final Dialog dialog = initializeLessonDialog(context, R.layout.dialog_pay_lesson_layout_new);
        dialog.setCanceledOnTouchOutside(true);
        String price = params.title;
        String vipMoney = params.messageText;
        TextView tvMoneyTitle = dialog.findViewById(R.id.tvMoneyTitle);

        RadioGroup radioGroup = dialog.findViewById(R.id.payTypeGroup);
        // Both formatted amounts come from the same price value, so the two placeholders in the
        // pay string show the same number.
        tvMoneyTitle.setText(String.format(ResourceUtil.getString(R.string.str_pay_money), String.format(ResourceUtil.getString(R.string.str_switch_money), (Double.valueOf(price) / 100)), String.format(ResourceUtil.getString(R.string.str_switch_money), (Double.valueOf(price) / 100))));

        dialog.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm acts only when a listener is set. Without one, the tap does nothing and the
        // dialog stays open.
        dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.clickListener != null) {
                    // If no radio button is checked, the group returns -1 and the lookup yields
                    // null, so the tag may be null. The caller must check it before use.
                    RadioButton radioButton = dialog.findViewById(radioGroup.getCheckedRadioButtonId());
                    v.setTag(radioButton);
                    params.clickListener.onClick(v);
                    // Closed only after the caller's listener returns, so the listener can still
                    // read the checked views.
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }


    /**
     * 打赏弹窗，选择数量和支付方式
     */
    public static Dialog showRewardDialogDialog(Context context, DialogParams params, boolean isPay) {
        // Null context or null params returns null. isPay is passed on to control the payment
        // choices.
        if (context == null || params == null) {
            return null;
        }
        Dialog dialog = initializeRewardDialog(context, params, isPay);
        return show(dialog);
    }

    /**
     * params.title is shown verbatim as the heading. Confirm demands one choice in each radio
     * group before calling the caller.
     */
    public static Dialog initializeRewardDialog(final Context context, final DialogParams params, boolean isPay) {
        final Dialog dialog = initializeLessonDialog(context, R.layout.dialog_reward_layout);
        dialog.setCanceledOnTouchOutside(true);
        String price = params.title;

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(price);

        RadioGroup countRadioGroup = dialog.findViewById(R.id.countRadioGroup);
        RadioGroup payTypeGroup = dialog.findViewById(R.id.payTypeGroup);

        RadioButton rbWx = dialog.findViewById(R.id.rb_wx);
        RadioButton rbAli = dialog.findViewById(R.id.rb_ali);

        // When isPay is false, both payment radio buttons are hidden. Confirm still needs a
        // checked button in payTypeGroup, so the layout must offer another choice there.
        rbWx.setVisibility(isPay ? View.VISIBLE : View.GONE);
        rbAli.setVisibility(isPay ? View.VISIBLE : View.GONE);

        dialog.findViewById(R.id.ivClose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // As in the lesson dialog, a null caller listener makes confirm a no-op.
        dialog.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.clickListener != null) {
                    RadioButton radioButton1 = dialog.findViewById(countRadioGroup.getCheckedRadioButtonId());
                    RadioButton radioButton2 = dialog.findViewById(payTypeGroup.getCheckedRadioButtonId());
                    // A missing count or payment choice shows a toast and returns, leaving the
                    // dialog open for the user to pick.
                    if (radioButton1 == null) {
                        ToastUtil.showMessage(context.getString(R.string.str_please_select_reward_count));
                        return;
                    }
                    if (radioButton2 == null) {
                        ToastUtil.showMessage(context.getString(R.string.please_select_pay_type));
                        return;
                    }
                    // The tag is a Pair whose first item is the count button and whose second is
                    // the payment button. The caller reads both from v.getTag().
                    v.setTag(new Pair(radioButton1, radioButton2));
                    params.clickListener.onClick(v);
                    dialog.dismiss();
                }
            }
        });


        return dialog;
    }


    /**
     * Bottom sheet variant of the standard dialog, using the same animation style as the menus.
     */
    private static Dialog initializeLessonDialog(Context context, int resId) {
        Dialog dialog = new Dialog(context, R.style.normal_dialog);
        dialog.setContentView(resId);
        Window window = dialog.getWindow();
        LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.menu_dialog_anim_style);

        // wl is the window's live attribute object, so the animation set just above is kept when
        // wl is written back.
        wl.x = 0;
        // y equals the screen height, pushing the sheet to the bottom edge. It spans the full
        // width and wraps its height.
        wl.y = context.getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * 升级弹窗
     */
    public static Dialog showUpdateVersionDialog(Context context, DialogParams params) {
        // Only the context is checked. Null params are handled inside the initializer.
        if (context == null) {
            return null;
        }
        Dialog dialog = initializeUpdateVersionDialog(context, params);
        return show(dialog);
    }

    /**
     * Confirm dismisses the dialog through params and then forwards; cancel only closes the
     * dialog. With null params the confirm handler only closes the dialog.
     */
    private static Dialog initializeUpdateVersionDialog(Context context, final DialogParams params) {

        // Uses its own width helper, sitting between the standard and narrow widths.
        Dialog dialog = initializeDialogVersion(context, R.layout.dialog_update_version_layout);
        TextView tvContent = (TextView) dialog.findViewById(R.id.dialog_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btnSure = (TextView) dialog.findViewById(R.id.dialog_sure_btn);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);


        if (params != null) {
            tvContent.setText(params.messageText);

            params.dialog = dialog;
            dialog.setOnKeyListener(params.onKeyListener);
            if (params.onDismissListener != null) {
                dialog.setOnDismissListener(params.onDismissListener);
            }
        }
        btnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (params == null) {
                    dialog.dismiss();
                    return;
                }
                params.dismiss();
                if (params.clickListener != null) {
                    params.clickListener.onClick(v);
                }
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Default style for the update dialog.
     */
    private static Dialog initializeDialogVersion(Context context, int resId) {
        return initializeDialogVersion(context, resId, R.style.normal_dialog);
    }

    /**
     * Leaves 50 dp on each side, e.g. 1080 px at density 3 gives 1080 - 100 * 3 = 780 px.
     * Touch-outside cancel is on.
     */
    private static Dialog initializeDialogVersion(Context context, int resId, int styleId) {
        Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(resId);
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        lp.width = Math.round(width - (50 * 2) * density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
