package com.dravivan.app.presenter;

import com.dravivan.app.contract.PersonalCenterContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

/**
 * Presenter for the personal center screen.
 */
public class PersonalCenterPresenter extends BaseAbsPresenter<PersonalCenterContract.View> implements PersonalCenterContract.Presenter {

    public PersonalCenterPresenter(PersonalCenterContract.View view) {
        super(view);
    }


    /**
     * The id argument is ignored; this always returns the logged-in user's own info.
     */
    @Override
    public UserEntity getUserInfo(int id) {
        return YueyunClient.getAuthService().getSelfInfo();
    }

    @Override
    public void reqModifyHeadPortrait(String headUrl) {

        // A null callback is passed, so this screen gets no direct reply; changes only reach it
        // through the pushes registered below.
        YueyunClient.getFriendService().reqModifyHeadPortrait(headUrl,null);
    }

    private INotifyCallBack<UIData> mNotifyCallBack;

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null)return;
                // Several pushes share one callback; each case only triggers a view refresh and
                // ignores the payload.
                switch (uiData.getFuncId()){
                    case 268435468:
                    case 318767114:
                    case 318767117:
                    case 318767123:
                    case 318767616:
                        view.handleUserChangeNotify();
                        break;
                    //消息
                    case 352322304:
                    case 352322560:
                        view.handleUpdateUnRead();
                        break;
                    case 402653258:
                        view.handleAnswerQuestion();
                        break;
                    case 637534220:
                        view.handleUpdateUnRead();
                        break;
                    case 402653272: //审核通过
                        view.handleUpdateUnRead();
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // The ids listed here must stay in step with the switch cases and with unRegistNotify, or
        // pushes are lost or the listener leaks.
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack,318767616,
                318767114,318767117,318767123,268435468);
        YueyunClient.getImService().registNotifiers(mNotifyCallBack,352322304,352322560);
        // 402653248 is registered but has no switch case, so that push reaches the callback and
        // does nothing.
        YueyunClient.getArticalService().registNotifiers(mNotifyCallBack,402653258,402653248);//个人中心 信件未读通知
        YueyunClient.getPgCircleService().registNotifier(637534220,mNotifyCallBack);
        YueyunClient.getArticalService().registNotifier(402653272,mNotifyCallBack);//机构管家回复审核通过通知
    }


    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack,318767616,
                318767114,318767117,318767123,268435468);
        YueyunClient.getArticalService().unRegistNotifiers(mNotifyCallBack,402653258,402653248);
        YueyunClient.getImService().unRegistNotifiers(mNotifyCallBack,352322304,352322560);
        YueyunClient.getPgCircleService().unRegistNotifier(637534220,mNotifyCallBack);
        YueyunClient.getArticalService().unRegistNotifier(402653272,mNotifyCallBack);//机构管家回复审核通过通知
    }
}
