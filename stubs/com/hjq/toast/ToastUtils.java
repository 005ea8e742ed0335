// Stand-in for com.hjq.toast.ToastUtils (hjq Toast library, not served): shows an android Toast with the
// given text or string resource, on the main thread, with the running application as its context.
package com.hjq.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Context sContext;
    private static Toast sToast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows the string resource id; an id that is no string resource is shown as the number itself. */
    public static void show(int id) {
        CharSequence text;
        try {
            text = context().getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    @SuppressLint("PrivateApi")
    private static Context context() {
        // The application is found without init in this stub, unlike the hjq library, which needs
        // ToastUtils.init(application) before the first show.
        if (sContext == null) {
            try {
                sContext = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No running application", e);
            }
        }
        return sContext;
    }
}
