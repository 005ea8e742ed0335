/*
 * Client-side request layer for account, payment, reward and account-binding calls. Each request
 * method queues a task on the shared fixed pool from PropertyServiceShare. There a PropertyPackge
 * builder turns the arguments into a parameter string, and commonSend dispatches it under a module
 * or command constant with the caller's callback. Replies are parsed by the PropertyServiceProcess
 * handler for the same constant, and several requests pass an extra value (a time, amount or id)
 * whose Java type must match the cast that handler applies to getParam. getPayDetail and weChatBuy
 * chain onto other requests here, and toWXPay hands a server-built order to the WeChat SDK.
 */
package com.dravivan.sdklib.module.property;

import com.dravivan.sdklib.component.rmlib.RMLibHelper;
import com.dravivan.sdklib.module.property.remote.PropertyPackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayDeatilListCallback;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 资产相关
 */
public class PropertyService extends BaseService implements PropertyDefine,IPropertyService{
	/**
	 * Published through double-checked locking in getInstance; volatile makes sure another thread
	 * never sees a partly constructed instance.
	 */
	private static volatile PropertyService instance;

	/**
	 * Private so getInstance is the only way to obtain the service.
	 */
	private PropertyService() {
	}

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

	@Override
	public PropertyServiceShare getServiceShare() {
		return PropertyServiceShare.getInstance();
	}

