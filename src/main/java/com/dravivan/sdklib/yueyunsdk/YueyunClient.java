/*
 * Central entry point of the SDK. A one-time init sets versions, starts the core initializer,
 * caches one instance of each feature service in static fields, registers screen and activity
 * lifecycle hooks and starts vendor push. Static getters then hand out those cached services,
 * which are null until init has run. An activity counter fed by the lifecycle hooks detects moves
 * between foreground and background: the heartbeat stops in the background, and on return it
 * restarts and may ask for an auto-login. Session helpers pass login, account switching and
 * per-user database work on to other managers.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.component.filehttp.FileHttpManager;
import com.dravivan.sdklib.filetransfer2.FileTransferManager;
import com.dravivan.sdklib.protocol.HeartbeatScheduler;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.ScreenStateReceiver;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.module.artical.service.ArticalManager;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.module.circle.service.CircleManager;
import com.dravivan.sdklib.module.classes.service.ClassManager;
import com.dravivan.sdklib.module.content.service.ContentManager;
import com.dravivan.sdklib.module.ent.service.EntManager;
import com.dravivan.sdklib.module.entold.service.EnterpriseManager;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.ent.service.GroupManager;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.org.process.OrgServiceLocator;
import com.dravivan.sdklib.circle.CircleServiceProvider;
import com.dravivan.sdklib.property.PropertyServiceLocator;
import com.dravivan.sdklib.push.provider.PushServiceProvider;
import com.dravivan.sdklib.yueyunsdk.artical.IArticalService;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;
import com.dravivan.sdklib.yueyunsdk.classes.IClassService;
import com.dravivan.sdklib.yueyunsdk.component.file.http.IFileHttpManager;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.IFTransManager;
import com.dravivan.sdklib.yueyunsdk.content.IContentService;
import com.dravivan.sdklib.yueyunsdk.ent.IEntService;
import com.dravivan.sdklib.yueyunsdk.friend.IFriendService;
import com.dravivan.sdklib.yueyunsdk.group.IGroupService;
import com.dravivan.sdklib.yueyunsdk.im.IImService;
import com.dravivan.sdklib.yueyunsdk.impartcircle.IPGCircleService;
import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.org.IOrgService;
import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;
import com.dravivan.sdklib.yueyunsdk.push.IPushService;
import com.dravivan.sdklib.yueyunsdk.thpart.IThPartService;
import com.dravivan.sdklib.yueyunsdk.thpart.service.ThPartManager;
import com.dravivan.sdklib.yueyunsdk.thirdpartypush.huawei.HuaweiPushRegister;
import com.dravivan.sdklib.yueyunsdk.thirdpartypush.oppo.OppoPushRegister;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class YueyunClient {

    /**
     * Created lazily by getInstance; init, the lifecycle hooks and isForeground live on it, while
     * every service getter is static.
     */
    private static YueyunClient instance;
    /**
     * Set only at the very end of init, so a start-up that throws part way leaves it false and the
     * next init call reruns every step.
     */
    private static boolean inited;
    /**
     * Started activities minus stopped ones; the changes from 0 to 1 and from 1 to 0 mark
     * foreground and background.
     */
    private static int activityCounter;
    /**
     * True before any lifecycle event arrives, so the app counts as foreground right after init.
     */
    private boolean isForeground = true;

    /**
     * Application context saved by init; null before it.
     */
    private static Context appContext;
    private static IAuthService authService;
    private static IFriendService friendService;
    private static IImService imService;
    private static IGroupService groupService;
    private static IClassService classService;
    private static IContentService contentService;
    private static IEntService entService;
    private static com.dravivan.sdklib.yueyunsdk.entold.IEntService oldEntService;
    private static IThPartService thPartService;
    private static IOrgService orgService;
    private static ICircleService circleService;
    private static IArticalService articalService;
    private static IPushService pushService;
    private static IPGCircleService pgCircleService;
    private static IPropertyService propertyService;

    public static YueyunClient getInstance() {
        if (null== instance) {
            synchronized(YueyunClient.class) {
                if (instance == null) {
                    instance = new YueyunClient();
                }
            }
        }

        return instance;
    }

    /**
     * Uses the versions and debug flag already set in YueyunConfigs.
     */
    public synchronized void init(final Context context) {
        // Passes the current YueyunConfigs values back in, so they are rewritten with themselves.
        init(context, YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION, YueyunConfigs.IS_DEBUG);
    }

    public void init(final Context context, String mainVersion, String subVersion, boolean isDebug) {
        // Runs ahead of the inited check, so each call reinitializes logging even when the rest is
        // skipped.
        YLog.init(context);
        // A repeated call changes nothing else: the versions and debug flag passed here are
        // ignored.
        if (inited) {
            YLog.d("YueyunClient is inited");
            return;
        }

        YueyunConfigs.IS_DEBUG = isDebug;
        YueyunConfigs.APP_MAIN_VERSION = mainVersion;
        YueyunConfigs.APP_SUB_VERSION = subVersion;
        // Only the application context is kept, which outlives any Activity passed in and is what
        // the Application casts below rely on.
        appContext = context.getApplicationContext();
        SdkInitializer.getInstance().init(appContext);

        // Each slot is filled once from its manager's singleton or locator; the matching getters
        // return these same objects.
        authService = AccountManager.getInstance();
        friendService = UserInfoManager.getInstance();
        imService = ImManager.getInstance();
        groupService = GroupManager.getInstance();
        oldEntService = EnterpriseManager.getInstance();
        orgService = OrgServiceLocator.getOrgService();
        classService = ClassManager.getInstance();
        contentService = ContentManager.getInstance();
        articalService = ArticalManager.getInstance();
        entService = EntManager.getInstance();
        circleService = CircleManager.getInstance();
        pgCircleService = CircleServiceProvider.getCircleService();
        pushService = PushServiceProvider.getPushService();
        thPartService = ThPartManager.getService();
        propertyService = PropertyServiceLocator.getPropertyService();
        ScreenStateReceiver.getInstance().register();

        // Receives the application context, which is cast to Application, so init may be given
        // an Activity as well.
        initHeartbeat(appContext);

        // Vendor push: the register of this device's maker starts (the no-op default on other makers).
        YueyunPush.getYueyunPushInstance()
                .register(YueyunPush.MobileType.HUAWEI, HuaweiPushRegister.getHuaweiPushRegisterInstance())
                .register(YueyunPush.MobileType.OPPO, OppoPushRegister.getOppoPushRegisterInstance())
                .initPush((Application) appContext);

        inited = true;
    }

    /**
     * 游客登录
     * @return
     */
    public static boolean isTouristLogin() {
        // Returns SdkInitializer's account-logged-in flag as is.
        return SdkInitializer.getInstance().isAccountLoggedIn();
    }

    /**
     * 获取协议连接状态
     */
    public static int getProtocolStatus() {
        return ProtocolManager.getInstance().getConnectStatus();
    }

    /**
     * This and the other cached service getters return null until init has run.
     */
    public static IAuthService getAuthService() {
        return authService;
    }

    public  static IArticalService getArticalService() {
        return articalService;
    }

    public static IFriendService getFriendService() {
        return friendService;
    }

    public static IImService getImService() {
        return imService;
    }

    public static IGroupService getGroupService() {
        return groupService;
    }

    public static IClassService getClassSercice() {
        return classService;
    }

    public static IPropertyService getPropertySercice() {
        return propertyService;
    }

    public static IPGCircleService getPgCircleService() {
        return pgCircleService;
    }

    public static IOrgService getOrgService() {
        return orgService;
    }

    public static IContentService getContentService() {
        return contentService;
    }

    public static IEntService getEntService() {
        return entService;
    }

    public static com.dravivan.sdklib.yueyunsdk.entold.IEntService getOldEntService() {
        return oldEntService;
    }

    public static ICircleService getCircleService() {
        return circleService;
    }

    @Deprecated
    public static IPushService getPushService() {
        return pushService;
    }

    /**
     * Unlike the cached services, this and getFileHttpManager look up their manager on each call,
     * so they don't depend on init.
     */
    public static IFTransManager getFTransManager() {
        return FileTransferManager.getInstance();
    }

    public static IThPartService getThPartService() {
        return thPartService;
    }

    /**
     * Replaces the service that init stored; a value set before init is overwritten by it, while
     * one set after stays.
     */
    public static void setThPartService(IThPartService thPartService) {
        YueyunClient.thPartService = thPartService;
    }

    public static IFileHttpManager getFileHttpManager() {
        return FileHttpManager.getInstance();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Leaves inited true, so a later init call still returns early.
     */
    public static void release(){
        SdkInitializer.getInstance().release();
    }

    /**
     * 切换账号
     */
    public static void switchAccount(Context context){
         SdkInitializer.getInstance().switchAccount(context);
    }

    /**
     * 登录状态
     */
    public static boolean isLoginStatus(){
        YLog.d("dbg","methodName:isLoginStatus,"+"param");
        // Reads the login state with the context saved by init; the debug lines around it trace
        // entry and result.
        boolean result = ProtocolManager.isLoggedIn(appContext);
        YLog.d("dbg","methodName:isLoginStatus,"+"result:"+result+" "+"end");

        return result;
    }

    /**
     * Goes through getAuthService, so before init the null service throws NullPointerException;
     * getSelfInfo behaves the same.
     */
    public static int getSelfId() {
        return getAuthService().getSelfId();
    }

    public static UserEntity getSelfInfo() {
        return getAuthService().getSelfInfo();
    }

    /**
     * Opens the database for the given user id through DatabaseManager; releaseDatabase below is
     * its counterpart.
     */
    public static void initDatabase(int userId) {
        DatabaseManager.getInstance().openUserDatabase(userId);
    }

    public static void releaseDatabase() {
        DatabaseManager.getInstance().releaseDatabase();
    }

    private void initHeartbeat(final Context context) {
        // Throws ClassCastException unless given an Application, which is why init passes the
        // application context.
        Application app = (Application) context;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The first started activity means the app has come to the foreground: starting A
                // then B gives counts 1 and 2, and only A's start fires the change.
                if (activityCounter == 0) {
                    YLog.d("YueyunClient", "in Foreground");
                    onAppBackgroundChanged(true);
                }
                activityCounter++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Checked before the decrement, so only the stop that takes the count from 1 to 0
                // reports background; stopping B then A gives 1 then 0, firing on A.
                if (activityCounter == 1) {
                    YLog.d("YueyunClient", "in Background");
                    onAppBackgroundChanged(false);
                }
                activityCounter--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                YLog.d("YueyunClient", "saveInstance " + activityCounter);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Records the state for isForeground and drives the heartbeat: off in the background, on in
     * the foreground.
     */
    private void onAppBackgroundChanged(boolean isForeground) {
        this.isForeground = isForeground;
        if (!isForeground) {
            HeartbeatScheduler.getInstance().stopHeartbeat();
        } else {
            HeartbeatScheduler.getInstance().startHeartbeat();
            // Auto-login is requested only when the network is up, a login is recorded and
            // wasConnectedOnce is false; it passes no callback.
            if (ZNetWork.getInstance().isNetworkAvailable() && ProtocolManager.isLoggedIn(appContext)) {
                if (!ProtocolManager.wasConnectedOnce()) {
                    getAuthService().reqAutoLogin(null);
                }
            }
        }
    }

    public boolean isForeground() {
        return isForeground;
    }
}
