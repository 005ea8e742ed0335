/*
 * Keeps a personal-info screen in step with profile changes. One callback, built in initNotify, is
 * registered with the friend service for the user-change notification and the extra, nickname and
 * head-upload funcIds; any of them makes the view reload through handleUserChangeNotify.
 * reqModifyHeadPortrait sends the upload through the friend service and passes null as its
 * callback.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.PersonalInfoContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;

public class PersonalInfoPresenter extends BaseAbsPresenter<PersonalInfoContract.View> implements PersonalInfoContract.Presenter {

    /**
     * Built in initNotify and passed to both registNotifiers and unRegistNotifiers.
     */
    private INotifyCallBack<UIData> mNotifyCallBack;
    public PersonalInfoPresenter(PersonalInfoContract.View view) {
        super(view);
    }

    @Override
    public void reqModifyHeadPortrait(String file) {
        YueyunClient.getFriendService().reqModifyHeadPortrait(file, null);
    }

    @Override
    protected void registNotify() {
        super.registNotify();

        // FUN_ID_CMD_AUTH_BACK is handled in the switch but not registered here, so it only reaches this
        // callback if delivered some other way.
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, FriendDefine.FUNC_ID_MODIFY_EXTRA,
                FriendDefine.FUNC_ID_MODIFY_NICKNAME, FriendDefine.FUNC_ID_UPLOAD_HEAD_POST);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                if(view == null) return;
                // All listed funcIds lead to the same call; only the funcId is read, never the
                // payload.
                switch (data.getFuncId()) {
                    case AuthDefine.FUN_ID_CMD_AUTH_BACK:
                    case FriendDefine.FUNC_ID_MODIFY_EXTRA:
                    case FriendDefine.FUNC_ID_MODIFY_NICKNAME:
                    case FriendDefine.FUNC_ID_UPLOAD_HEAD_POST:
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                        view.handleUserChangeNotify();
                        break;
                }
            }
        };
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // The funcId list must match the one in registNotify, or the ones left out remain
        // registered.
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack, FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, FriendDefine.FUNC_ID_MODIFY_EXTRA,
                FriendDefine.FUNC_ID_MODIFY_NICKNAME, FriendDefine.FUNC_ID_UPLOAD_HEAD_POST);
    }
}
