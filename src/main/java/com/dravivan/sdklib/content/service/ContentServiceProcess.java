/*
 * Handles the content service's incoming data, which is home-list replies and pushed articles. A
 * home reply is parsed into a timestamp and a list. The timestamp is written to the "share_data"
 * preferences under "home_timestamp", and the list is reversed and saved through the account DAO,
 * where ContentService later reloads it. A pushed article turns on the hot push flag, is recorded
 * as a recommendation and saved, and is then published to listeners registered under notifier 54.
 * ContentProcess reaches both handlers by dispatching on the response cid.
 */
package com.dravivan.sdklib.content.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.dravivan.sdklib.artical.db.DaoFactory;
import com.dravivan.sdklib.json.parser.JsonEntityParser;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.content.json.ContentListParser;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.content.constant.ContentDefine;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.Collections;
import java.util.List;

public class ContentServiceProcess extends BaseServiceProcess implements ContentDefine{
    private static final String TAG = ContentServiceProcess.class.getSimpleName();

    @Override
    public BaseServiceShare getServiceShare() {
        return ContentServiceShare.getInstance();
    }

    private static volatile ContentServiceProcess instance =null;
    private ContentServiceProcess(){
    }

    public static ContentServiceProcess getInstance(){
        if (instance == null){
            synchronized (ContentServiceProcess.class){
                if (instance == null){
                    instance = new ContentServiceProcess();
                }
            }
        }
        return instance;
    }

    public void handleHomeRsp(final RspParam rspParam){
        YLog.d(TAG, "ContentProcess :taskProcess");
        // The work runs in the RspHandle's onSuccess, which returns null because it has no result
        // to pass on.
        commonHandle(rspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                Pair<String, List<ContentArtical>> pair = ContentListParser.parseHomeList(rspParam.getParam());
                // A null pair, produced by null or malformed JSON, stores nothing, not even the
                // timestamp.
                if (null != pair) {
                    List<ContentArtical> contentArticalList = pair.second;
                    if (null != contentArticalList) {

                        SharedPreferences preferences = YueyunClient.getAppContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("home_timestamp", pair.first);
                        // commit writes synchronously, so the timestamp is on disk before the list
                        // is saved.
                        editor.commit();

                        // The list is reversed in place before saving: for example, a reply of A,
                        // B, C is saved as C, B, A.
                        Collections.reverse(contentArticalList);
                        DaoProvider.getAccountDao().saveAll(contentArticalList);

                    }
                }
                return null;
            }
        });
    }

    public void handleArticalPush(RspParam rspParam){
        // The hot flag is set on every push, before the payload is parsed.
        PushSettings.getInstance().setMyHotRed(YueyunClient.getAppContext(), true);
        Artical artical = JsonEntityParser.parseArtical(rspParam.getParam());
        // Both stores are written before listeners on notifier 54 are notified.
        DaoProvider.getTagDao().addRecommend(artical);
        DaoFactory.getArticalDao().saveArtical(artical);
        notifyUIObj(54, artical);
    }


    @Override
    public int getServiceId() {
        return 32;
    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    protected void syncModuleData() {

    }
}
