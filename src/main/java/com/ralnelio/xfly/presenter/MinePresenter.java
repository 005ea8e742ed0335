package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.MineContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Updates the profile screen on friend, IM, circle, article and auth notifications.
 */
public class MinePresenter extends BaseAbsPresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View view) {
        super(view);
    }

    private INotifyCallBack<UIData> mNotifyCallBack;

    @Override
    protected void registNotify() {
        super.registNotify();
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack,
                318767616,
                318767114,
                318767117,
                318767123);

        YueyunClient.getImService().registNotifiers(mNotifyCallBack,
                352322304,
                352322560);
        YueyunClient.getPgCircleService().registNotifier(637534220, mNotifyCallBack);
        YueyunClient.getArticalService().registNotifier(402653272, mNotifyCallBack);
        YueyunClient.getArticalService().registNotifiers(mNotifyCallBack,
                402653258,
                402653248);

        // 301990144 and 402653248 are registered but fall to default, so they do nothing.
        YueyunClient.getAuthService().registNotifiers(mNotifyCallBack,
                301990144,
                301989892);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null) {
                    return;
                }
                // dispatch by SDK function id
                switch (uiData.getFuncId()) {
                    case 301989892:
                        view.handleKicked();
                        break;
                    // 268435468 is not registered here, so it is only reached if delivered through
                    // some other registration.
                    case 268435468:
                    case 318767114:
                    case 318767117:
                    case 318767123:
                    case 318767616:
                        view.handleUserChangeNotify();
                        break;
                    // Circle, article and IM ids all lead to the same unread-count refresh.
                    case 637534220:
                    case 402653272:
                    case 352322304:
                    case 352322560:
                        view.handleUpdateUnRead();
                        break;
                    case 402653258:
                        view.handleAnswerQuestion();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void unRegistNotify() {
        // Unregisters the same ids as registNotify so the callback is released.
        super.unRegistNotify();
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack,
                318767616,
                318767114,
                318767117,
                318767123);
        YueyunClient.getImService().unRegistNotifiers(mNotifyCallBack,
                352322304,
                352322560);
        YueyunClient.getPgCircleService().unRegistNotifier(637534220, mNotifyCallBack);
        YueyunClient.getArticalService().unRegistNotifier(402653272, mNotifyCallBack);
        YueyunClient.getArticalService().unRegistNotifiers(mNotifyCallBack,
                402653258,
                402653248);
        YueyunClient.getAuthService().unRegistNotifiers(mNotifyCallBack,
                301990144,
                301989892);
    }
}
