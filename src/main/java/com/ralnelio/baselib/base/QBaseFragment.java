/*
 * Base fragment that builds its view from getLayoutView, binds ButterKnife to it, then runs
 * loadView and loadData. It offers the same tip, error, progress and login helpers as
 * QBaseActivity.
 */
package com.ralnelio.baselib.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnelio.baselib.util.ResourceUtil;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 *基类Fragment
 */
public abstract class QBaseFragment extends QMUIFragment {

    protected QMUITipDialog mTipDialog;


    @Override
    protected View onCreateView() {
        YLog.d("BASE_PAGE","onCreateView:"+getClass().getSimpleName().toString());
        // Order matters: fields are bound before loadView fills them, and loadData follows once
        // the views exist.
        View view = getLayoutView();

        ButterKnife.bind(this,view);

        loadView();

        loadData();


        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YLog.d("BASE_PAGE","onDestroyView:"+getClass().getSimpleName().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * No-op unless a subclass overrides it.
     */
    public void showTip(String msg){}


    public void showProgress(String msg){
        // Uses getContext(), so this must be called while the fragment is attached. Each call
        // replaces mTipDialog, so dismissProgress closes only the latest dialog.
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        mTipDialog.show();
    }


    public void dismissProgress(){
        if(mTipDialog != null){
            mTipDialog.dismiss();
        }
    }


    public void showError(int errorCode){
        ToastUtils.show(ResourceUtil.getErrorString(errorCode));
    }

    protected boolean isLogin(){
        return YueyunClient.isLoginStatus();
    }


    public void completeRefresh(){
        dismissProgress();
    }

    protected abstract View getLayoutView();

    protected abstract void loadView();

    protected abstract void loadData();


}
