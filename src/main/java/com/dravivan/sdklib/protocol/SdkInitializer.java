/*
 * Singleton that starts the SDK and tears it down. init runs once per initialised cycle: it keeps
 * the application context, loads configs and logging, brings up the protocol channel, network and
 * database, registers service modules by reflection, and may start an auto-login. release undoes
 * this and clears the flag so init can run again. switchAccount logs the user out and drops
 * per-user state but leaves the SDK initialised. registerModules also fills the arrays that
 * getMids and getSortOrder expose.
 */
package com.dravivan.sdklib.protocol;

import android.content.Context;

import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.core.startup.StartupInitializer;
import com.dravivan.sdklib.filetransfer2.FileTransferManager;
import com.dravivan.sdklib.engine.dispatch.ProcessRegistry;
import com.dravivan.sdklib.netqueue.NetSender;
import com.dravivan.sdklib.artical.impl.ArticalProcess;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.auth.service.AuthProcess;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.chat.process.CallbackHub;
import com.dravivan.sdklib.chat.process.ImMessageProcess;
import com.dravivan.sdklib.circle.impl.ChatManager;
import com.dravivan.sdklib.circle.impl.CircleProcess;
import com.dravivan.sdklib.content.service.ContentProcess;
import com.dravivan.sdklib.ent.service.GroupManager;
import com.dravivan.sdklib.friend.process.FriendProcess;
import com.dravivan.sdklib.friend.process.UserInfoManager;
import com.dravivan.sdklib.group.FileManager;
import com.dravivan.sdklib.group.FileProcess;
import com.dravivan.sdklib.org.process.OrgProcess;
import com.dravivan.sdklib.org.process.OrgServiceLocator;
import com.dravivan.sdklib.property.PropertyProcess;
import com.dravivan.sdklib.push.provider.PushServiceProvider;
import com.dravivan.sdklib.circle.CircleResponseProcess;
import com.dravivan.sdklib.circle.CircleServiceProvider;
import com.dravivan.sdklib.yueyunsdk.ProductConfig;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.thpart.service.ThPartProcess;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.dravivan.sdklib.yueyunsdk.utils.YResource;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class SdkInitializer {
	private boolean initialized;

	/**
	 * Static so other classes can reach it through getAppContext. It holds the application context
	 * rather than the caller's, so no Activity is kept alive, and it is null until init runs.
	 */
	private static Context appContext;
	
	/**
	 * Slot n-1 holds the mid of the module given sort n. Slots never assigned stay 0, and both
	 * arrays have room for 50 entries.
	 */
	private int[] sortOrder = new int[50];
	
	/**
	 * mids[i] is the mid of the i-th entry in registerModules' list. An entry whose class is
	 * missing leaves its slot at 0.
	 */
	private int[] mids = new int[50];
	
	private SdkInitializer() {
	}
	
	private static SdkInitializer instance;
	
	public static SdkInitializer getInstance() {
		if (instance == null) {
			synchronized (SdkInitializer.class) {
				if (instance == null) {
					instance = new SdkInitializer();
				}
			}
		}
		
		return instance;
	}

	public int[] getSortOrder() {
		return sortOrder;
	}

	public int[] getMids() {
		return mids;
	}

	public void init(Context context){
		
		// The flag is set only after every step has run, so if a step throws, the next call starts
		// over from the top.
		if (initialized) {
			return;
		}
		
		//全局Context
		appContext = context.getApplicationContext();
		YLog.init(appContext);

		YLog.protocolLog("initSdk");
		//配置初始化
		YueyunConfigs.init();
		ProductConfig.init(appContext);
		//加载线程
		HandlerUtil.getMainHandler();
		
		HeartbeatScheduler.getInstance().release();
		
		StartupInitializer.init();
		
		//消息通道初始化
		ProtocolManager.init(appContext, YueyunConfigs.IS_DEBUG);
		
		//网络通道初始化
		ZNetWork.getInstance().init(appContext);
		
		//数据库初始化
		DatabaseManager.init(appContext);
		
		//注册SDK服务的模块
		registerModules();
		
		// No separator is added: the package "com.example.app" gives
		// "com.example.appaction.finish".
		YueyunConfigs.ACTION_FINISH = appContext.getPackageName() + "action.finish";
		
		//自动登录
		autoLoginIfNeeded();
		
		initialized = true;
		
		YLog.protocolLog("initSdk complete");
	}

	private void autoLoginIfNeeded() {
		// Auto-login is requested only when there is a network, a stored login and no earlier
		// connection.
		if (ZNetWork.getInstance().isNetworkAvailable() && ProtocolManager.isLoggedIn(appContext)
				&& !ProtocolManager.wasConnectedOnce()) {
			AccountManager.getService().reqAutoLogin(null);
		}
	}

	public synchronized void release() {
		YLog.protocolLog("release");
		if (!initialized) {
			return;
		}

		//设置自动重连次数为0
		NetSender.getInstance().resetReconnectCount();
		//清除NetSender分发器
		NetSender.getInstance().setDispatcher(null);

		//清除所有SDK的监听回调
		clearAllCallbacks();

		//释放数据库
		DatabaseManager.getInstance().releaseDatabase();
		// The record database is released only here; switchAccount keeps it.
		DatabaseManager.getInstance().releaseRecordDatabase();

		//清除缓存
		ClientCleaner.clearCache();

		//清除请求
		RequestThrottle.reset();

		//释放FileTransferManager
		FileTransferManager.getInstance().release();

		//注销屏幕的广播接收者
		ScreenStateReceiver.getInstance().unregister();

		//重置为未登录
		ProtocolManager.getInstance().releaseProtocol();

		initialized = false;
	}

	/**
	 * Returns ProtocolManager's tourist-login flag.
	 */
	public boolean isAccountLoggedIn() {
		return ProtocolManager.getInstance().isTouristLogin();
	}

	/**
	 * 注销直接切换登录或者直接退出登录，而不用退出
	 *
	 * @param context
	 *
	 */
	public synchronized void switchAccount(Context context) {
		// Unlike release, this leaves initialized true and keeps the screen receiver and the
		// protocol channel up, so a new login needs no second init.
		YLog.protocolLog("switchAccount logout: iid=" + ProtocolManager.getUserId());
		if (!initialized) {
			return;
		}

		//设置自动重连次数为0
		NetSender.getInstance().resetReconnectCount();
		//清除NetSender分发器
		NetSender.getInstance().setDispatcher(null);

		//清除所有SDK的监听回调
		clearAllCallbacks();

		//清除用户的私密的数据库
		DatabaseManager.getInstance().releaseDatabase();
		//清空账号信息
		ProtocolManager.logout(context.getApplicationContext());

		//清除缓存
		ClientCleaner.clearCache();

		//清除请求
		RequestThrottle.reset();

		//释放FileTransferManager
		FileTransferManager.getInstance().release();
}

	private void clearAllCallbacks() {
		AccountManager.getService().clearCallbacks();
		ChatManager.getService().clearCallbacks();
		GroupManager.getService().clearCallbacks();
		UserInfoManager.getService().clearCallbacks();
		FileManager.getService().clearCallbacks();
		CallbackHub.getService().clearCallbacks();
		OrgServiceLocator.getOrgService().clearCallbacks();
		PushServiceProvider.getPushService().clearCallbacks();
		CircleServiceProvider.getCircleService().clearCallbacks();
	}

	/**
	 * 每项格式为 类名:十六进制mid:排序
	 */
	@SuppressWarnings("unchecked")
	private void registerModules(){
		// Each entry has the form "class:hex mid:sort". ":12:0" gives mid 0x12 = 18 with no
		// ordering. FriendProcess ":13:1" puts mid 19 in sortOrder[0], and FileProcess (23) and
		// ImMessageProcess (21) follow in slots 1 and 2.
		List<String> prolist = new ArrayList<String>();
		prolist.add(AuthProcess.class.getName()+":12:0");//账号

		prolist.add(ThPartProcess.class.getName()+":70:0");//第三方登录及绑定

		prolist.add(ArticalProcess.class.getName()+":18:0");//文章
		prolist.add(OrgProcess.class.getName()+":16:0");//组织机构
		prolist.add(ContentProcess.class.getName()+":20:0");//推荐内容
        prolist.add(com.dravivan.sdklib.classservice.ContentProcess.class.getName()+":21:0");//推荐内容
		prolist.add(CircleProcess.class.getName()+":14:0");//圈子
		prolist.add(PropertyProcess.class.getName()+":22:0");//系统属性
		prolist.add(CircleResponseProcess.class.getName()+":26:0");//物业回执
		
		prolist.add(FriendProcess.class.getName()+":13:1");//好友
		prolist.add(FileProcess.class.getName()+":17:2");//文件
		prolist.add(ImMessageProcess.class.getName()+":15:3");//聊天
		
		// Modules from the module_configs string-array resource are appended after the built-in
		// ones in the same format, so they take the mids slots that come after them.
		String[] arry = YResource.getStringArray("module_configs");
		
		if(arry != null && arry.length > 0){
			for(int i=0;i<arry.length;i++){
				prolist.add(arry[i]);
				YLog.protocolLog("outer module " + i + ":" + arry[i]);
			}			
		}else{
			YLog.protocolLog("no outer module");
		}
		
		String[] prosoure = null;
		
		// The try wraps the whole loop. A bad number, a missing no-argument constructor or a 51st
		// entry throws, is logged, and stops all remaining registrations. A missing class only
		// skips its own entry.
		try {
			for(int i=0;i<prolist.size();i++){
				prosoure = prolist.get(i).split(":");
				
				YLog.protocolLog("class:" +prosoure[0]);
				
				Class<? extends TaskProcess> clazz;
				try {
					clazz = (Class<? extends TaskProcess>) Class.forName(prosoure[0]);
				} catch (ClassNotFoundException e) {
					YLog.protocolLog("service class is null:" + prosoure[0]);
					YLog.e(e);
					continue;
				}
				Constructor<? extends TaskProcess> cs = clazz.getDeclaredConstructor();  
				// setAccessible lets modules keep a private no-argument constructor.
				cs.setAccessible(true);
				TaskProcess process = cs.newInstance();
				int mid = Integer.parseInt(prosoure[1], 16);
				mids[i] = mid;
				ProcessRegistry.INSTANCE.register(mid, process);

				int sort = Integer.parseInt(prosoure[2]);
				
				YLog.protocolLog("read process:" + prosoure[0] + " mid:" + Integer.toHexString(mid) + " sort:" + sort);
				
				if(sort != 0){
					// sort n lands in slot n-1. When two entries share a sort, the later mid wins.
					sortOrder[sort-1] = mid;
				}
				
			}
		}catch (Exception e){
			YLog.e(e);
		}
		
	}
	
	public static Context getAppContext(){
		return appContext;
	}
}