	/**
	 * 请求我的账户相关
	 */
	@Override
	public void reqMyProperty(final long time, final int pageSize, final INotifyCallBack callback) {
		// The work moves onto the shared fixed pool, so the calling thread neither builds the
		// parameter string nor sends it.
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getMyPropertyString(time, pageSize);
				// time goes in as the extra argument, autoboxed to Long; handleMyProperty casts
				// getParam back to long, so keep this argument a long.
				commonSend(MOD_US_ASSET, parm,time, callback);
			}
		});
	}

	/**
	 * 请求我的收益账单
	 */
	@Override
	public void reqEarningsBillList(final long time, final INotifyCallBack callBack) {

		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getEarningsBillListString(time);
				// time is the extra argument here as well, and handleEarningsBillList casts it
				// back to long.
				commonSend(MOD_GET_INCOME_RECORD,parm,time,callBack);
			}
		});
	}

	@Override
	public void getPayDetail(final long time,int pageSize,final INotifyCallBack<PayDeatilListCallback> callback) {
		// Reuses reqMyProperty and adapts its reply: the raw UIData becomes a
		// PayDeatilListCallback carrying the error code, a refresh direction and the data cast to
		// PropertyEntity.
		reqMyProperty(time,pageSize, new INotifyCallBack<UIData>() {
			@Override
			public void notifyCallBack(UIData obj) {
				PropertyEntity mProperty = (PropertyEntity)obj.getData();
				// The direction follows the request cursor: time 0 or any negative value yields
				// REFRESH_UP, while a positive time such as 42 yields REFRESH_DOWN.
				final PayDeatilListCallback entity = new PayDeatilListCallback(obj.getErrorCode(),time <= 0 ?
						PayDeatilListCallback.RefreshType.REFRESH_UP : PayDeatilListCallback.RefreshType.REFRESH_DOWN , mProperty);
				// runOnUIThreadObj makes the caller's typed callback run on the UI thread rather
				// than in the reply path.
				runOnUIThreadObj(callback, entity);
			}
		});
	}

	/**
	 * 激活钱包
	 */
	@Override
	public void dredgeWallet(final String passWord, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getdredgeWalletString(passWord);
				// Uses the commonSend overload without an extra value, so handleDredgeWallet only
				// parses the reply payload.
				commonSend(MOD_US_OPEN_WALL, parm, callback);
			}
		});
	}

	/**
	 * 支付宝充值
	 */
	@Override
	public void alipayPay(final int amount,final int pGCoinRatio,final int payType, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				// Alipay reuses the WeChat payload builder, with an empty string in the ipAddress
				// slot.
				String parm = PropertyPackge.getPayString(amount, pGCoinRatio,"",payType);
				commonSend(MOD_US_ALIPAY, parm, callback);
			}
		});
	}

	/**
	 * 微信充值
	 */
	@Override
	public void weChatPay(final int amount, final int pGCoinRatio,final String ipAddress,final int payType, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getPayString(amount, pGCoinRatio,ipAddress,payType);
				commonSend(MOD_US_WEIXIN_PAY, parm, callback);
			}
		});
	}

	/**
	 * 微信金币购买商品
	 */
	@Override
	public void weChatBuy(final int buyType, final int pGCoinNum, final String ipAddress, final int curriculumID, final String groupID) {
		// Two-step purchase: reqWeChatBuy asks the server for a WeChat order, and only a
		// successful reply's PayEntity is forwarded to toWXPay through the client-wide property
		// service. A failed reply is ignored, and since this method takes no callback, the caller
		// hears nothing in that case.
		reqWeChatBuy(buyType, pGCoinNum, ipAddress, curriculumID, groupID, new INotifyCallBack<UIData>() {

			@Override
			public void notifyCallBack(UIData obj) {
				if (obj.isRspSuccess()) {
					PayEntity payEntity = (PayEntity)obj.getData();
					YueyunClient.getPropertySercice().toWXPay(payEntity);
					
				}
			}
		});
	}
	
	/**
	 * 微信金币购买活动
	 */
	@Override
	public void wxChatBuyEventApply(final int type, final int pGCoinNum, final String ipAddress, final String takeTheTimeID,
									final String name, final String phoneNum, final int people, final INotifyCallBack back) {
		// Thin public entry to reqChatBuyEventApply; the caller's callback gets the raw reply,
		// whereas weChatBuy launches WeChat itself.
		reqChatBuyEventApply(type, pGCoinNum, ipAddress, takeTheTimeID, name, phoneNum, people, back);
	}

	private void reqChatBuyEventApply(final int type, final int pGCoinNum, final String ipAddress, final String takeTheTimeID,
									  final String name, final String phoneNum, final int people, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {
			@Override
			public void run() {
				String parm = PropertyPackge.getWXChatBuyEventApply(type, pGCoinNum, ipAddress, takeTheTimeID, name, phoneNum, people);
				// Sent under the same module constant as reqWeChatBuy.
				commonSend(MOD_WX_COURSE_SHOP, parm, callback);
			}
		});
	}

	/**
	 * 支付宝购买商品
	 */
	@Override
	public void reqAlipayBuy(final int pGCoinNum, final int senderID,final int buyType,final String targetID,
			final int chargeType, final INotifyCallBack callBack) {

		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getAlipayBuyString(pGCoinNum, senderID, buyType, targetID, chargeType);
				// This overload also carries the user's own id from YueyunClient and a fixed 0,
				// the same pattern used by reqAlipayEventApply and reqBuyPublishCirlce.
				commonSend(MOD_ALI_COURSE_SHOP, YueyunClient.getSelfId(), 0, parm, callBack);
				
			}
		});
	}
	
	/**
	 * Same module as reqAlipayBuy, with name, phoneNum and people packed in place of the buyType
	 * and chargeType fields.
	 */
	@Override
	public void reqAlipayEventApply(final int pGCoinNum, final int senderID,final String targetID,
			final String name,final String phoneNum,final int people, final INotifyCallBack callBack) {

		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getAlipayEventApply(pGCoinNum, senderID, targetID, name, phoneNum, people);
				commonSend(MOD_ALI_COURSE_SHOP, YueyunClient.getSelfId(), 0, parm, callBack);
				
			}
		});
	}

	/**
	 * 微信金币购买商品
	 */
	private void reqWeChatBuy(final int classifyType, final int pGCoinNum, final String ipAddress,
			final int curriculumID,final String groupID ,final INotifyCallBack callback) {
		// Only reached through weChatBuy, which supplies the callback that opens WeChat on
		// success.
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getweChatBuyString(classifyType, pGCoinNum, ipAddress,curriculumID,groupID);
				commonSend(MOD_WX_COURSE_SHOP, parm, callback);
			}
		});
	}
	/**
	 * 获取充值档位
	 */
	@Override
	public void reqPayList( final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				// The recharge tier list request carries no arguments, so an empty parameter
				// string is sent.
				String parm = "";
				commonSend(MOD_US_RECHARGE, parm, callback);
			}
		});
	}

	
	/**
	 * 微信支付wx回调结果通知
	 */
	@Override
	public void weChatPayResult(final String transaction_id, final int errorCode, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				// Reports the WeChat transaction id and the SDK's error code back to the server.
				String parm = PropertyPackge.getWeChatPayResultString(transaction_id, errorCode);
				commonSend(MOD_US_WEIXIN_PAY_END, parm, callback);
			}
		});
	}


	/**
	 * 注册账户变化通知
	 */
	@Override
	public void registAccountPush(final INotifyCallBack<PropertyEntity> back) {
		// Registers back under the function id that PropertyServiceProcess.handleAccoutPush
		// notifies, so it receives account-change pushes without issuing a request.
		registNotifier(FUNC_ID_MOD_US_ACCOUNT_PUSH,back);
	}

	/**
	 * 反注册账户变化通知
	 */
	@Override
	public void unRegistAccountPush(final INotifyCallBack<PropertyEntity> back) {
		// Counterpart to registAccountPush under the same function id.
		unRegistNotifier(FUNC_ID_MOD_US_ACCOUNT_PUSH, back);
	}

	@Override
	public int getServiceId() {
		// Same module id that PropertyServiceProcess.getServiceId returns.
		return MOD_US;
	}

	/**
	 *  请求礼物列表
	 */
	@Override
	public void reqGiftList( final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = "";
				commonSend(MOD_US_GOODS, parm, callback);
			}
		});
	}
	
	/**
	 *  微信支付请求之后App自行唤起微信支付
	 */
	@Override
	public void toWXPay(final PayEntity payEntity) {
		// Each call creates a fresh IWXAPI and registers the app id read by RMLibHelper before any
		// request is sent.
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(YueyunClient.getAppContext(), null);
		wxapi.registerApp(RMLibHelper.readWXAPPID());
		
		// Every PayReq field, the signature included, is copied as-is from the server-issued
		// PayEntity; nothing is computed on the client.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayReq req = new PayReq();
				// 应用APPID
				req.appId = payEntity.getAppID();
				// 商户号
				req.partnerId = payEntity.getMerchantID();
				// 预支付交易会话ID
				req.prepayId = payEntity.getPerPayID();
				// 扩展字段
				req.packageValue = payEntity.getPackages();
				// 随机字符串
				req.nonceStr = payEntity.getNoncestr();
				// 时间戳
				req.timeStamp = payEntity.getTimeStamp();
				// 签名
				req.sign = payEntity.getSign();
				wxapi.sendReq(req);
			}
		};
		// Each payment runs on its own new thread rather than on the shared pool.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 *  请求我的荣誉列表
	 */
	@Override
	public void reqMyHonorList( final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = "";
				commonSend(MOD_USER_MONOR, parm, callback);
			}
		});
	}
	
	/**
	 *  请求Banner
	 */
	@Override
	public void reqBanner(final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getProductBannerString();
				commonSend(MOD_GET_BANNER, parm, callback);
			}
		});
	}

	/**
	 * 赠送虚拟币
	 */
	@Override
	public void reqPresentXhCoin(final int giveNum,final String curriculumID,
			final int toSenderId,final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getPresentXhCoinString(giveNum, curriculumID);
				// 0 and toSenderId fill commonSend's two numeric slots, and giveNum is turned into
				// a String because handlePresentXhCoin reads it back with a String cast.
				commonSend(MOD_US_GIFT_LHB, 0, toSenderId, parm, giveNum+"", callback);
			}
		});
	}

	/**
	 * 请求虚拟币购买商品列表
	 */
	@Override
	public void reqGroupPayList(final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				// This request passes null as its parameter, unlike the empty strings sent by
				// reqPayList and reqGiftList.
				commonSend(MOD_GROUP_PRICE, null, callback);
			}
		});
	}
	
	/**
	 * 虚拟币购买商品
	 */
	@Override
	public void reqUCoinPayGroup(final String classifyType,
			final int uCoinNum, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getUCoinPayGroupString(uCoinNum);
				// classifyType must be a decimal integer string, or Integer.parseInt throws
				// NumberFormatException on the pool thread before anything is sent. The string
				// itself is also passed, matching the String cast in handleUCoinPayGroup.
				commonSend(MOD_GROUP_PAY_SHOP, YueyunClient.getSelfId(), Integer.parseInt(classifyType), parm, classifyType, callback);
			}
		});
	}

	@Override
	public void rewardUCoin(final int amount, final int targetType , final String targetID,final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getrewardUCoinString(amount, targetType, targetID);
				// Only targetType 1 sends to a numeric target: targetID is parsed (for example,
				// "25" becomes 25) and sent with the user's id, while any other type uses the
				// shorter overload. Both branches keep amount as the int that handleRewardUCoin
				// casts back.
				if (targetType == 1) {
					commonSend(MOD_GROUP_REWARD, YueyunClient.getSelfId(), Integer.parseInt(targetID), parm,amount, callback);
				} else {
					commonSend(MOD_GROUP_REWARD, parm,amount, callback);
				}
			}
		});
	}

	/**
	 * 获取WX绑定信息
	 */
	@Override
	public void reqAccountBindInfo(final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				// Uses the module-plus-command overload: MOD_US with CMD_GA_ACCOUNT_BIND_MSG and
				// an empty payload.
				commonSend(MOD_US, CMD_GA_ACCOUNT_BIND_MSG,"", callback);
			}
		});
	}
	/**
	 * 微信绑定手机号
	 * @param phoneNO 绑定的手机号
	 * @param code 提交微信授权后产生的客户端授权码
	 */
	@Override
	public void reqWXBindPhone(final long phoneNO,final String code, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getWXBindPhoneString(phoneNO, code);
				// Like the other binding and verification-code calls, this is sent as a command
				// under MOD_US rather than as its own module.
				commonSend(MOD_US, CMD_GA_PHONE_BIND, parm, callback);
			}
		});
	}
	/**
	 * 手机号绑定微信
	 * @param unionid 微信unionid
	 */
	@Override
	public void reqPhoneBindWX(final String unionid, final INotifyCallBack callback) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getPhoneBindWXString(unionid);
				commonSend(MOD_US, CMD_GA_WEIXIN_BIND, parm, callback);
			}
		});
	}
	/**
	 * 获取绑定手机号码时验证码
	 * @param phoneNO 绑定的手机号
     */
	@Override
	public void reqGetPhoneCode(final long phoneNO, final INotifyCallBack callBack) {
		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getGetPhoneCodeString(phoneNO);
				commonSend(MOD_US, CMD_CODE_GET, parm, callBack);
			}
		});
	}

    @Override
    public void reqBuyPublishCirlce(final int neededGold, final INotifyCallBack callBack) {

        getServiceShare().executeInFixedPool(new Runnable() {

            @Override
            public void run() {
                String parm = PropertyPackge.getBuyPublishCirlce(neededGold);
                // Same self id and 0 pattern as the Alipay purchase requests.
                commonSend(MOD_GET_CIRCLE_PUBLISH, YueyunClient.getSelfId(), 0,parm, callBack);
            }
        });
    }

	@Override
	public void reqEarningsChangeBalance(final int changeToBalance, final INotifyCallBack callBack) {

		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getEarningsChangeBalance(changeToBalance);
				commonSend(MOD_EXCHANGE_INCOME, parm,callBack);
			}
		});
	}

	@Override
	public void reqEventApplyCoinPay(final int pGCoinNum,final String takeTheTimeID,
									 final String name,final String phoneNum,final int people,final INotifyCallBack callBack) {

		getServiceShare().executeInFixedPool(new Runnable() {

			@Override
			public void run() {
				String parm = PropertyPackge.getEventApplyCoinPay(pGCoinNum, takeTheTimeID, name, phoneNum, people);
				// takeTheTimeID is the extra value, matching the String cast in
				// handleEventApplyCoinPay.
				commonSend(MDO_ACT_SIGN_SHOP,parm,takeTheTimeID,callBack);
			}
		});
	}
}
