/*
 * Singleton handler for service id 34 that turns server responses into UI events. Most handle
 * methods pass the response to commonHandle with an RspHandle. Its onSuccess either parses
 * param.getParam() through JsonEntityParser or reads a value stored under the message id with
 * getParam. It then posts the value under a fixed event code with notifyUIObj or notifyUI and
 * returns the same object. handleCountResult and handleSummary skip commonHandle and notify
 * directly. Shared state comes from PropertyServiceShare, which getServiceShare returns.
 */
package com.dravivan.sdklib.property;

import android.util.Pair;

import com.dravivan.sdklib.property.json.JsonEntityParser;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;

import java.util.List;

public class PropertyServiceProcess extends BaseServiceProcess implements PropertyDefine{
    private static final String TAG = PropertyServiceProcess.class.getSimpleName();

    @Override
    public BaseServiceShare getServiceShare() {
        return getPropertyShare();
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PropertyServiceProcess sInstance = null;

    private PropertyServiceProcess(){}

    /**
     * The unlocked check skips the lock once the instance exists. The second check inside the lock
     * stops two racing threads from both constructing one.
     */
    public static PropertyServiceProcess getInstance(){
        if(sInstance == null){
            synchronized (PropertyServiceProcess.class){
                if(sInstance == null){
                    sInstance = new PropertyServiceProcess();
                }
            }
        }

        return sInstance;
    }

    public PropertyServiceShare getPropertyShare(){
        return PropertyServiceShare.getInstance();
    }


    public void handlePropertyInfo(final RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // getParam must hold a Long here. A missing value makes the unboxing throw
                // NullPointerException, and any other type throws ClassCastException.
                long facilityId = (Long)getParam(param.getMsgId());
                PropertyEntity propertyEntity = JsonEntityParser.parsePropertyEntity(param.getParam());
                // The result pairs the facility id with the parsed entity, so listeners know which
                // facility the data belongs to.
                Pair<Long,PropertyEntity> resultPair = new Pair<>(facilityId,propertyEntity);
                notifyUIObj(570425360,resultPair);

                return resultPair;
            }
        });
    }

    /**
     * Unlike the other parsing handlers, this posts no UI event. The parsed entity only goes back
     * as onSuccess's return value.
     */
    public void handlePropertyEntity(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                PropertyEntity propertyEntity = JsonEntityParser.parsePropertyEntity(param.getParam());
                return propertyEntity;
            }
        });
    }

    /**
     * Uses parsePayEntity, while handlePayDetail and handlePayResult parse the same PayEntity type
     * with parseWxPayEntity.
     */
    public void handlePayInfo(final RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                PayEntity payEntity = JsonEntityParser.parsePayEntity(param.getParam());
                notifyUIObj(570425362,payEntity);
                return payEntity;
            }
        });
    }

    public void handlePayDetail(final RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                PayEntity entity = JsonEntityParser.parseWxPayEntity(param.getParam());
                notifyUIObj(570425363,entity);
                return entity;
            }
        });
    }

    /**
     * Posts through notifyUI rather than notifyUIObj; handleUploadWaterAck and handleTextUpdate do
     * the same.
     */
    public void handlePayResult(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                PayEntity entity = JsonEntityParser.parseWxPayEntity(param.getParam());
                notifyUI(570425375,entity);
                return entity;
            }
        });
    }

    /**
     * Parses with parsePayEntity like handlePayInfo but reports under its own event code,
     * 570425376.
     */
    public void handlePayStatus(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                PayEntity entity = JsonEntityParser.parsePayEntity(param.getParam());
                notifyUIObj(570425376,entity);
                return entity;
            }
        });
    }

    /**
     * Skips commonHandle, so it notifies whatever the response outcome. The payload is a raw Pair
     * of the boxed parsed result code and the response's fiid.
     */
    public void handleCountResult(RspParam param){
        int resultCode = JsonEntityParser.parseResultCode(param.getParam());
        notifyUI(570425381,new Pair(resultCode,param.getFiid()));
    }

    /**
     * Also skips commonHandle. parsePropertyByType's result goes straight to notifyUIObj, and
     * nothing is returned.
     */
    public void handleSummary(RspParam param){
        notifyUIObj(570425364,JsonEntityParser.parsePropertyByType(param.getParam()));
    }

    /**
     * The parsed list is both posted and returned, so the UI and commonHandle see the same list
     * object.
     */
    public void handlePayList(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<PayEntity> payList = JsonEntityParser.parsePayList(param.getParam());
                notifyUIObj(570425367,payList);
                return payList;
            }
        });
    }

    /**
     * Acknowledgement only: nothing is parsed, and the event carries null.
     */
    public void handlePayCleared(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUIObj(570425368,null);
                return null;
            }
        });
    }

    /**
     * The text comes from getParam under the message id, not from the response body. A non-String
     * value there throws ClassCastException.
     */
    public void handleTextNotice(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                String text = (String)getParam(param.getMsgId());
                notifyUIObj(570425365,text);
                return text;
            }
        });
    }

    /**
     * Posts the article list that parseArticleList builds from the body.
     */
    public void handleArticalList(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ContentArtical> articals = JsonEntityParser.parseArticleList(param.getParam());
                notifyUIObj(570425371,articals);
                return articals;
            }
        });
    }

    /**
     * Same pattern as handleTextNotice, but posted under 570425372.
     */
    public void handleTextValue(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                String text = (String)getParam(param.getMsgId());
                notifyUIObj(570425372,text);
                return text;
            }
        });
    }

    /**
     * parseRmbList yields PayEntity records, posted under 570425379.
     */
    public void handleRecordList(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<PayEntity> recordList = JsonEntityParser.parseRmbList(param.getParam());
                notifyUIObj(570425379,recordList);
                return recordList;
            }
        });
    }

    /**
     * The name is read from getParam under the message id, like the text handlers, so it must be a
     * String.
     */
    public void handleNameResult(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                String name = (String)getParam(param.getMsgId());
                notifyUIObj(570425377,name);
                return name;
            }
        });
    }


    /**
     * Casting the Object to int unboxes an Integer. A null value throws NullPointerException, and
     * another boxed type throws ClassCastException. The int is boxed again for notifyUIObj.
     */
    public void handleIntValue(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                int value = (int)getParam(param.getMsgId());
                notifyUIObj(570425380,value);
                return value;
            }
        });
    }


    /**
     * The payload is a Pair of Long and Integer parsed from the body.
     */
    public void handleLongIntPair(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                Pair<Long,Integer> pair = JsonEntityParser.parseLongIntPair(param.getParam());
                notifyUIObj(570425412,pair);
                return pair;
            }
        });
    }

    /**
     * Acknowledgement with a null payload, like handlePayCleared.
     */
    public void handleUploadCompanyAck(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUIObj(570425397,null);
                return null;
            }
        });
    }

    /**
     * Acknowledgement with a null payload under 570425398.
     */
    public void handleManagerAck(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUIObj(570425398,null);
                return null;
            }
        });
    }

    /**
     * Posts the string that parseCallbackUrl takes from the body.
     */
    public void handleResultText(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                String img = JsonEntityParser.parseCallbackUrl(param.getParam());
                notifyUIObj(570425395,img);
                return img;
            }
        });
    }

    /**
     * Posts the UserEntity list parsed from the body.
     */
    public void handleUserList(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<UserEntity> userList = JsonEntityParser.parseUserList(param.getParam());
                notifyUIObj(570425389,userList);
                return userList;
            }
        });
    }

    /**
     * Acknowledgement with a null payload under 570425382.
     */
    public void handleDeleteCompanyAck(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUIObj(570425382,null);
                return null;
            }
        });
    }

    /**
     * Like handlePropertyInfo, it needs a Long facility id under the message id, but it parses
     * with parsePropertyOrEmpty.
     */
    public void handlePropertyUpdate(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                long facilityID = (Long)getParam(param.getMsgId());
                PropertyEntity propertyEntity = JsonEntityParser.parsePropertyOrEmpty(param.getParam());
                Pair<Long,PropertyEntity> resultPair = new Pair<>(facilityID,propertyEntity);
                notifyUIObj(570425383,resultPair);
                return resultPair;
            }
        });
    }

    /**
     * Acknowledgement sent through notifyUI with a null payload.
     */
    public void handleUploadWaterAck(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                notifyUI(570425384,null);
                return null;
            }
        });
    }

    /**
     * The text from getParam is posted through notifyUI, not notifyUIObj.
     */
    public void handleTextUpdate(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                String text = (String) getParam(param.getMsgId());
                notifyUI(570425385,text);
                return text;
            }
        });
    }


    @Override
    public int getServiceId() {
        return 34;
    }

    /**
     * Left empty: status changes cause no work in this service.
     */
    @Override
    public void onStatusChanged() {

    }

    /**
     * Left empty: this service syncs no module data.
     */
    @Override
    protected void syncModuleData() {

    }
}
