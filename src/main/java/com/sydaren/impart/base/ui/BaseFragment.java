/*
 * Base fragment that wires lifecycle hooks for subclasses and offers shared UI helpers. In
 * onCreate it builds the dialog helper, calls the registNotifiers hook and registers a receiver on
 * the host activity. In onDestroy it dismisses any progress dialog, calls unRegistNotifiers and
 * unregisters that receiver. The receiver passes a broadcast whose action is the concrete subclass
 * name to doRefresh, and every other action to doOtherAction. setUserVisibleHint keeps isUIVisible
 * and calls loadReqData each time the fragment turns visible. Helpers cover the soft keyboard,
 * status bar height, progress dialogs, slide transitions and screen width.
 */
package com.sydaren.impart.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.dialog.DialogHelper;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    /**
     * The default addAction adds this action to each receiver filter, so broadcasting it reaches
     * every live subclass that keeps the default or calls super.
     */
    public static final String ACTION_FINISH                  = "com.dravivan.basePro.activity.action.finish";

    /**
     * Created and registered in onCreate, unregistered in onDestroy; both steps go through
     * getActivity, so the fragment must be attached at those points.
     */
    private        FragmentReceiver receiver;
    /**
     * Written only by setUserVisibleHint; it stays false until a visibility hint arrives.
     */
    protected      boolean          isUIVisible;
    protected      DialogHelper     mDialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        YLog.d(this.getClass().getSimpleName() + " onCreate..");
        super.onCreate(savedInstanceState);
        mDialogHelper = new DialogHelper();
        // Notifiers are registered before the receiver, and onDestroy undoes them in the same
        // order.
        registNotifiers();
        registReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            // Runs on every switch to visible, not only the first, so loadReqData implementations
            // reload each time.
            loadReqData();
        } else {
            isUIVisible = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YLog.d(" onCreateView..");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void registReceiver() {
        receiver = new FragmentReceiver();
        IntentFilter filter = new IntentFilter();
        // Filtering on the concrete class name means a broadcast with that action reaches only
        // instances of that subclass.
        filter.addAction(this.getClass().getName());
        // Subclasses extend the filter through this hook before registration; after registration,
        // actions added later have no effect.
        addAction(filter);
        getActivity().registerReceiver(receiver, filter);
    }

    private void unregistReceiver() {
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Overrides that add their own actions should call super to keep ACTION_FINISH in the filter.
     */
    protected void addAction(IntentFilter filter) {
        filter.addAction(ACTION_FINISH);
    }


    protected void registNotifiers() {

    }

    protected void unRegistNotifiers() {

    }

    protected void loadReqData() {

    }

    public void hideSoftKeyboard() {
        Activity a = getActivity();
        if (a != null) {
            View v = a.getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // is done.
            if (v == null) return;
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Deprecated
    protected boolean isSoftShowing() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // isActive reports whether any view is active for the input method, which is not the same
        // as the keyboard being on screen.
        return imm.isActive();
    }

    protected void showSoftKeyboard() {
        View v = getActivity().getCurrentFocus();
        if (v == null) return;
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(v, InputMethodManager.SHOW_FORCED);

    }

    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal dimen id by reflection; if any step throws, the stack
            // trace is printed and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which is then resolved to a pixel size for this
            // fragment's resources.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 显示错误信息
     */
    protected void showErrorToast(int errorCode) {
        ToastUtil.showMessage(ResourceUtil.getErrorString(errorCode));
    }

    /**
     * 收到以本类名为action的广播后的刷新处理
     */
    protected void doRefresh(Intent intent) {

    }

    /**
     * 其他广播接收后的操作
     */
    private void doOtherAction(Intent intent) {

    }

    public void showProgress(String msg) {
        mDialogHelper.showProgress(getActivity(), msg, null);
    }

    public void showProgress(int msgId) {
        showProgress(getString(msgId));
    }

    public void showProgress(String msg, DialogInterface.OnCancelListener cancelListener) {
        mDialogHelper.showProgress(getActivity(), msg, cancelListener);
    }

    public void dismissProgress() {
        mDialogHelper.dismissProgress();
    }

    /**
     * 判断当前fragment是否还在依附和在activity上
     *
     * @return true 表明当前fragment不再使用，当fragment未inflate 或者detach时
     */
    public boolean isInvalid() {
        // Returns true when there is no host activity or the fragment is not added; callbacks
        // should check it before touching views.
        if (getActivity() == null || !isAdded()) {
            YLog.d("fragment is Invalid");
            return true;
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from a subclass gets the left-push enter and exit animations.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @SuppressLint("NewApi")
    public int screenWidth() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    @Deprecated
    public int dp2px(int dpVal) {
        return mDialogHelper.dp2px(getActivity(), dpVal);
    }

    @Override
    public void onDestroyView() {
        YLog.d(this.getClass().getSimpleName() + " onDestroy..");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed first, so it does not outlive the fragment;
        // unregistering the receiver still needs getActivity to be non-null here.
        dismissProgress();
        unRegistNotifiers();
        unregistReceiver();
        super.onDestroy();
    }

    class FragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The comparison uses the same class name that registReceiver put in the filter.
            if (BaseFragment.this.getClass().getName().equals(action)) {
                doRefresh(intent);
            } else {
                doOtherAction(intent);
            }
        }

    }
}
