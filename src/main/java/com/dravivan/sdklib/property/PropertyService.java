/*
 * Client-side property and payment requests. Each request method builds a JSON body with
 * PropertyJsonBuilder and calls one of the inherited commonSend overloads with a numeric command
 * id and the caller's callback, inside a Runnable passed to the property share's submitTask. Many
 * of these ids match ones that PropertyProcess dispatches on, such as 16 for the property info
 * request. getPayDetail and weChatBuy build on other requests with callbacks of their own, and
 * weChatBuy ends in toWXPay, which starts a WeChat payment on a new thread. getServiceId reports
 * 34, the same number the account-binding requests pass first to commonSend.
 */
package com.dravivan.sdklib.property;

import com.dravivan.sdklib.prefs.ProtocolPrefs;
import com.dravivan.sdklib.property.json.PropertyJsonBuilder;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayDeatilListCallback;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PropertyService extends BaseService implements IPropertyService,PropertyDefine {

    private volatile static PropertyService instance;

    /**
     * Overrides the BaseService hook with the PropertyServiceShare singleton, the same share every
     * request submits its task to.
     */
    @Override
    public BaseServiceShare getServiceShare() {

        return getPropertyShare();
    }

    private PropertyService(){};
    
    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the locked recheck stops two threads from each creating one.
     */
    public static PropertyService getInstance() {
        if (instance == null) {
            synchronized (PropertyService.class) {
                if (instance == null) {
                    instance = new PropertyService();
                }
            }
        }

        return instance;
    }

    public PropertyServiceShare getPropertyShare() {

        return PropertyServiceShare.getInstance();
    }


    /**
     * Sends id 16 with nId and nTimestamp in the JSON and nId again as an extra commonSend
     * argument; getPayDetail is built on this request.
     */
    @Override
    public void reqMyProperty(final long nId, final int nTimestamp, final INotifyCallBack callBack) {


        getPropertyShare().submitTask(new Runnable() { 

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder.buildLongIntParams(
                        nId,
                        nTimestamp);

                commonSend(16, jsonData, nId ,
                        callBack);

            }
        });
    }

    /**
     * Id 39, with the timestamp both in the JSON and as the extra argument.
     */
    @Override
    public void reqEarningsBillList(final long nTimestamp,final INotifyCallBack callBack) {

        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder.buildLongParam(
                        nTimestamp);

                commonSend(39, jsonData, nTimestamp ,callBack);

            }
        });
    }

    /**
     * Sends nothing of its own: it issues reqMyProperty with an inner callback that turns the
     * UIData reply into a PayDeatilListCallback and passes it to runOnUIThreadObj along with the
     * caller's typed callback.
     */
    @Override
    public void getPayDetail(final long nId , final int nTimestamp, final INotifyCallBack<PayDeatilListCallback> callBack ){
       
    	reqMyProperty(nId, nTimestamp, new INotifyCallBack() {

			@Override
			public void notifyCallBack(Object rsp) {
				handleResult((UIData) rsp);
			}
			
		    public void handleResult(UIData rsp) {

		        // The casts assume the reply is a UIData whose data is a PropertyEntity; anything
		        // else throws ClassCastException inside this callback.
		        PropertyEntity propertyEntity = (PropertyEntity) rsp.getData();

		        // The refresh direction comes from the request's nId, not from the reply: nId 0 or
		        // -1 gives REFRESH_UP, while nId 125 gives REFRESH_DOWN.
		        PayDeatilListCallback payDeatilListCallback = new PayDeatilListCallback(
		                rsp.getErrorCode(),nId <= 0 ? PayDeatilListCallback.RefreshType.REFRESH_UP : PayDeatilListCallback.RefreshType.REFRESH_DOWN, propertyEntity);

		        runOnUIThreadObj(callBack, payDeatilListCallback);
		    }
		});

    }
    
    /**
     * Id 17, with only the name in the JSON and no extra key argument.
     */
    @Override
    public void dredgeWallet(final String sName, final INotifyCallBack callBack) {

        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder.buildStringParam(
                        sName);

                commonSend(17, jsonData,
                        callBack);

            }
        });
    }


    /**
     * Id 18; the org id goes first and the account id second into buildCodedParams, with an empty
     * event id in the third slot.
     */
    @Override
    public void alipayPay(final int nOrgid , final int nAcid,final int nAmount,final INotifyCallBack callBack) {

        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder
                        .buildCodedParams(nOrgid,nAcid,"",nAmount);

                commonSend(18, jsonData, callBack);
            }
        });
    }

    /**
     * Id 19; unlike alipayPay, acid is passed first and orgid second, and the caller's event id is
     * passed through.
     */
    @Override
    public void weChatPay(final int acid, final int orgid, final String strEventId, final int payMoney,final INotifyCallBack callBack) {

        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder
                        .buildCodedParams(acid, orgid,strEventId,payMoney);

                commonSend(19, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Takes no caller callback. It sends through sendTypedValue (id 31), and only when the reply
     * reports success does it cast the data to PayEntity and start the WeChat payment via
     * YueyunClient's property service. A failed reply ends the chain with nothing reported.
     */
    @Override
    public void weChatBuy(final int acid, final int orgid, final String strEventId, final int payMoney,String type){
       sendTypedValue(acid,orgid,strEventId,payMoney,type,new INotifyCallBack() {
           @Override
           public void notifyCallBack(Object rsp) {
               handleResult((UIData)rsp);
           }
           public void handleResult(UIData rsp){

               if (rsp.isRspSuccess()) {
                   PayEntity payEntity = (PayEntity) rsp.getData();
                    YueyunClient.getPropertySercice().toWXPay(payEntity);
               }
           }
       });
    }

    /**
     * Arguments are forwarded by position, so type lands in sendNestedPay's acid parameter, acid
     * in its orgid parameter and strid in stridd.
     */
    @Override
    public void wxChatBuyEventApply(int type, int acid, String ename, String strUserId, String imgname, String strid, int payMoney, INotifyCallBack callBack) {
             sendNestedPay(type, acid, ename, strUserId, imgname,strid,payMoney,callBack);
    }
    /**
     * Id 31, the same id sendTypedValue sends; only the JSON layout differs.
     */
    private void sendNestedPay(final int acid, final int orgid, final String ename, final String strUserId, final String imgname, final String stridd, final int payMoney, final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder
                        .buildNestedPayParams(acid, orgid, ename,strUserId,imgname,stridd,payMoney);

                commonSend(31, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Id 32, with the caller's own id from YueyunClient and 0 as the leading arguments;
     * reqAlipayEventApply sends under the same id with a different JSON layout.
     */
    @Override
    public void reqAlipayBuy(final int type,final int requiredid,final int acid,final String ename,final int smaxum,final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {
            @Override
            public void run() {
                String jsonData = PropertyJsonBuilder
                        .buildTypedIntParams(type,requiredid,acid,ename,smaxum);

                commonSend(32,YueyunClient.getSelfId(),0,jsonData,callBack);
            }
        });
    }

    @Override
    public void reqAlipayEventApply(final int requiredid, final int acid, final String ename, final String strUserId, final String imgname, final int smaxnum,final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {
            @Override
            public void run() {
                String jsonData = PropertyJsonBuilder
                        .buildNestedInfoParams(requiredid, acid,ename,strUserId,imgname,smaxnum);

                commonSend(32, YueyunClient.getSelfId(), 0, jsonData, callBack);
            }
        });
    }
    /**
     * Private helper behind weChatBuy; the type string goes into the JSON next to the payment
     * fields.
     */
    private void sendTypedValue(final int acid, final int orgid, final String strEventId, final int payMoney,final String type,final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder
                        .buildTypedValueParams(acid, orgid,strEventId,payMoney,type);

                commonSend(31, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Builds no parameters: id 23 is sent with an empty JSON string.
     */
    @Override
    public void reqPayList(final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {
                String jsonData = "";
                commonSend(23, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Id 24, carrying the version string and the account id.
     */
    @Override
    public void weChatPayResult(final String strVer,final int acid, final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder
                        .buildStringIntParams(strVer, acid);

                commonSend(24, jsonData,
                        callBack);
            }
        });
    }


    /**
     * Pairs with unRegistAccountPush, which uses the same numeric key, so the same callback object
     * must be passed there to remove it.
     */
    @Override
    public void registAccountPush(INotifyCallBack<PropertyEntity> notifyCallack) {

        registNotifier(570425364, notifyCallack);
    }

    @Override
    public void unRegistAccountPush(INotifyCallBack<PropertyEntity> notifyCallack) {

        unRegistNotifier(570425364, notifyCallack);
    }

    /**
     * Id 22 with an empty body; 22 is also one of the ids PropertyProcess passes over without a
     * handler.
     */
    @Override
    public void reqGiftList(final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {
                String jsonData = "";
                commonSend(22, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Creates the WeChat API and registers the app id on the calling thread. It then builds and
     * sends the PayReq on a thread started for this call, not through the share's submitTask.
     * Every PayReq field is copied from payEntity, so missing values in the entity carry straight
     * into the request.
     */
    @Override
    public void toWXPay(final PayEntity payEntity){

        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(YueyunClient.getAppContext(), null); //初始化一个WXAPIFactory
        iwxapi.registerApp(ProtocolPrefs.getWxAppId()); //将应用的appId注册到微信

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();

                request.appId = payEntity.getAppID();
                // partnerId takes the merchant id and prepayId takes getPerPayID; the field names
                // differ between the two types.
                request.partnerId =payEntity.getMerchantID();
                request.prepayId= payEntity.getPerPayID();
                request.packageValue = payEntity.getPackages();
                request.nonceStr=payEntity.getNoncestr();
                request.timeStamp= payEntity.getTimeStamp();
                request.sign= payEntity.getSign();
                iwxapi.sendReq(request);//发送调起微信的请求
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Id 26 with an empty body; 26 is also an id PropertyProcess ignores.
     */
    @Override
    public void reqMyHonorList(final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {
                String jsonData = "";
                commonSend(26, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Id 27; the JSON builder takes no arguments here.
     */
    @Override
    public void reqBanner(final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder
                        .buildProductIdParams();

                commonSend(27, jsonData,
                        callBack);
            }
        });
    }

    /**
     * Id 28, with 0 and num as the leading arguments and type repeated as a string after the JSON;
     * for example, type 2 is sent as "2".
     */
    @Override
    public void reqPresentXhCoin(final int type, final String strid, final int num,final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {
            @Override
            public void run() {
                String jsonData = PropertyJsonBuilder.buildOrganizeParams(type, strid);
                commonSend(28,0,num,jsonData,""+type,callBack);
            }
        });
    }

    /**
     * Id 35, with null in place of a JSON body.
     */
    @Override
    public void reqGroupPayList(final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                commonSend(35,null,callBack);
            }
        });
    }

    /**
     * str must hold a decimal int: "15" is sent as 15 after the caller's own id. A non-numeric str
     * makes Integer.parseInt throw NumberFormatException inside the submitted task, before
     * anything is sent.
     */
    @Override
    public void reqUCoinPayGroup(final String str, final int type, final INotifyCallBack callBack) {

        getPropertyShare().submitTask(new Runnable() {

            @Override
            public void run() {

                String jsonData = PropertyJsonBuilder.buildIntParam(type);
                commonSend(33,YueyunClient.getSelfId(),Integer.parseInt(str),jsonData,str,callBack);

            }
        });
    }

    @Override
    public void rewardUCoin(final int num,final int type, final String str,final INotifyCallBack callBack) {
        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){

                String jsonData = PropertyJsonBuilder.buildRewardCoinParams(num, type, str);
                // For type 1, the caller's own id and parseInt(str) are also sent, so str "42"
                // gives 42. Any other type uses the shorter overload, where str appears only in
                // the JSON and need not be numeric.
                if(type==1){
                    commonSend(36,YueyunClient.getSelfId(),Integer.parseInt(str),jsonData, num,callBack);
                } else {
                    commonSend(36, jsonData,num,callBack);
                }

            }
        });
    }

    @Override
    public void reqAccountBindInfo(final INotifyCallBack callBack){

        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){
                // First argument 34 matches getServiceId, with 68 second and an empty body; 68 is
                // also the id PropertyProcess routes to handleLongIntPair.
                commonSend(34,68,"",callBack);
            }
        });
    }


    @Override
    public void reqWXBindPhone(final long phoneNum, final String str,final INotifyCallBack callBack){

        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){
                String jsonData = PropertyJsonBuilder.buildWxBindPhoneParams(phoneNum, str);
                // Same leading 34 with 53; reqPhoneBindWX uses 54 and reqGetPhoneCode uses 51,
                // each also an id PropertyProcess dispatches.
                commonSend(34,53,jsonData,callBack);
            }
        });
    }

    @Override
    public void reqPhoneBindWX(final String phoneNum,final INotifyCallBack callBack){

        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){

                String jsonData = PropertyJsonBuilder.buildPhoneBindWxParams(phoneNum);
                commonSend(34, 54,jsonData,callBack);
            }
        });
    }

    @Override
    public void reqGetPhoneCode(final long phoneNum,final INotifyCallBack callBack){

        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){

                String jsonData = PropertyJsonBuilder.buildPhoneBindWxIdParams(phoneNum);
                commonSend(34, 51,jsonData,callBack);
            }
        });
    }

    @Override
    public void reqBuyPublishCirlce(final int num,final INotifyCallBack callBack){

        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){

                String jsonData = PropertyJsonBuilder.buildPublishCircleParams(num);
                 // Id 38, with the caller's own id and 0 before the JSON.
                 commonSend(38,YueyunClient.getSelfId(),0,jsonData,callBack);
            }
        });
    }

    @Override
    public void reqEarningsChangeBalance(final int num,final INotifyCallBack callBack){
        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){
                String jsonData = PropertyJsonBuilder.buildPublishCircleIntParams(num);
                // Id 40, with only the JSON and the callback.
                commonSend(40,jsonData,callBack);
            }
        });
    }

    @Override
    public void reqEventApplyCoinPay(final int requiredid, final String strid, final String strname, final String imgname,final int selfId,final INotifyCallBack callBack){
        getPropertyShare().submitTask(new Runnable(){
            @Override
            public void run(){
                String jsonData = PropertyJsonBuilder.buildPublishCircleExtParams(requiredid,strid,strname,imgname,selfId);
                // Id 41, with strid passed again after the JSON; selfId here comes from the
                // caller, not from YueyunClient.
                commonSend(41,jsonData,strid,callBack);
            }
        });
    }

    /**
     * This is the 34 that the account-binding requests pass first to commonSend.
     */
    @Override
    public int getServiceId() {
        return 34;
    }
}
