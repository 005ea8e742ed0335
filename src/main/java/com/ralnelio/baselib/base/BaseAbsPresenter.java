/*
 * Base presenter that binds itself to its view at construction, takes a Context from that view,
 * and runs the notify set-up hooks. On recycle it unregisters and detaches from the view, after
 * which checkView returns false so subclasses can skip view work.
 */
package com.ralnelio.baselib.base;

import android.content.Context;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;

/**
 * Presenter的统一实现基类
 *
 */

public abstract class BaseAbsPresenter<T extends BaseView> implements BasePresenter{


    protected T view;
    protected Context mContext;
    protected INotifyCallBack<UIData> notify;


    protected boolean checkView(){
        return view!=null;
    }


    /**
     * The view must be non-null, because setPresenter is called on it. mContext stays null for
     * views that are neither a QBaseActivity nor a QBaseFragment. The hooks run inside this
     * constructor, before any subclass field initializers.
     */
    public BaseAbsPresenter(T view){

        if(view instanceof QBaseActivity){
            mContext = (QBaseActivity)view;
        }else if(view instanceof QBaseFragment){
            mContext = ((QBaseFragment)view).getContext();
        }

        this.view = view;
        this.view.setPresenter(this);
        initNotify();
        registNotify();
    }

    protected void initNotify(){

    }

    protected void registNotify(){

    }

    protected void unRegistNotify(){

    }

    public void recycle(){
        unRegistNotify();
        if (view !=null) {
            view.setPresenter(null);
            view = null;
        }
    }


}
