/*
 * Turns organization-module responses and server pushes into local database writes, in-memory
 * cache updates and UI events. A handler looks up what was stored when its request was sent with
 * getParam(msgId), then branches on the error code, either directly or through commonHandle with
 * an RspHandle that splits success from failure. Results go back to the caller through callbackUI,
 * and change events are broadcast through notifyUI or notifyUIObj. The handlers share the
 * OrgServiceShare singleton (sync strings, active and pending names, cached values, org entities,
 * id list), the ClientCleaner org cache and RequestThrottle timestamps. An error code of 21, a
 * successful delete and a disband push all lead to disbandOrganize, which removes the organization
 * locally.
 */
package com.dravivan.sdklib.org.process;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.organize.parser.OrgResponseParser;
import com.dravivan.sdklib.utils.PinyinUtil;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFileDir;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.org.constant.OrgDefine;
import com.dravivan.sdklib.yueyunsdk.org.entities.ApplyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.NotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgContentListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgIdsReqBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgUserChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareFileCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareFolderCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.ShareFolderChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.SignEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.TmpNotifyData;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组织模块消息分发处理类
 */

final class OrgServiceProcess extends BaseServiceProcess implements OrgDefine {
    private static final String TAG = OrgServiceProcess.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a reference to a
     * half-constructed instance to another thread.
     */
    private static volatile OrgServiceProcess sInstance;

    /**
     * Returns the OrgServiceShare singleton that holds the state shared between handlers, such as
     * the active and pending name sets, cached values and the sync strings used by
     * disbandOrganize.
     */
    public OrgServiceShare getOrgShare() {
        return OrgServiceShare.getInstance();
    }


    /**
     * Base-class hook that returns the same share object as getOrgShare, so base-class code and
     * these handlers work on one state holder.
     */
    @Override
    public BaseServiceShare getServiceShare() {
        return  getOrgShare();
    }

    /**
     * Lazy singleton with double-checked locking. The first null test skips the lock once the
     * instance exists. The second test, inside the lock, stops two threads that both passed the
     * first test from each creating an instance.
     */
    public static OrgServiceProcess getInstance(){
        if ( sInstance == null){
            synchronized ( OrgServiceProcess.class){
                if ( sInstance == null){
                    sInstance = new OrgServiceProcess();
                }
            }
        }
        return sInstance;
    }


    /**
     * Private, so the only instance is the one built by getInstance.
     */
    private OrgServiceProcess(){}


    /**
     * Module identifier that this handler reports to BaseServiceProcess.
     */
    @Override
    public int getServiceId() {
        return 22;
    }


