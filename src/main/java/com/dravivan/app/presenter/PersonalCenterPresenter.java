/*
 * Backs the personal center screen. It reads the signed-in user's cached info and sends a
 * head-portrait change, but it mostly listens for pushes that should refresh the screen.
 * initNotify builds one callback that sorts pushes by function id into three view reactions:
 * reload the user data, update the unread counts, or show a new question answer. registNotify
 * subscribes that single callback to ids on the friend, IM, article and circle services, and
 * unRegistNotify removes the same ids. The two lists must be kept in step whenever an id is added.
 */
package com.dravivan.app.presenter;

import com.dravivan.app.contract.PersonalCenterContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class PersonalCenterPresenter extends BaseAbsPresenter<PersonalCenterContract.View> implements PersonalCenterContract.Presenter {

    public PersonalCenterPresenter(PersonalCenterContract.View view) {
        super(view);
    }


    @Override
    public UserEntity getUserInfo(int id) {
        // The answer comes from the auth service's cached self info; no request is sent.
        return YueyunClient.getAuthService().getSelfInfo();
    }

    @Override
    public void reqModifyHeadPortrait(String headUrl) {

        // Null is passed for the callback, so this call reports nothing back here itself.
        // FUNC_ID_UPLOAD_HEAD_POST is among the ids this presenter subscribes to in registNotify.
        YueyunClient.getFriendService().reqModifyHeadPortrait(headUrl,null);
    }

    private INotifyCallBack<UIData> mNotifyCallBack;

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                // Pushes that arrive while no view is attached are dropped.
                if (view == null)return;
                switch (uiData.getFuncId()){
                    // The five ids that lead to handleUserChangeNotify are exactly the five
                    // registered on the friend service. A literal case must equal an id passed to
                    // registNotify, or it is never delivered here.
                    case 268435468:
                    case FriendDefine.FUNC_ID_MODIFY_EXTRA:
                    case FriendDefine.FUNC_ID_MODIFY_NICKNAME:
                    case FriendDefine.FUNC_ID_UPLOAD_HEAD_POST:
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                        view.handleUserChangeNotify();
                        break;
                    //消息
                    case 352322304:
                    case 352322560:
                        view.handleUpdateUnRead();
                        break;
                    case ArticalDefine.FUN_ID_CMD_QUES_REPLY_PUSH:
                        view.handleAnswerQuestion();
                        break;
                    case PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH:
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
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack,FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.FUNC_ID_MODIFY_EXTRA,FriendDefine.FUNC_ID_MODIFY_NICKNAME,FriendDefine.FUNC_ID_UPLOAD_HEAD_POST,268435468);
        // The two IM literals must match the two IM case labels in the switch above.
        YueyunClient.getImService().registNotifiers(mNotifyCallBack,352322304,352322560);
        // FUN_ID_CMD_MY_QUESTION is registered but has no switch case, so that push reaches the callback and
        // does nothing.
        YueyunClient.getArticalService().registNotifiers(mNotifyCallBack,ArticalDefine.FUN_ID_CMD_QUES_REPLY_PUSH,ArticalDefine.FUN_ID_CMD_MY_QUESTION);//个人中心 信件未读通知
        // These singular registNotifier calls take the id first and the callback second, the
        // reverse order of registNotifiers.
        YueyunClient.getPgCircleService().registNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH,mNotifyCallBack);
        YueyunClient.getArticalService().registNotifier(402653272,mNotifyCallBack);//机构管家回复审核通过通知
    }


    @Override
    protected void unRegistNotify() {
        // Each id that registNotify added is removed from the same service, so the callback is no
        // longer held once the screen unregisters.
        super.unRegistNotify();
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack,FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.FUNC_ID_MODIFY_EXTRA,FriendDefine.FUNC_ID_MODIFY_NICKNAME,FriendDefine.FUNC_ID_UPLOAD_HEAD_POST,268435468);
        YueyunClient.getArticalService().unRegistNotifiers(mNotifyCallBack,ArticalDefine.FUN_ID_CMD_QUES_REPLY_PUSH,ArticalDefine.FUN_ID_CMD_MY_QUESTION);
        YueyunClient.getImService().unRegistNotifiers(mNotifyCallBack,352322304,352322560);
        YueyunClient.getPgCircleService().unRegistNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH,mNotifyCallBack);
        YueyunClient.getArticalService().unRegistNotifier(402653272,mNotifyCallBack);//机构管家回复审核通过通知
    }
}
