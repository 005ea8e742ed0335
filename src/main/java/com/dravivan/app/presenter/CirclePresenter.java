/*
 * Forwards circle-feed requests to the SDK services: list, collect, like, fetch by id, delete,
 * publish status and buying a publish. It routes their responses through one shared callback,
 * keyed by func id, to the view. A second callback, built in initNotify, receives pushed
 * notifications for publish, user change, like and collect. registNotify and unRegistNotify add
 * and remove that callback for the same four ids. Likes and collects reach the same view methods
 * both from pushes and from request responses.
 */
package com.dravivan.app.presenter;

import android.util.Pair;

import com.dravivan.app.contract.CircleContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

public class CirclePresenter extends BaseAbsPresenter<CircleContract.View> implements CircleContract.Presenter{

    /**
     * Raw-typed and created in initNotify, so initNotify has to run before registNotify or a null
     * callback is registered.
     */
    private INotifyCallBack mNotifyCallBack;

    public CirclePresenter(CircleContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                // Every push is cast to UIData, and ids not listed in the switch are ignored.
                UIData uiData = (UIData) o;
                switch (uiData.getFuncId()){
                    case PGCircleDefine.FUN_ID_CMD_CIRCLE_PULISH_CONTENT :
                        // The publish push carries no payload to the view; the view only gets a
                        // signal.
                        view.handlePubCircleNotify();
                        break;
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY :
                        view.handleUserChangeNotify();
                        break;
                    case PGCircleDefine.FUN_ID_CMD_CONTENT_ZAN :
                        //点赞状态通知
                        PGCircleContentEntity entity = (PGCircleContentEntity) uiData.getData();
                        view.handleCircleParise(entity);
                        break;
                    case PGCircleDefine.FUN_ID_CMD_CONTENT_COLLECT :
                        PGCircleContentEntity collectEntity = (PGCircleContentEntity) uiData.getData();
                        view.handleCircleCollection(collectEntity);
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        // The friend service gets the user-change id and the circle service gets three ids, all
        // with the same callback instance.
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack,FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
        YueyunClient.getPgCircleService().registNotifiers(mNotifyCallBack,PGCircleDefine.FUN_ID_CMD_CIRCLE_PULISH_CONTENT);
        YueyunClient.getPgCircleService().registNotifiers(mNotifyCallBack,PGCircleDefine.FUN_ID_CMD_CONTENT_COLLECT);
        YueyunClient.getPgCircleService().registNotifiers(mNotifyCallBack,PGCircleDefine.FUN_ID_CMD_CONTENT_ZAN);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Mirrors registNotify one to one, so an id added there must also be removed here with the
        // same callback.
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack,FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY);
        YueyunClient.getPgCircleService().unRegistNotifiers(mNotifyCallBack,PGCircleDefine.FUN_ID_CMD_CIRCLE_PULISH_CONTENT);
        YueyunClient.getPgCircleService().unRegistNotifiers(mNotifyCallBack,PGCircleDefine.FUN_ID_CMD_CONTENT_COLLECT);
        YueyunClient.getPgCircleService().unRegistNotifiers(mNotifyCallBack,PGCircleDefine.FUN_ID_CMD_CONTENT_ZAN);
    }

    @Override
    public void reqCircleList(int type, long lastTime, int payType) {
        // Every request shares mCallBack, so its response can be told apart only by func id.
        YueyunClient.getPgCircleService().reqCircleList(type,lastTime,payType,mCallBack);
    }

    @Override
    public String getUserName(int creatorId) {
        // Unlike the other methods, this is a direct lookup that returns the nickname instead of
        // going through mCallBack.
        return  YueyunClient.getFriendService().getUserNick(creatorId);

    }

    @Override
    public void reqCircleCollection(String recordId, int isComment) {
        YueyunClient.getPgCircleService().reqCircleCollection(recordId,isComment,mCallBack);
    }

    @Override
    public void reqIsPublishCircle() {
        YueyunClient.getPgCircleService().reqIsPublishCircle(mCallBack);
    }

    @Override
    public void reqCircleParise(PGCircleContentEntity contentEntity) {
        YueyunClient.getPgCircleService().reqCircleParise(contentEntity,mCallBack);
    }

    @Override
    public void reqCircleFromID(String recordId) {
        // The response comes back under FUN_ID_CMD_CIRCLE_CONTENT and reaches handleCircleFromID.
        YueyunClient.getPgCircleService().reqCirlceFromID(recordId,mCallBack);
    }

    @Override
    public void reqDeleteContent(String recordId) {
        YueyunClient.getPgCircleService().reqDeleteContent(recordId,mCallBack);
    }

    @Override
    public void reqBuyPublishCirlce(int price) {

        // Goes through the property service, and the response is matched by
        // PropertyDefine.FUNC_ID_MOD_GET_CIRCLE_PUBLISH.
        YueyunClient.getPropertySercice().reqBuyPublishCirlce(price,mCallBack);

    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {

            // Responses are dropped once the view has been detached.
            if(view == null){
                return;
            }

            // Runs for every response, successful or not, before any dispatch.
            view.completeRefresh();

            if(data.isRspSuccess()){
                // For example, a reqCircleList reply has func id FUN_ID_CMD_CIRCLE_ID_LIST, so its
                // data is cast to Pair and passed to handleCircleList. Successful replies with
                // other ids do nothing beyond the refresh.
                if (data.getFuncId() ==  PGCircleDefine.FUN_ID_CMD_CIRCLE_ID_LIST){
                    Pair pair = (Pair) data.getData();
                    view.handleCircleList(pair);
                }else if (data.getFuncId() ==  PGCircleDefine.FUN_ID_CMD_CONTENT_COLLECT){
                    PGCircleContentEntity entity = (PGCircleContentEntity) data.getData();
                    view.handleCircleCollection(entity);
                }else if (data.getFuncId() ==  PGCircleDefine.FUN_ID_CMD_CONTENT_ZAN){
                    PGCircleContentEntity entity = (PGCircleContentEntity) data.getData();
                    view.handleCircleParise(entity);
                }else if (data.getFuncId() ==  PGCircleDefine.FUN_ID_CMD_CIRCLE_CONTENT){
                    PGCircleContentEntity entity = (PGCircleContentEntity) data.getData();
                    view.handleCircleFromID(entity);
                }else if (data.getFuncId() ==  PGCircleDefine.FUN_ID_CMD_DEL_CIRCLE_CONTENT){
                    // The whole UIData is passed on, so the view reads the result itself.
                    view.handleDeleteContent(data);
                }else if (data.getFuncId() ==  PGCircleDefine.FUN_ID_CMD_USER_PUBLISH_STATUS){
                    // The data is expected to be a Boolean here and is unboxed.
                    boolean isPublish = (boolean) data.getData();
                    view.handleisPublsih(isPublish);
                }else if (data.getFuncId() ==  PropertyDefine.FUNC_ID_MOD_GET_CIRCLE_PUBLISH){
                    view.handleBuyPublishCirlce(data);
                }
            }else {
                // a failed purchase is still handed to the view
                if (data.getFuncId() ==  PropertyDefine.FUNC_ID_MOD_GET_CIRCLE_PUBLISH){
                    view.handleBuyPublishCirlce(data);
                }else {
                    // Every other failure is reduced to its error code for the view to show.
                    view.showError(data.getErrorCode());
                }
            }
        }
    };
}