    /**
     * Starts an organization-list sync and, when its callback fires, wakes one thread waiting on
     * this singleton's monitor.
     */
    @Override
    protected void syncModuleData() {
        YLog.d("OrgServiceProcess syncModuleData()");
        OrgServiceLocator.getOrgService().syncOrganizeList(new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                // Object.notify() may only be called while holding the monitor of the object it is
                // called on. Without this synchronized block on the same instance it would throw
                // IllegalMonitorStateException.
                synchronized (OrgServiceProcess.getInstance()) {
                    YLog.protocolLog("org notify");
                    OrgServiceProcess.getInstance().notify();
                }
            }
        });
    }


    /**
     * Intentionally empty: status changes need no organization-specific work.
     */
    @Override
    public void onStatusChanged() {

    }


    /**
     * Completes a create-organization request. The entity the user submitted is kept under the
     * message id; on success the server's reply supplies the new orgId. The entity is then filled
     * in, registered in the device and roster id tables, saved, cached and announced.
     */
    public void handleCreateOrganize(RspParam param){

        // A null here means no request record exists for this message id, so the response is
        // dropped before commonHandle and no callback is made.
        final OrgEntity orgEntity = (OrgEntity)getParam(param.getMsgId());
        if (orgEntity == null){
            YLog.e("handleCreateOrganize local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parser yields a Pair whose first element is the orgId String and whose
                // second is a Long time. A null pair means the payload could not be parsed, and
                // nothing is stored.
                Pair pair = OrgResponseParser.parseOrgIdTimePair(param.getParam());
                if (pair == null){
                    YLog.e("handleCreateOrganize callback param error");
                    return null;
                }

                String orgId = (String)pair.first;
                Long time = (Long)pair.second;

                // The reply carries only the id, so the remaining fields come from the submitted
                // entity. The creator becomes the current user, the type is fixed at 6, and the
                // pinyin is derived from the name through PinyinUtil.cn2py.
                orgEntity.setOrgId(orgId);
                orgEntity.setCreater(YueyunClient.getSelfId());
                orgEntity.setType(6);
                orgEntity.setPinyin(PinyinUtil.cn2py(orgEntity.getOrgName()));

                // The new organization is added to both the device and roster id tables, the same
                // tables that handleGetOrganizeIds fills for request types 2 and 1.
                DaoProvider.getDeviceDao().insert(orgEntity.getOrgId());
                DaoProvider.getRosterDao().insert(orgEntity.getOrgId());
                DaoProvider.getOrgDaoInstance().saveOrg(orgEntity, true);
                // The in-memory copy is updated as well as the database, so later
                // ClientCleaner.getOrg calls (for example in handleSubOrganize) see the new
                // organization.
                ClientCleaner.putOrg(orgEntity.getOrgId(), orgEntity);

                notifyUI(369123584);

                return null;
            }
        });


    }


    /**
     * Refreshes one organization's details. On success the parsed entity replaces the stored and
     * cached copies, a throttle timestamp is recorded and an UPDATE change is broadcast. On error
     * code 21 the organization is removed locally.
     */
    public void handleGetOrganizeDetail(RspParam param){

        final String orgId = (String)getParam(param.getMsgId());
        if (TextUtils.isEmpty(orgId)){
            YLog.e("handleGetOrganizeDetail local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A null entity means the payload did not parse. The method then returns without
                // saving, recording a throttle time or notifying.
                OrgEntity orgEntity = OrgResponseParser.parseOrgEntity(param.getParam());
                if (orgEntity == null){
                    YLog.e("handleGetOrganizeDetail callback param error");
                    return null;
                }
                orgEntity.setPinyin(PinyinUtil.cn2py(orgEntity.getOrgName()));
                DaoProvider.getOrgDaoInstance().saveOrg(orgEntity, true);
                ClientCleaner.putOrg(orgId, orgEntity);

                OrgChangeNotify orgChange =  new OrgChangeNotify(OrgChangeNotify.Type.UPDATE,orgEntity);
                // Records the fetch time keyed by orgId, so RequestThrottle can tell when this
                // organization's details were last loaded.
                RequestThrottle.getInstance().recordRequest(369098759,
                        DateUtil.currentTime(), orgId);
                notifyUIObj(369124096,orgChange);

                return null;
            }


            @Override
            public Object onFailure() {

                // Only error code 21 triggers local removal. Other failure codes leave stored data
                // untouched, and this override returns null instead of the default failure result.
                if (param.getErrcode() == 21){
                    disbandOrganize(orgId);
                }

                return null;
            }
        });


        // Runs after commonHandle whatever the outcome, including failures, releasing this orgId
        // from the share's active-name set.
        getOrgShare().removeActiveName(orgId);


    }


    /**
     * Stores the ids of organizations the user belongs to, choosing the table by the request type:
     * 1 fills the roster table and 2 fills the device table. Any other type parses the reply but
     * stores nothing.
     */
    public void handleGetOrganizeIds(RspParam param){

        final Integer type = (Integer)getParam(param.getMsgId());
        if (type == null){
            YLog.e("handleGetOrganizeIds local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The throttle time is recorded before parsing, so a reply that parses to null
                // still counts as a completed sync.
                RequestThrottle.getInstance().recordRequest(369098757, DateUtil.currentTime(), "syncOrganizeList");
                List<String> orgIds = OrgResponseParser.parseOrganizeIds(param.getParam());
                if (orgIds == null){
                    YLog.d("handleGetOrganizeIds callback param null");
                    return null;
                }

                switch (type){

                    case 1:
                        DaoProvider.getRosterDao().insertAll(orgIds);
                        break;

                    case 2:
                        DaoProvider.getDeviceDao().insertAll(orgIds);
                        break;

                }
                return null;
            }
        });


    }


    /**
     * Saves a batch of organization records with their pinyin. If the reply does not parse,
     * nothing is written and no UI event is sent.
     */
    public void handleGetOrganizeList(RspParam param){
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<OrgEntity> orgs = OrgResponseParser.parseBatchOrgInfo(param.getParam());
                if (orgs != null){
                    DaoProvider.getOrgDaoInstance().saveOrgsWithPinyin(orgs);
                }
                return null;
            }
        });
    }


    /**
     * Completes a subscribe request. On success the orgId is added to the roster table, the cached
     * subscriber count is raised by one when the organization is cached, and the list-change event
     * is sent.
     */
    public void handleSubOrganize(RspParam param){

        final String orgId = (String)getParam(param.getMsgId());
        if (TextUtils.isEmpty(orgId)){
            YLog.e("handleSubOrganize local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                DaoProvider.getRosterDao().insert(orgId);
                OrgEntity orgEntity = ClientCleaner.getOrg(orgId);
                // If the organization is not in the ClientCleaner cache, only the database changes
                // and the count is left to the next detail load.
                if(orgEntity != null){
                    orgEntity.setSubCount(orgEntity.getSubCount() + 1);
                }
                notifyUI(369123584);
                return null;
            }


            @Override
            public Object onFailure() {

                if (param.getErrcode() == 21){
                    disbandOrganize(orgId);
                }

                // Unlike handleGetOrganizeDetail, this failure path ends with RspHandle's default
                // failure result after the optional removal.
                return super.onFailure();
            }
        });


    }


    /**
     * Completes a quit request whose stored parameter is a Pair of orgId and type. Type 1 removes
     * the roster row and lowers the cached subscriber count. Type 3 removes the device row, drops
     * the current user from the read-state members and broadcasts a member DELETE.
     */
    public void handleQuitOrganize(RspParam param){

        final Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.e("handleQuitOrganize local param error");
            return;
        }

        final String orgId = (String)pair.first;
        // The stored type is an Integer that is unboxed by the switch and by intValue below.
        final Integer type = (Integer)pair.second;

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                switch (type){

                    case 1:
                        DaoProvider.getRosterDao().delete(orgId);
                        OrgEntity orgEntity = ClientCleaner.getOrg(orgId);
                        if(orgEntity != null){
                            orgEntity.setSubCount(orgEntity.getSubCount() - 1);
                        }
                        break;

                    case 3:
                        DaoProvider.getDeviceDao().delete(orgId);
                        break;

                }
                // Sent for every type, including those with no case above, before the type-3
                // member cleanup.
                notifyUI(369123584);

                // Checked again after the shared list notification so that the member-removal
                // event follows the list refresh.
                if (type.intValue() == 3){
                    DaoProvider.getReadStateDao().removeUser(orgId,YueyunClient.getSelfId());

                    OrgMemberEntry orgMemberEntry = new OrgMemberEntry();
                    orgMemberEntry.setOrgId(orgId);
                    orgMemberEntry.setUserId(YueyunClient.getSelfId());

                    OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(orgId, OrgUserChangeNotify.Type.DELETE,orgMemberEntry);
                    notifyUIObj(369123840,changeNotify);

                }
                return null;
            }


            @Override
            public Object onFailure() {

                if (param.getErrcode() == 21){
                    disbandOrganize(orgId);
                }

                return super.onFailure();
            }
        });


    }


    /**
     * Removes an organization locally. The DISBAND change is broadcast first, then the orgId is
     * added to the share's sync strings, and then every org-scoped table is cleared through one
     * DbTxUtils.executeInTx runner that hands the same database object to each DAO.
     */
    private void disbandOrganize(final String orgId){
        // A bare entity holding only the orgId is enough for the DISBAND event; no stored record
        // is read.
        OrgEntity entity = new OrgEntity();
        entity.setOrgId(orgId);
        notifyUIObj(369124096,
                new OrgChangeNotify(OrgChangeNotify.Type.DISBAND, entity));
        getOrgShare().getSyncStrings().add(orgId);
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) throws Exception {
                // Pending session notices for this organization get ack value 50 before the rows
                // are deleted. handleAnsJoinOrganize also writes 50 when it meets error code 21.
                DaoProvider.getSessionDao().updateAckByOrgPendingInTx(db, orgId, 50);
                // This notification is sent from inside the transaction runner, after the ack
                // update and before the deletions that follow.
                notifyUI(369098775);
                DaoProvider.getOrgDaoInstance().deleteOrg(db, orgId);
                DaoProvider.getRosterDao().deleteByOrg(db, orgId);
                DaoProvider.getDeviceDao().deleteByOrg(db, orgId);
                DaoProvider.getNoticeDao().deleteByOrg(db, orgId);
                DaoProvider.getOrgDao().deleteByOrgId(db, orgId);
                DaoProvider.getReadStateDao().deleteOrg(db, orgId);
                DaoProvider.getContactDao().deleteByOrg(db, orgId);
            }
        });

    }


    /**
     * Completes removal of another member. The stored Pair is orgId and userId. On success the
     * user leaves the read-state member list and a member DELETE is broadcast.
     */
    public void handleDeleteOrganizeUser(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.e("handleDeleteOrganizeUser local param error");
            return;
        }

        final String orgId = (String)pair.first;
        // The cast to int unboxes the stored Integer.
        final int userId = (int)pair.second;
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                DaoProvider.getReadStateDao().removeUser(orgId,userId);

                OrgMemberEntry orgMemberEntry = new OrgMemberEntry();
                orgMemberEntry.setUserId(userId);
                orgMemberEntry.setOrgId(orgId);

                OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(orgId,OrgUserChangeNotify.Type.DELETE,orgMemberEntry);
                notifyUIObj(369123840,changeNotify);

                return null;
            }
        });

    }


    /**
     * Handles a push saying the current user was removed from an organization. It records a
     * type-50 notice whose userId is the sender (fiid), clears the current user's membership and
     * device row, and sends the list, member and session events.
     */
    public void handleDelOrganizeUserPush(RspParam param){

        ApplyEntry entry = OrgResponseParser.parseJoinApplyEntry(param.getParam());
        if (entry == null){
            YLog.e("handleDelOrganizeUserPush param error");
            return;
        }

        // The push carries no usable time, so the local current time is stored as the notice
        // timestamp.
        entry.setTimeStamp(String.valueOf(DateUtil.currentTime()));
        entry.setType(50);
        entry.setUserId(param.getFiid());

        DaoProvider.getReadStateDao().removeUser(entry.getOrgId(),YueyunClient.getSelfId());

        DaoProvider.getDeviceDao().delete(entry.getOrgId());
        notifyUI(369123584);

        OrgMemberEntry orgMemberEntry = new OrgMemberEntry();
        orgMemberEntry.setUserId(YueyunClient.getSelfId());
        orgMemberEntry.setOrgId(entry.getOrgId());

        OrgUserChangeNotify changeNotify =  new OrgUserChangeNotify(entry.getOrgId(),OrgUserChangeNotify.Type.DELETE,orgMemberEntry);
        notifyUIObj(369123840,changeNotify);

        // The notice is saved after the membership cleanup, so listeners of 369098781 read the
        // already-updated tables.
        DaoProvider.getSessionDao().saveApplyEntry(entry);
        notifyUI(369098781);
    }


    /**
     * Completes a member-list request without commonHandle. Code 0 replaces the stored member ids,
     * code 21 removes the organization, and any other code changes nothing. Then, for every code,
     * the member list is reloaded from the database on the main handler and given to the stored
     * callback together with the error code.
     */
    public void handleGetOrganizeUserList(RspParam param){

        final INotifyCallBack callback = getCallback(param.getMsgId());
        final String orgId = (String)getParam(param.getMsgId());
        // Both a callback and an orgId must have been stored with the request. Without either,
        // nothing is posted and the caller is never answered.
        if (callback == null || orgId == null){
            YLog.e("handleGetOrganizeUserList local param error");
            return;
        }

        final int errcode = param.getErrcode();
        switch (errcode){
            case 0:
                List<Integer> userIds = new ArrayList<Integer>();
                OrgResponseParser.parseOrganizeUserIds(param.getParam(),userIds);
                // Replacing happens only when at least one id was parsed, so an empty reply keeps
                // the previous members. The throttle time is still recorded below.
                if (userIds.size() > 0){
                    // deleteOrg followed by addUsers replaces the organization's member set rather
                    // than merging into it.
                    DaoProvider.getReadStateDao().deleteOrg(orgId);
                    DaoProvider.getReadStateDao().addUsers(orgId,userIds);
                }else {
                    YLog.e("handleGetOrganizeUserList callback param error");
                }
                RequestThrottle.getInstance().recordRequest(369098779,
                        DateUtil.currentTime(), orgId);
                break;

            case 21:
                disbandOrganize(orgId);
                break;
        }



        // The reload runs after the switch, so after a code-21 removal the callback sees whatever
        // loadMembers returns for the cleared organization.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<OrgMemberEntry> userList = new ArrayList<>();
                // The second argument 0 is passed as the start position of the load.
                DaoProvider.getReadStateDao().loadMembers(orgId,0,userList);
                callback.notifyCallBack(new UIData(369098779, errcode, userList));
            }
        });


    }


    /**
     * 废弃
     */
    @Deprecated
    public void handleDeprecatedCallback(RspParam param){
        // Only forwards the response to the request's callback.
        callbackUI(param);
    }


        /**
         * 废弃
         */
    @Deprecated
    public void handleUserApplyPush(RspParam param){
        // Records a type-11 notice for another user's request to join. Requests sent by the
        // current user are skipped, as are payloads that fail to parse.
        ApplyEntry entry = OrgResponseParser.parseApplyOrganizeEntry(param.getParam());
        if (entry != null
                && entry.getUserId() != AccountManager.getInstance().getSelfId()){
            entry.setTimeStamp(String.valueOf(DateUtil.currentTime()));
            entry.setType(11);
            DaoProvider.getSessionDao().saveApplyEntry(entry);
            notifyUI(369098770, entry);
        }
    }




    /**
     * Completes the answer to a join request. The stored Pair is the applicant's userId and a
     * TmpNotifyData for the notice being answered. The caller is called back in every case.
     */
    public void handleAnsJoinOrganize(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());

        final Integer userId = (Integer)pair.first;
        final TmpNotifyData data = (TmpNotifyData)pair.second;
        if (param.getErrcode() == 0){

            if ( data != null ){

                int agree = data.getAgree();
                // On success the notice is acked with the agree value that was sent.
                DaoProvider.getSessionDao().updateAckById(data.getNotificationId(),agree);

                // Only an agree value of 2 adds the applicant to the read-state members and
                // broadcasts a member ADD.
                if (agree == 2){
                    DaoProvider.getReadStateDao().addUser(data.getOrgId(), userId);
                    OrgMemberEntry orgMemberEntry = new OrgMemberEntry();
                    orgMemberEntry.setUserId(userId);
                    orgMemberEntry.setOrgId(data.getOrgId());

                    OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(data.getOrgId(), OrgUserChangeNotify.Type.ADD,orgMemberEntry);
                    notifyUIObj(369123840,changeNotify);

                }
            }

        }else {
            // On failure, only code 21 with notice data present acks the notice with 50 and
            // removes the organization.
            if ( data != null
                    && param.getErrcode() == 21){

                DaoProvider.getSessionDao().updateAckById(data.getNotificationId(),50);
                disbandOrganize(data.getOrgId());
            }

        }

        callbackUI(param);
    }



    /**
     * Forwards the response to the request's callback without local changes.
     */
    public void handleOrganizeCallback(RspParam param){

        callbackUI(param);

    }




    /**
     * Handles an invitation push. The inviter is the sender (fiid). A minimal organization record
     * built from the invite's id, name, logo and pinyin is stored through saveOrgIfAbsent, and a
     * type-20 notice is saved and announced with the entry.
     */
    public void handleInviteOrganizePush(RspParam param){

        ApplyEntry entry = OrgResponseParser.parseInviteOrganizeEntry(param.getParam());

        if (entry == null){
            YLog.e("handleInviteOrganizePush param error");
            return;
        }

        entry.setUserId(param.getFiid());

        OrgEntity orgEntity  = new OrgEntity();
        orgEntity.setOrgId(entry.getOrgId());
        orgEntity.setOrgName(entry.getOrgName());
        orgEntity.setLogoId(entry.getLogoId());
        orgEntity.setPinyin(PinyinUtil.cn2py(entry.getOrgName()));

        DaoProvider.getOrgDaoInstance().saveOrgIfAbsent(orgEntity);

        entry.setTimeStamp(String.valueOf(DateUtil.currentTime()));
        entry.setType(20);

        DaoProvider.getSessionDao().saveApplyEntry(entry);
        notifyUI(369098767, entry);
    }


    /**
     * Completes the current user's answer to an invitation. An agree value of 2 joins the
     * organization: read-state member, device row, roster row, list event and member ADD. For any
     * agree value, the organization's pending notices are then acked with that value.
     */
    public void handleAnsInviteOrganize(RspParam param){

        final TmpNotifyData data = (TmpNotifyData)getParam(param.getMsgId());
        if (data == null){
            YLog.e("handleAnsInviteOrganize local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                if (2 == data.getAgree()) {

                    DaoProvider.getReadStateDao().addUser(data.getOrgId(), YueyunClient.getSelfId());
                    DaoProvider.getDeviceDao().insert(data.getOrgId());
                    DaoProvider.getRosterDao().insert(data.getOrgId());
                    notifyUI(369123584);

                    OrgMemberEntry orgMemberEntry = new OrgMemberEntry();
                    orgMemberEntry.setOrgId(data.getOrgId());
                    orgMemberEntry.setUserId(YueyunClient.getSelfId());

                    OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(data.getOrgId(), OrgUserChangeNotify.Type.ADD,orgMemberEntry);
                    notifyUIObj(369123840,changeNotify);

                }

                int agree = data.getAgree();
                // Runs for both accept and reject, so every pending notice for this organization
                // is closed with the answer given.
                DaoProvider.getSessionDao().updateAckByOrgPending(data.getOrgId(),agree);
                notifyUI(369098768);

                return null;
            }


            @Override
            public Object onFailure() {

                if (param.getErrcode() == 21){
                    disbandOrganize(data.getOrgId());
                }

                return null;
            }
        });

        // Like removeActiveName in handleGetOrganizeDetail, this runs after commonHandle whatever
        // the result.
        getOrgShare().removePendingName(data.getOrgId());
    }


    /**
     * Completes a delete-organization request. Only code 0 removes local data, and the caller is
     * called back in every case.
     */
    public void handleDelOrg(RspParam param){

        String orgId = (String)getParam(param.getMsgId());
        if (TextUtils.isEmpty(orgId)){
            YLog.e("handleDelOrg local param error");
            return;
        }

        if (param.getErrcode() == 0){
            disbandOrganize(orgId);
        }

        callbackUI(param);
    }


    /**
     * Completes a subject update. The stored Pair is orgId and the new subject. On code 0 the
     * database and any cached entity get the subject, and an UPDATE is broadcast with the entity
     * returned by getOrgDetailAutoReq.
     */
    public void handleUpdateOrgSubject(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.e("handleUpdateOrgSubject local param error");
            return;
        }


        String orgId = (String)pair.first;
        String subject = (String)pair.second;

        if (param.getErrcode() == 0){
            DaoProvider.getOrgDaoInstance().updateSubject(orgId,subject);
            OrgEntity orgEntity = ClientCleaner.getOrg(orgId);
            if (null != orgEntity){
                orgEntity.setSubject(subject);
            }
            OrgEntity org = YueyunClient.getOrgService().getOrgDetailAutoReq(orgId);
            // If getOrgDetailAutoReq returns null, the subject is still stored but no UPDATE event
            // is sent.
            if(org!= null){
                OrgChangeNotify orgChangeNotify = new OrgChangeNotify(OrgChangeNotify.Type.UPDATE,org);
                notifyUIObj(369124096,orgChangeNotify);
            }
        }

        callbackUI(param);
    }


    /**
     * Synchronized so that reading the highest index and saving the new content cannot interleave
     * between two responses. Otherwise both could read the same maximum and get the same index.
     * For example, with a highest stored index of 7 the new content gets 8.
     */
    public synchronized void handleOrganizeContent(RspParam param){

        final OrganizeContent objParam = (OrganizeContent)getParam(param.getMsgId());
        if (param.getErrcode() == 0){
            String id = OrgResponseParser.parseOrgDeleteId(param.getParam());

            objParam.setContentId(id);
            // The new content takes the index after the current highest one for the organization.
            // The reply's id is used for the existence check, so a duplicate reply does not save
            // the same content twice.
            objParam.setIndex(DaoProvider.getMessageDao().getMaxSubIndex(objParam.getOrgnizeId()) + 1);

            if (!DaoProvider.getMessageDao().hasContent(id)){
                DaoProvider.getMessageDao().saveContent(objParam);
                notifyUI(369098751,objParam);
            }

        }

        // The caller gets its own request object back together with 369098751, on failure as well
        // as on success.
        callbackUI(param,Integer.valueOf(369098751),objParam);
    }


    /**
     * 废弃
     */
    @Deprecated
    public synchronized void handleDeprecatedStub(RspParam param){
    }


    /**
     * Synchronized like handleOrganizeContent, but it only forwards the response.
     */
    public synchronized void handleReqOrganizeCallback(RspParam param){
        callbackUI(param);
    }

    /**
     * On success the parsed text is stored against the contentId from the request and returned as
     * the result that commonHandle passes on.
     */
    @Deprecated
    public void handleGetContentText(RspParam param){

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                String contentId = (String)getParam(param.getMsgId());
                String content = OrgResponseParser.parseContentDetail(param.getParam());
                DaoProvider.getMessageDao().updateAddtion(contentId,content);

                return content;
            }
        });



    }

    /**
     * Loads one page of an organization's content. The stored Pair is orgId and refresh direction.
     * Parsed items are saved, non-deleted ones also get their URL list saved and their
     * organization name filled in, and then the page to show is reloaded from the database
     * starting at a cached or computed position.
     */
    @Deprecated
    public void handleOrgContentList(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());

        String orgId = (String)pair.first;
        int refreshDir = (int)pair.second;

        List<OrganizeContent> organizeContents = new ArrayList<OrganizeContent>();
        if (param.getErrcode() == 0){

            OrgResponseParser.parseOrgContentList(param.getParam(),organizeContents,refreshDir);
            DaoProvider.getMessageDao().saveContents(organizeContents);

            for (OrganizeContent organizeContent : organizeContents) {

                // Deleted items are saved by saveContents above but get no URL list and no
                // organization name.
                if (!organizeContent.isDeleted()){

                    DaoProvider.getGroupDao().saveContents(organizeContent.getUrlList(),organizeContent.getOrgnizeId());

                    String orgName = DaoProvider.getOrgDaoInstance().getOrgName(organizeContent.getOrgnizeId());
                    organizeContent.setOrgnizeName(orgName);

                }

            }

            // A cached value of 0 means nothing is cached for this organization and selects the
            // top-refresh branch below.
            int startTime = getOrgShare().getCachedValue(orgId);


            boolean isTop = false;

            // 无缓存值时取数据库中的最大序号
            if (startTime == 0){
                // Starts just past the highest stored index, for example 41 gives 42, and marks
                // the load as REFRESH_UP. Only this branch records a throttle time.
                startTime = DaoProvider.getMessageDao().getMaxSubIndex(orgId) + 1;
                isTop = true;
            }


            if (isTop){
                RequestThrottle.getInstance().recordRequest(369098749,
                        DateUtil.currentTime(),orgId);
            }

            // 从数据库重新加载，加到界面展示
            ArrayList<OrganizeContent> dbContents = new ArrayList<OrganizeContent>();

            // A non-empty result from loadContentsAndMissingIndexes ends the method here.
            // getCallback is called for this message id, its result is not used, and callbackUI is
            // not invoked.
            if(!DaoProvider.getMessageDao().loadContentsAndMissingIndexes(orgId,dbContents,refreshDir,startTime).isEmpty()){
                getCallback(param.getMsgId());
                return;
            }

            OrgContentListCallback callbackData = new OrgContentListCallback(orgId,
                    isTop?OrgContentListCallback.RefreshType.REFRESH_UP:OrgContentListCallback.RefreshType.REFRESH_DOWN,dbContents);

            // After a page is delivered the cached value becomes -1. A later call therefore skips
            // the top branch, because -1 is not 0, and passes -1 as the start.
            getOrgShare().putCachedValue(orgId,-1);

            callbackUI(param,callbackData);

        }else {

            // Failure path: code 21 removes the organization, and the caller gets the plain
            // response without list data.
            if (param.getErrcode() == 21){
                disbandOrganize(orgId);
            }

            callbackUI(param);
        }

    }


    /**
     * Applies a pushed result for an apply or invite: notices matching the entry's orgId and
     * userId take the pushed ack, and the entry is announced.
     */
    public void handleApplyAck(RspParam param){
        ApplyEntry entry = OrgResponseParser.parseOrgResultPush(param.getParam());
        if (entry != null){
            DaoProvider.getSessionDao().updateAckByOrgUser(entry.getOrgId(),entry.getUserId(),entry.getAck());
            notifyUI(369098772, entry);
        }
    }


    /**
     * Handles a pushed answer to a request to join. Open type-11 notices from the same user for
     * the same organization are closed with the pushed ack. The entry is timestamped and named
     * from the stored organization, and on ack 2 the user is added as a member.
     */
    public void handleApplyPush(RspParam param){

        ApplyEntry entry = OrgResponseParser.parseOrgInviteAnsResult(param.getParam());
        if (entry != null){

            List<NotifyEntry> applys = new ArrayList<NotifyEntry>();
            DaoProvider.getSessionDao().loadUnacked(11,entry.getOrgId(),entry.getUserId(), applys);
            if (!applys.isEmpty()){
                for (NotifyEntry apply : applys) {
                    DaoProvider.getSessionDao().updateAckById(apply.getId(),entry.getAck());
                }
            }

            entry.setTimeStamp(String.valueOf(DateUtil.currentTime()));
            // The organization name comes from the local table, so it is whatever getOrgName
            // returns for an organization not stored locally.
            entry.setOrgName(DaoProvider.getOrgDaoInstance().getOrgName(entry.getOrgId()));

            if (entry.getAck() == 2){

                DaoProvider.getReadStateDao().addUser(entry.getOrgId(),entry.getUserId());

                // addMemberIfAbsent runs before getMember so that the ADD event carries the member
                // record from the setting table.
                DaoProvider.getSettingDao().addMemberIfAbsent(entry.getOrgId(),entry.getUserId());
                OrgMemberEntry mEntry =  DaoProvider.getSettingDao().getMember(entry.getOrgId(),entry.getUserId());

                OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(entry.getOrgId(), OrgUserChangeNotify.Type.ADD,mEntry);
                notifyUIObj(369123840,changeNotify);
            }


            DaoProvider.getSessionDao().saveApplyEntry(entry);
            notifyUI(369098747,entry);
        }
    }


    /**
     * Handles a pushed answer to an invitation. Open type-20 notices for the same orgId and userId
     * are closed with the pushed ack. For a type-70 entry with ack 2, the current user joins the
     * organization, and a minimal organization record is stored when none exists.
     */
    public void handleOrgJoinPush(RspParam param){

        ApplyEntry entry = OrgResponseParser.parseOrgApplyAnsResult(param.getParam());
        if (entry == null){
            return;
        }

        List<NotifyEntry> invites = new ArrayList<NotifyEntry>();
        DaoProvider.getSessionDao().loadUnacked(20,entry.getOrgId(),entry.getUserId(),invites);
        if (!invites.isEmpty()){
            for (NotifyEntry invite : invites) {
                DaoProvider.getSessionDao().updateAckById(invite.getId(),entry.getAck());
            }
        }


        // Entries of any other type still close the matching invites and are saved, but cause no
        // membership change.
        if (70 == entry.getType()){


            if (2 == entry.getAck()){

                DaoProvider.getDeviceDao().insert(entry.getOrgId());
                DaoProvider.getReadStateDao().addUser(entry.getOrgId(), AccountManager.getInstance().getSelfId());

                OrgMemberEntry orgMemberEntry = DaoProvider.getSettingDao().getMember(entry.getOrgId(),YueyunClient.getSelfId());

                OrgEntity orgEntity = new OrgEntity();
                orgEntity.setOrgId(entry.getOrgId());
                orgEntity.setLogoId(entry.getLogoId());
                orgEntity.setOrgName(entry.getOrgName());
                DaoProvider.getOrgDaoInstance().saveOrgIfAbsent(orgEntity);

                OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(entry.getOrgId(), OrgUserChangeNotify.Type.ADD,orgMemberEntry);
                notifyUIObj(369123840,changeNotify);

                notifyUI(369123584);
            }

        }


        // A timestamp sent in the push is kept. The local time is used only when it is empty.
        if (TextUtils.isEmpty(entry.getTimeStamp())){
            entry.setTimeStamp(String.valueOf(DateUtil.currentTime()));
        }

        DaoProvider.getSessionDao().saveApplyEntry(entry);


        notifyUI(369098746);
    }



    /**
     * Handles a disband push. When the pushed userId is someone other than the current user, a
     * type-80 notice is recorded once and the organization is removed locally. When it is the
     * current user, the push changes nothing here.
     */
    public void handleOrgDisbandPush(RspParam param){

        ApplyEntry entry = OrgResponseParser.parseOrgDeleteEntry(param.getParam());
        if (entry != null){

            String orgId = entry.getOrgId();

            // isNotifyExists for type 80 guards against saving a second disband notice for the
            // same organization and user when the push repeats.
            boolean hasDisband = DaoProvider.getSessionDao().isNotifyExists(80,orgId,entry.getUserId());
            boolean notify = YueyunClient.getSelfId() == entry.getUserId() ? true : false;

            if (!notify && !hasDisband){
                entry.setType(80);
                entry.setTimeStamp(String.valueOf(DateUtil.currentTime()));

                // The notice takes the organization's name and logo from getOrgDetailAutoReq and
                // is saved only when that returns an entity. The local removal below happens
                // either way.
                OrgEntity org = YueyunClient.getOrgService().getOrgDetailAutoReq(orgId);
                if (org != null){

                    entry.setOrgName(org.getOrgName());
                    entry.setLogoId(org.getLogoId());
                    DaoProvider.getSessionDao().saveApplyEntry(entry);
                }
            }

            if (!notify){
                disbandOrganize(orgId);
            }
        }
    }


    /**
     * On code 0 the caller gets a non-null list, empty when the payload does not parse, and parsed
     * lists are saved. On any other code the caller gets null.
     */
    public void handleGetOrgList(RspParam param){

        List<OrgEntity> list = null;

        if (param.getErrcode() == 0){
            list = OrgResponseParser.parseBatchOrgInfo(param.getParam());
            if (list == null){
                list = new ArrayList<OrgEntity>();
            }else {
                DaoProvider.getOrgDaoInstance().saveOrgsWithPinyin(list);
            }
        }

        callbackUI(param,list);
    }

    /**
     * Forwards the response to the request's callback without local changes.
     */
    public void handleReqCallbackOnly(RspParam param){
        callbackUI(param);
    }


    /**
     * Completes a member-detail request. The stored Pair is orgId and userId. On code 0 the parsed
     * id string is stored as the member's subject content, and the reloaded member is broadcast as
     * an UPDATE.
     */
    public void handleReqGetOrgMemberDetail(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.e("handleReqGetOrgMemberDetail local param error");
            return;
        }

        String orgId = (String)pair.first;
        Integer userId = (Integer)pair.second;

        if (param.getErrcode() == 0){

            String settingIds = OrgResponseParser.parseOrgDeleteId(param.getParam());
            DaoProvider.getSettingDao().updateSubjectContent(orgId,userId,settingIds);

            OrgMemberEntry setting = DaoProvider.getSettingDao().getMember(orgId,userId.intValue());

            OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(orgId, OrgUserChangeNotify.Type.UPDATE,setting);
            notifyUIObj(369123840,changeNotify);
        }

        callbackUI(param);
    }


    /**
     * Completes a batch member-info request. The stored Pair is orgId and the list of requested
     * userIds. Returned members are stamped with orgId and saved. Requested ids that the reply did
     * not return are removed from the read-state members.
     */
    public void handleReqGetOrgMemberTitle(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.e("handleReqGetOrgMemberTitle local param error");
            return;
        }

        String orgId = (String)pair.first;
        List<Integer> userIds = (List<Integer>)pair.second;

        List<OrgMemberEntry> orgMemberEntries = null;

        if (param.getErrcode() == 0){

            orgMemberEntries = OrgResponseParser.parseBatchMemberInfo(param.getParam());
            if (orgMemberEntries != null
                    && orgMemberEntries.size() > 0){

                for (OrgMemberEntry entry : orgMemberEntries) {
                    entry.setOrgId(orgId);
                    // remove(Integer) removes by value, whereas remove(int) would remove by
                    // position. For example, with requested [5, 7, 9] and replies for 5 and 9, the
                    // list ends as [7]. This changes the same list object that was stored with the
                    // request.
                    userIds.remove(Integer.valueOf(entry.getUserId()));
                }

                DaoProvider.getSettingDao().saveMembers(orgId,orgMemberEntries);
            }

            // With code 0 and no parsed members, every requested id is removed from the read-state
            // members. The caller then receives null or an empty list.
            if (!userIds.isEmpty()){
                for (Integer userId : userIds) {
                    DaoProvider.getReadStateDao().removeUser(orgId,userId);
                }
            }


        }

        callbackUI(param, orgMemberEntries);
    }


    /**
     * Completes a folder creation. On code 0 the parser writes the server-assigned id into the
     * stored ShareFileDir, which is then broadcast as an ADD through notifyUI.
     */
    public void handleReqCreateFolder(RspParam param){

        ShareFileDir dirParam = (ShareFileDir)getParam(param.getMsgId());
        if (dirParam == null){
            YLog.e("handleReqCreateFolder local param error");
            return;
        }


        if (param.getErrcode() == 0){
            OrgResponseParser.parseCreateFolderId(dirParam,param.getParam());
            ShareFolderChangeNotify changeNotify = new ShareFolderChangeNotify(dirParam, ShareFolderChangeNotify.Type.ADD);
            notifyUI(369124352,changeNotify);
        }

        callbackUI(param);
    }


    /**
     * On code 0 the stored folder is broadcast as an UPDATE, with no local database write. The
     * caller is called back in every case.
     */
    public void handleReqUpdateFolderRight(RspParam param){

        ShareFileDir dirParam = (ShareFileDir)getParam(param.getMsgId());
        if (dirParam == null){
            YLog.e("handleReqUpdateFolderRight local param error");
            return;
        }

        if (param.getErrcode() == 0){
            ShareFolderChangeNotify changeNotify = new ShareFolderChangeNotify(dirParam, ShareFolderChangeNotify.Type.UPDATE);
            notifyUI(369124352,changeNotify);
        }

        callbackUI(param);
    }


    /**
     * The caller gets a ShareFolderCallback for the parent folder on code 0, and null otherwise.
     */
    public void handleReqListDir(RspParam param){

        String parentDirId = (String)getParam(param.getMsgId());
        if (TextUtils.isEmpty(parentDirId)){
            YLog.e("handleReqListDir local param error");
            return;
        }


        ShareFolderCallback callbackData = null;
        if (param.getErrcode() == 0){

            List<ShareFileDir> shareFileDirs = OrgResponseParser.parseShareFileDirList(parentDirId,param.getParam());
            callbackData = new ShareFolderCallback(parentDirId,shareFileDirs);

        }

        callbackUI(param,callbackData);
    }


    /**
     * On code 0 the stored folder is broadcast as a DELETE. Nothing is removed from the database
     * here.
     */
    public void handleReqDelDir(RspParam param){

        ShareFileDir dirParam = (ShareFileDir)getParam(param.getMsgId());
        if (dirParam == null){
            YLog.e("handleReqDelDir local param error");
            return;
        }


        if (param.getErrcode() == 0){
            ShareFolderChangeNotify changeNotify = new ShareFolderChangeNotify(dirParam, ShareFolderChangeNotify.Type.DELETE);
            notifyUI(369124352,changeNotify);
        }

        callbackUI(param);
    }



    /**
     * Completes a file listing. The stored Pair is a request string and parent path. Parsed files
     * are saved through the version DAO, and the caller always gets a ShareFileCallback, whose
     * list is empty on failure.
     */
    public void handleReqListFile(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.d("handleReqListFile local param error");
            return;
        }

        String reqParam = (String)pair.first;
        String parentPath = (String)pair.second;

        ArrayList<ShareFile> shareFiles = new ArrayList<>();
        if (param.getErrcode() == 0){
            OrgResponseParser.parseShareFileList(reqParam,parentPath,param.getParam(), shareFiles);
            DaoProvider.getVersionDao().saveFiles(shareFiles);
        }

        callbackUI(param,new ShareFileCallback(reqParam,parentPath,shareFiles));
    }


    /**
     * Passes 369098841 to the caller along with the response.
     */
    public void handleReqListFileCallback(RspParam param){
        callbackUI(param,Integer.valueOf(369098841));
    }


    /**
     * On code 0 the upload key from the reply is written into the stored ShareFile before the
     * caller is called back.
     */
    public void handleReqGetShareFileUpId(RspParam param){
        ShareFile shareFile = (ShareFile)getParam(param.getMsgId());
        if (shareFile == null){
            YLog.d("handleReqGetShareFileUpId local param error");
            return;
        }

        if (param.getErrcode() == 0){
            OrgResponseParser.parseUploadFileKey(shareFile,param.getParam());
        }

        callbackUI(param,Integer.valueOf(369098855));

    }

    /**
     * Same parsing as handleReqGetShareFileUpId, reported to the caller with 369098794.
     */
    public void handleReqShareFileCallback(RspParam param){

        ShareFile shareFile = (ShareFile)getParam(param.getMsgId());
        if (param.getErrcode() == 0){
            OrgResponseParser.parseUploadFileKey(shareFile,param.getParam());
        }

        callbackUI(param,Integer.valueOf(369098794));
    }


    /**
     * On code 0 the caller gets Pair(0, list), with an empty list when parsing fails, and the list
     * is kept in the share through setOrgEntities. On failure the pair is null.
     */
    public void handleReqOrgListPair(RspParam param){

        Pair pair = null;
        if (param.getErrcode() == 0){
            List<OrgEntity> list = OrgResponseParser.parseRecommendOrgList(param.getParam());
            if (list == null){
                list = new ArrayList<OrgEntity>();
            }

            pair = Pair.create(0,list);

            getOrgShare().setOrgEntities(list);
        }

        callbackUI(param, Integer.valueOf(369098810),pair);
    }


    /**
     * Same as handleReqOrgListPair, except that the list itself, not a pair, goes to the caller.
     */
    public void handleReqOrgList(RspParam param){
        List<OrgEntity> list = null;
        if (param.getErrcode() == 0){
            list = OrgResponseParser.parseRecommendOrgList(param.getParam());
            if (list == null){
                list = new ArrayList<OrgEntity>();
            }

            getOrgShare().setOrgEntities(list);
        }

        callbackUI(param,list);
    }


    /**
     * The orgId from the request is returned only on code 0. On failure the caller gets null with
     * 369098796.
     */
    public void handleReqOrgLeaveFlag(RspParam param){

        String orgId = null;
        if (param.getErrcode() == 0){
            orgId = (String)getParam(param.getMsgId());
            OrgResponseParser.parseSignResult(param.getParam());
        }

        callbackUI(param,Integer.valueOf(369098796),orgId);
    }

    /**
     * On code 0 the caller gets the stored Integer request value paired with the parsed sign list.
     * Otherwise the pair is null.
     */
    public void handleReqSignList(RspParam param){

        Pair pair = null;
        if (param.getErrcode() == 0){
            List<SignEntry> signs = OrgResponseParser.parseSignList(param.getParam());
            pair = Pair.create((Integer)getParam(param.getMsgId()),signs);
        }

        callbackUI(param,Integer.valueOf(369098797),pair);
    }


    /**
     * On success the result given back is Pair(startIndex, orgs), where startIndex is the stored
     * request value unboxed to int. This lets the caller place the page.
     */
    public void handleReqOrgEntityList(RspParam param){

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                int startIndex = (int)getParam(param.getMsgId());

                ArrayList<OrgEntity> orgEntities = new ArrayList<OrgEntity>();
                OrgResponseParser.parseSearchCateOrgs(param.getParam(),orgEntities);

                Pair pair = Pair.create(startIndex,orgEntities);
                return pair;
            }
        });


    }


    /**
     * The parser fills the share's id list, and that same list object is returned as the result,
     * so the caller and the share hold one list.
     */
    public void handleReqPriceList(RspParam param){

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                OrgResponseParser.parsePriceList(param.getParam(),getOrgShare().getIdList() );
                return getOrgShare().getIdList();
            }
        });
    }


    /**
     * Uses commonHandle's default success and failure handling with no local changes.
     */
    public void handleReqCommon(RspParam param){
        commonHandle(param);
    }


    /**
     * Completes publishing a message. The parser writes server-assigned fields into the stored
     * entity, which is then saved in both the member table and the favorite table.
     */
    public void handlePubLeaveContent(RspParam param){

        final OrgLeaveMsgEntity leaveMsg = (OrgLeaveMsgEntity)getParam(param.getMsgId());
        if (leaveMsg == null){
            YLog.d("handlePubLeaveContent local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                OrgResponseParser.parseLeaveMsgInfo(param.getParam(),leaveMsg);

                DaoProvider.getMemberDao().saveAll(Collections.singletonList(leaveMsg));
                DaoProvider.getFavoriteDao().saveLeaveMsg(leaveMsg);

                return null;
            }
        });


    }


    /**
     * Completes a message-list page for the current user. A timestamp of 0 or less means the first
     * page: a throttle time is recorded under the type and the stored list is replaced. Later
     * pages are appended. Type 1 uses the favorite table and type 2 the draft table.
     */
    public void handleReqLeaveMsgList(RspParam param){

        final OrgLeaveMsgIdsReqBean reqBean = (OrgLeaveMsgIdsReqBean)getParam(param.getMsgId());
        if (reqBean == null){
            YLog.e("handleReqLeaveMsgList local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                List<OrgLeaveMsgEntity> leaveMsgs = new ArrayList<OrgLeaveMsgEntity>();
                OrgResponseParser.parseLeaveMsgList(param.getParam(),leaveMsgs);

                int type = reqBean.getType();
                long startTime = reqBean.getTimestamp();

                if (startTime <= 0){
                    RequestThrottle.getInstance().recordRequest(369098787,
                            DateUtil.currentTime(),type + "");
                }

                // Checked after the throttle record, so an empty first page still counts as a load
                // but leaves the stored list in place.
                if (leaveMsgs.isEmpty()){
                    return null;
                }



                if (type == 1){
                    if (startTime <= 0){
                        DaoProvider.getFavoriteDao().replaceAll(leaveMsgs);
                    }else {
                        DaoProvider.getFavoriteDao().appendAll(leaveMsgs);
                    }
                }else if (type == 2){
                    if (startTime <= 0){
                        DaoProvider.getDraftDao().replaceAll(leaveMsgs);
                    }else {
                        DaoProvider.getDraftDao().appendAll(leaveMsgs);
                    }
                }


                return null;
            }
        });

    }


    /**
     * Same paging rules as handleReqLeaveMsgList for one organization's messages, stored in the
     * label table and keyed by orgId for replacement.
     */
    public void handleReqOrgLeaveMsgList(RspParam param){

        final OrgLeaveMsgIdsReqBean reqBean = (OrgLeaveMsgIdsReqBean)getParam(param.getMsgId());
        if (reqBean == null){
            YLog.e("handleReqOrgLeaveMsgList local param error");
            return;
        }

        commonHandle( param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<OrgLeaveMsgEntity> leaveMsgs = new ArrayList<OrgLeaveMsgEntity>();
                OrgResponseParser.parseLeaveMsgList(param.getParam(),leaveMsgs);

                String orgId = reqBean.getOrgId();
                long startTime = reqBean.getTimestamp();

                if (startTime <= 0){
                    RequestThrottle.getInstance().recordRequest(369098793,
                            DateUtil.currentTime(),orgId);
                }

                if (leaveMsgs.isEmpty()){
                    return null;
                }

                if (startTime <= 0){
                    DaoProvider.getLabelDao().replaceAll(orgId,leaveMsgs);
                }else {
                    DaoProvider.getLabelDao().appendAll(leaveMsgs);
                }


                return null;
            }
        });


    }

    /**
     * Completes a re-send of a message. On code 0 the stored status has bit 0x100 set and every
     * other bit kept, for example 0x3 becomes 0x103. The result is written back and announced.
     */
    public void handleReqReLeaveOrgMsg(RspParam param){

        final LeaveEntity leaveParam = (LeaveEntity)getParam(param.getMsgId());
        if (leaveParam == null){
            YLog.e("handleReqReLeaveOrgMsgImpl local param error");
            return;
        }

        if (param.getErrcode() == 0){

            leaveParam.setStatus(DaoProvider.getContactDao().queryStatus(leaveParam.getId()) | 0x100);
            DaoProvider.getContactDao().updateLeave(leaveParam);

            notifyUI(369098821,leaveParam);
        }

        callbackUI(param,Integer.valueOf(369098821));
    }


    /**
     * Handles a pushed new message. The sender (fiid) becomes the publisher and the current user
     * the target. The message is added to the notify table, the member table and the draft table,
     * and two push flags are set before the count and NOTIFY events go out.
     */
    public void handleLeaveMsgPush(RspParam param){


        OrgLeaveMsgEntity leaveMsg = OrgResponseParser.parseLeaveMsgPush(param.getParam());
        if (leaveMsg != null){

            leaveMsg.setPubUserId(param.getFiid());
            leaveMsg.setTargetUserId(YueyunClient.getSelfId());

            DaoProvider.getCategoryDao().insertNotify(leaveMsg);
            PushSettings.getInstance().setLeaveMsgPush(SdkInitializer.getAppContext(), true);

            DaoProvider.getMemberDao().saveAll(Collections.singletonList(leaveMsg));
            DaoProvider.getDraftDao().saveLeaveMsg(leaveMsg);
            PushSettings.getInstance().setLeaveMsgTitleRed(SdkInitializer.getAppContext(),true);

            notifyUI(369125632);

            LeaveMsgChangeNotify changeNotify = new LeaveMsgChangeNotify(leaveMsg,LeaveMsgChangeNotify.ChangeType.NOTIFY);
            notifyUIObj(369125120,changeNotify);
        }


    }


    /**
     * Only sends UI event 369098822; the payload is not read.
     */
    public void handleLeaveMsgAck(RspParam param){
        notifyUI(369098822);
    }


    /**
     * Completes a message-detail request. An empty body only sets the detail flag for the message
     * id, while a non-empty one is stored as detail text. Either way, the stored message is
     * reloaded and broadcast as an UPDATE.
     */
    public void handleReqLeaveContent(RspParam param){
        final String msgId = (String)getParam(param.getMsgId());
        if (TextUtils.isEmpty(msgId)){
            YLog.e("handleReqLeaveContent local param error");
            return;
        }


        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                String content = OrgResponseParser.parseLeaveContent(param.getParam());
                if (TextUtils.isEmpty(content)){
                    DaoProvider.getMemberDao().setDetailFlag(msgId);
                }else {
                    DaoProvider.getMemberDao().updateDetailText(msgId,content);
                }

                OrgLeaveMsgEntity entity = DaoProvider.getMemberDao().getMsg(msgId);

                LeaveMsgChangeNotify changeNotify = new LeaveMsgChangeNotify(entity,LeaveMsgChangeNotify.ChangeType.UPDATE);
                notifyUIObj(369125120,changeNotify);

                return null;
            }
        });


    }


    /**
     * Stores a pushed or fetched reply. An existing message is updated in place. A new one is
     * inserted and then requested in full through reqLeaveMsgInfos with no callback. The stored
     * message is then broadcast as an UPDATE.
     */
    public void handleReqLeaveInfo(RspParam param){

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                OrgLeaveMsgEntity leaveMsg = OrgResponseParser.parseLeaveReplay(param.getParam());
                if (leaveMsg != null){

                    if (DaoProvider.getMemberDao().hasMsg(leaveMsg.getMsgId())){
                        DaoProvider.getMemberDao().updateReply(leaveMsg);
                    }else {
                        DaoProvider.getMemberDao().insertReply(leaveMsg);

                        List<OrgLeaveMsgEntity> listMsg = new ArrayList<OrgLeaveMsgEntity>();
                        listMsg.add(leaveMsg);
                        LeaveMsgServiceProcess.getInstance().reqLeaveMsgInfos(listMsg,null);
                    }

                    OrgLeaveMsgEntity entity = DaoProvider.getMemberDao().getMsg(leaveMsg.getMsgId());

                    LeaveMsgChangeNotify changeNotify = new LeaveMsgChangeNotify(entity,LeaveMsgChangeNotify.ChangeType.UPDATE);
                    notifyUIObj(369125120,changeNotify);
                }

                return null;
            }
        });


    }


    /**
     * Handles a reply push the same way as handleReqLeaveInfo. It also adds the message to the
     * notify and label tables, sets the push flag and marks the message read before sending the
     * count event and a NOTIFY change.
     */
    public void handleLeaveMsgNotify(RspParam param){

        OrgLeaveMsgEntity leaveMsg = OrgResponseParser.parseLeaveReplay(param.getParam());
        if (leaveMsg != null){

            DaoProvider.getCategoryDao().insertNotify(leaveMsg);
            PushSettings.getInstance().setLeaveMsgPush(SdkInitializer.getAppContext(), true);

            DaoProvider.getLabelDao().saveLeaveMsg(leaveMsg);
            if (DaoProvider.getMemberDao().hasMsg(leaveMsg.getMsgId())){
                DaoProvider.getMemberDao().updateReply(leaveMsg);
            }else {
                DaoProvider.getMemberDao().insertReply(leaveMsg);

                List<OrgLeaveMsgEntity> listMsg = new ArrayList<OrgLeaveMsgEntity>();
                listMsg.add(leaveMsg);
                LeaveMsgServiceProcess.getInstance().reqLeaveMsgInfos(listMsg,null);
            }

            DaoProvider.getMemberDao().setReadFlag(leaveMsg.getMsgId(), true);
            notifyUI(369125632);

            OrgLeaveMsgEntity entity = DaoProvider.getMemberDao().getMsg(leaveMsg.getMsgId());

            LeaveMsgChangeNotify changeNotify = new LeaveMsgChangeNotify(entity,LeaveMsgChangeNotify.ChangeType.NOTIFY);
            notifyUIObj(369125120,changeNotify);
        }
    }


    /**
     * Completes sending a reply. The parser writes the handling time into the stored entity, which
     * goes to the label table and is then updated or inserted in the member table by the same rule
     * as handleReqLeaveInfo.
     */
    public void handleSendReplayMsg(RspParam param){

        final OrgLeaveMsgEntity leaveMsg = (OrgLeaveMsgEntity)getParam(param.getMsgId());
        if (leaveMsg == null){
            YLog.e("handleSendReplayMsgImpl local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                OrgResponseParser.parseLeaveHandleTime(param.getParam(),leaveMsg);
                DaoProvider.getLabelDao().saveLeaveMsg(leaveMsg);
                if (DaoProvider.getMemberDao().hasMsg(leaveMsg.getMsgId())){
                    DaoProvider.getMemberDao().updateReply(leaveMsg);
                }else {
                    DaoProvider.getMemberDao().insertReply(leaveMsg);

                    List<OrgLeaveMsgEntity> listMsg = new ArrayList<OrgLeaveMsgEntity>();
                    listMsg.add(leaveMsg);
                    LeaveMsgServiceProcess.getInstance().reqLeaveMsgInfos(listMsg,null);
                }

                OrgLeaveMsgEntity entity = DaoProvider.getMemberDao().getMsg(leaveMsg.getMsgId());

                LeaveMsgChangeNotify changeNotify = new LeaveMsgChangeNotify(entity,LeaveMsgChangeNotify.ChangeType.UPDATE);
                notifyUIObj(369125120,changeNotify);

                return null;
            }
        });

    }




    /**
     * On code 0 the stored Pair of contentId and a Boolean state records whether the current user
     * has praised that content.
     */
    public void handleReqContentPraise(RspParam param){

        Pair pair = (Pair)getParam(param.getMsgId());
        if (pair == null){
            YLog.e("handleReqContentPraise local param error");
            return;
        }

        if (param.getErrcode() == 0){

            String contentId = (String)pair.first;

            // The cast to boolean unboxes the stored Boolean.
            boolean state = (boolean )pair.second;

            DaoProvider.getMessageDao().updatePariseByMe(state,contentId);
        }

        callbackUI(param,Integer.valueOf(369098816));
    }


    /**
     * On code 0, praise and read counts are written for each parsed content item.
     */
    public void handlePraiseNotify(RspParam param){

        if (param.getErrcode() == 0){

            List<OrganizeContent> contents = new ArrayList<OrganizeContent>();
            OrgResponseParser.parseContentReadCounts(param.getParam(),contents);

            // Taken once before the loop, so every item in one reply gets the same update time.
            long currTime = DateUtil.currentTime();
            for (OrganizeContent content: contents) {
                // 覆盖后，赞和已读消息数也会更新
                DaoProvider.getMessageDao().updateReadInfo(content.getContentId(),content.getPariseCount(),content.getReadCount(),currTime);
            }

        }

        callbackUI(param);
    }


    public void handleReqOrgContentComment(RspParam param){
        callbackUI(param);
    }


    /**
     * Records an upload's outcome on the file row keyed by initFileId: 2 on code 0 and 3
     * otherwise. With no stored ShareFile, nothing is written and the caller is not answered.
     */
    public void handleShareFileResult(RspParam param){

        ShareFile shareFile = (ShareFile)getParam(param.getMsgId());
        if (shareFile == null){
            return;
        }

        if (param.getErrcode() == 0){
            DaoProvider.getVersionDao().updateStatus(shareFile.getInitFileId(), 2);
        }else {
            DaoProvider.getVersionDao().updateStatus(shareFile.getInitFileId(), 3);
        }

        callbackUI(param);
    }


    public void handleOrgArticlePub(RspParam param){

        // Set before parsing, so even a push that fails to parse turns this flag on.
        PushSettings.getInstance().setMySubRed(YueyunClient.getAppContext(),true);

        final OrgArtical orgArtical = OrgResponseParser.parseOrgArticalPush(param.getParam());
        if (orgArtical != null){

            DaoProvider.getOrgDao().save(orgArtical);
            DaoProvider.getNoticeDao().saveArtical(orgArtical);

            // After the article is saved, its full content is requested. Only a successful load
            // sends 369098761 with the stored row read back from the notice table.
            YueyunClient.getArticalService().reqArticleOne(orgArtical.getContentId(), orgArtical.getPubTime(), new INotifyCallBack() {
                @Override
                public void notifyCallBack(Object o) {
                    UIData uiData = (UIData)o;
                    onArticleLoaded(uiData);
                }

                private void onArticleLoaded(UIData uiData){

                    if (uiData.isRspSuccess()){

                        OrgArtical dbOrgArti = DaoProvider.getNoticeDao().queryArtical(orgArtical.getOrgId(), orgArtical.getContentId(),orgArtical.getPubTime());
                        notifyUI(369098761,dbOrgArti);
                    }

                }

            });

        }

    }


    /**
     * Completes an article-id list request for an organization. A parsed list is saved, and the
     * throttle time is recorded even when parsing fails. Code 21 removes the organization.
     */
    public void handleOrgContentIds(RspParam param){

        final String orgId = (String)getParam(param.getMsgId());
        if (TextUtils.isEmpty(orgId)){
            YLog.e("handleOrgContentIds local param error");
            return;
        }


        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<OrgArtical> articalList = OrgResponseParser.parseOrgArticalList(param.getParam());
                if (articalList != null){
                    DaoProvider.getNoticeDao().saveArticals(orgId,articalList);
                }

                RequestThrottle.getInstance().recordRequest(369098762, DateUtil.currentTime(), orgId);
                return null;
            }


            @Override
            public Object onFailure() {

                if (param.getErrcode() == 21){
                    disbandOrganize(orgId);
                }

                return null;
            }
        });

    }



    /**
     * Completes publishing an article. On success the stored article is saved and then fetched in
     * full with reqArticleOne, following the same path as handleOrgArticlePub.
     */
    public void handleOrgContentPub(RspParam param){

        final OrgArtical orgArtical = (OrgArtical)getParam(param.getMsgId());
        if (orgArtical == null){
            YLog.e("handleOrgContentPub local param error");
            return;
        }

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                DaoProvider.getNoticeDao().saveArtical(orgArtical);


                YueyunClient.getArticalService().reqArticleOne(orgArtical.getContentId(), orgArtical.getPubTime(), new INotifyCallBack() {
                    @Override
                    public void notifyCallBack(Object o) {
                        UIData uiData = (UIData)o;
                        onArticleLoaded(uiData);
                    }

                    private void onArticleLoaded(UIData uiData){

                        if (uiData.isRspSuccess()){
                            OrgArtical dbOrgArti = DaoProvider.getNoticeDao().queryArtical(orgArtical.getOrgId(), orgArtical.getContentId(),orgArtical.getPubTime());
                            notifyUI(369098761,dbOrgArti);
                        }

                    }

                });

                return null;
            }
        });

    }



    /**
     * Handles a push that a member joined or left. The reply gives orgId and a type, and the
     * member is the sender (fiid). Type 1 saves a type-20 notice and adds the member, and type 2
     * saves a type-50 notice and removes them. The notice is saved for any type.
     */
    public void handleMemberChangePush(RspParam param){

        Pair pair = OrgResponseParser.parseOrgIdIntPair(param.getParam());
        if (pair != null){
            String orgId = (String)pair.first;
            int type = (int)pair.second;
            int userId = param.getFiid();

            OrgMemberEntry entity = new OrgMemberEntry();
            entity.setOrgId(orgId);
            entity.setUserId(userId);

            ApplyEntry applyEntry = new ApplyEntry();
            applyEntry.setOrgId(orgId);
            applyEntry.setTimeStamp(String.valueOf(DateUtil.currentTime()));
            applyEntry.setUserId(userId);

            if (type == 1){
                applyEntry.setType(20);
                DaoProvider.getReadStateDao().addUser(orgId,userId);
            }else if(type == 2){
                applyEntry.setType(50);
                DaoProvider.getReadStateDao().removeUser(orgId,userId);
            }

            DaoProvider.getSessionDao().saveApplyEntry(applyEntry);
            notifyUI(369098781);


            // Only type 1 maps to ADD, so any other type, including those that changed no
            // membership above, is broadcast as a DELETE.
            OrgUserChangeNotify changeNotify = new OrgUserChangeNotify(orgId,
                    type == 1?OrgUserChangeNotify.Type.ADD:OrgUserChangeNotify.Type.DELETE,entity);
            notifyUIObj(369123840,changeNotify);

        }
    }


    /**
     * On success the parsed message list is saved into the member table with no UI event.
     */
    public void handleLeaveMsgListAck(RspParam param){

        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<OrgLeaveMsgEntity> leaveMsgs = OrgResponseParser.parseOrgLeaveMsgList(param.getParam());
                DaoProvider.getMemberDao().saveAll(leaveMsgs);
                return null;
            }
        });
    }


    /**
     * 废弃
     */
    @Deprecated
    public void handleDeprecatedNoop(RspParam param){

    }


}
