/*
 * Sends three teacher-related requests through the article service, all sharing mCallBack, and
 * dispatches their replies to the view by func id. The lifecycle overrides only call super, so no
 * pushes are registered here. A successful reply with an unrecognised id falls into the final
 * branch and is treated as the handpicked teacher list.
 */
package com.dravivan.app.presenter;

import android.util.Pair;

import com.dravivan.app.contract.MasterContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

import java.util.List;

public class MasterPresenter extends BaseAbsPresenter<MasterContract.View> implements MasterContract.Presenter {

    public MasterPresenter(MasterContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void registNotify() {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
    }

    @Override
    public void reqHandpickTeacher(int index) {
        // The reply has no dedicated func id branch in mCallBack and is handled by the final else.
        YueyunClient.getArticalService().reqHandpickTeacher(index,mCallBack);
    }

    @Override
    public void reqCollectionMasterList(long lastTime) {
        // The reply is matched by FUN_ID_CMD_TEACHER_COLLECT_LIST and carries a Pair.
        YueyunClient.getArticalService().reqCollectionMasterList(lastTime,mCallBack);
    }

    @Override
    public void reqTeacherBanner() {
        // The teacher banner uses the home banner request, and its response is matched by func id
        // FUN_ID_CMD_TEA_HOMEPAGE_MSG.
        YueyunClient.getArticalService().reqHomeBanner(mCallBack);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {

            if(view == null){
                return;
            }

            // Runs for every reply, including failures and null banner lists.
            view.completeRefresh();

            if(data.isRspSuccess()){
                if (data.getFuncId() ==  ArticalDefine.FUN_ID_CMD_TEACHER_COLLECT_LIST){
                    Pair pair = (Pair) data.getData();
                    view.handleCollectionTeacher(pair);
                }else if (data.getFuncId() ==  ArticalDefine.FUN_ID_CMD_TEA_HOMEPAGE_MSG){
                    List list = (List) data.getData();
                    // A null list skips handleTeacherBanner, and the refresh has already
                    // completed.
                    if(list != null){
                        view.handleTeacherBanner(list);
                    }
                }
                else {
                    // any other response is the handpicked teacher list
                    Pair pair = (Pair) data.getData();
                    // A new request added to this presenter needs its own branch above; otherwise
                    // its data is cast to Pair here.
                    view.handleHandpickTeacher(pair);
                }
            }else {
                // Failures from all three requests end up as an error code passed to showError.
                view.showError(data.getErrorCode());
            }
        }
    };
}
