/*
 * Reply side of the property module: each handler takes the RspParam for one module constant. Most
 * handlers wrap their work in commonHandle with a RspHandle whose onSuccess parses
 * param.getParam() through PropertyParser, publishes the result under the matching FUNC_ID, and
 * returns the same object to commonHandle. Some handlers parse nothing and instead return the
 * value getParam finds for the reply's message id, cast to the type PropertyService sent for that
 * module. handleGroupShopPush and handleAccoutPush serve server pushes and notify directly,
 * without commonHandle.
 */
package com.dravivan.sdklib.module.property;

import android.util.Pair;

import com.dravivan.sdklib.module.property.remote.PropertyParser;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;

import java.util.List;

public class PropertyServiceProcess extends BaseServiceProcess implements PropertyDefine, IPropertyServiceProcess{
	private static final String TAG = "PropertyServiceProcess";

	/**
	 * volatile keeps the double-checked locking in getInstance from handing out a partly
	 * constructed instance.
	 */
	private static volatile PropertyServiceProcess instance;

	private PropertyServiceProcess() {
	}

	public static PropertyServiceProcess getInstance() {
		if (instance == null) {
			synchronized (PropertyServiceProcess.class) {
				if (instance == null) {
					instance = new PropertyServiceProcess();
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
	 *  请求我的资产信息
	 */
	@Override
	public void handleMyProperty(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// (long) unboxes the stored value, so it throws ClassCastException if getParam
				// returns anything but a Long; PropertyService.reqMyProperty must keep passing a
				// long.
				long time = (long)getParam(param.getMsgId());
				PropertyEntity mProperty = PropertyParser.parseMyProperty(param.getParam());
				// Listeners receive both the request cursor and the parsed data together.
				Pair<Long, PropertyEntity> pairs = new Pair<Long, PropertyEntity>(time, mProperty);
				notifyUIObj(FUNC_ID_MOD_US_ASSET,pairs);
				return pairs;
			}
		});
	}

	/**
	 * 激活钱包
	 */
	@Override
	public void handleDredgeWallet(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// The entity is only returned; unlike most handlers here, nothing is published
				// under a FUNC_ID.
				PropertyEntity mProperty = PropertyParser.parseMyProperty(param.getParam());
				return mProperty;
			}
		});
	}

	/**
	 * 请求充值成功后通知生成支付宝订单
	 */
	@Override
	public void handleAlipayPay(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				PayEntity mPayEntity = PropertyParser.parseAlipayPay(param.getParam());
				notifyUIObj(FUNC_ID_MOD_US_ALIPAY, mPayEntity);
				return mPayEntity;
			}
		});
	}

	/**
	 * 请求充值成功后通知生成微信订单
	 */
	@Override
	public void handleWeChatPay(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				PayEntity payEntity = PropertyParser.parseWeChatPay(param.getParam());
				notifyUIObj(FUNC_ID_MOD_US_WEIXIN_PAY, payEntity);
				return payEntity;
			}
		});
	}

	/**
	 * 请求微信金币购买商品
	 */
	@Override
	public void handleWeChatBuy(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Parsed with the same parser as handleWeChatPay, and published with notifyUI
				// rather than notifyUIObj.
				PayEntity payEntity = PropertyParser.parseWeChatPay(param.getParam());
				notifyUI(FUNC_ID_MOD_WX_COURSE_SHOP, payEntity);
				return payEntity;
			}
		});
	}

	/**
	 * 请求支付宝金币购买商品
	 */
	@Override
	public void handleAlipayBuy(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				PayEntity mPayEntity = PropertyParser.parseAlipayPay(param.getParam());
				notifyUIObj(FUNC_ID_MOD_ALI_COURSE_SHOP, mPayEntity);
				return mPayEntity;
			}
		});
	}

	@Override
	public void handleGroupShopPush(RspParam param){
		// The parsed status is paired with the reply's fiid, so listeners receive (status, fiid).
		int status = PropertyParser.parseGroupShopPush(param.getParam());
		notifyUI(FUNC_ID_MOD_GROUP_SHOP_PUSH,new Pair<Integer, Integer>(status,param.getFiid()));
	}

	/**
	 * 账户资产数据改变的推送
	 */
	@Override
	public void handleAccoutPush(RspParam param) {
		// No request stands behind this push, so commonHandle is skipped; listeners registered
		// through PropertyService.registAccountPush receive it.
		final PropertyEntity mProperty = PropertyParser.parseAccoutPushString(param.getParam());
		notifyUIObj(FUNC_ID_MOD_US_ACCOUNT_PUSH, mProperty);
	}

	/**
	 * 获取充值档位
	 */
	@Override
	public void handlePayList(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<PayEntity> mlist = PropertyParser.parsePayListString(param.getParam());
				notifyUIObj(FUNC_ID_MOD_US_RECHARGE, mlist);
				return mlist;
			}
		});
	}


	/**
	 * 微信支付wx回调结果通知
	 */
	@Override
	public void handleWeChatPayResult(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// A successful report carries no data, so null is both published and returned.
				notifyUIObj(FUNC_ID_MOD_US_WEIXIN_PAY_END , null);
				return null;
			}
		});
	}


	/**
	 * 请求礼物购买或礼物赠送成功
	 */
	@Override
	public void handlexhCoinBuyGiftPresented(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// No payload is parsed; the result is the String stored for this message id.
				String results = (String)getParam(param.getMsgId());
				notifyUIObj(FUNC_ID_MOD_US_CONSUME, results);
				return results;
			}
		});
	}

	/**
	 *  请求Banner
	 */
	@Override
	public void handleBanner(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<ContentArtical> contentArticals = PropertyParser.parseBannerString(param.getParam());
				notifyUIObj(FUNC_ID_MOD_GET_BANNER, contentArticals);
				return contentArticals;
			}
		});
	}
	
	/**
	 *  请求赠送服务时服务端推送信息
	 */
	@Override
	public void handlePresentXhCoin(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Returns the giveNum string that PropertyService.reqPresentXhCoin supplied, not
				// server data.
				String results = (String)getParam(param.getMsgId());
				notifyUIObj(FUNC_ID_MOD_US_GIFT_LHB, results);
				return results;
			}
		});
	}
	
	/**
	 * 请求虚拟币购买商品列表
     */
	@Override
	public void handleGroupPayList(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Uses the group-price parser, although the element type matches the recharge
				// list.
				List<PayEntity> mlist = PropertyParser.parseGroupPayListString(param.getParam());
				notifyUIObj(FUNC_ID_MOD_GROUP_PRICE, mlist);
				return mlist;
			}
		});
	}
	
	/**
	 * 虚拟币购买商品
	 */
	@Override
	public void handleUCoinPayGroup(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// The classifyType string from reqUCoinPayGroup comes back here unchanged.
				String results = (String)getParam(param.getMsgId());
				notifyUIObj(FUNC_ID_MOD_GROUP_PAY_SHOP, results);
				return results;
			}
		});
	}

	@Override
	public void handleRewardUCoin(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// (int) unboxes the amount rewardUCoin passed, so that argument must stay an int.
				int rewardNumber = (int) getParam(param.getMsgId());
				notifyUIObj(FUNC_ID_MOD_GROUP_REWARD, rewardNumber);
				return rewardNumber;
			}
		});
	}

	@Override
	public void handleAccountBindInfo(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// The bind information is parsed into a Long/Integer pair and published as is.
				Pair<Long, Integer> accountInfo = PropertyParser.parseAccountBindInfo(rspParam.getParam());
				notifyUIObj(FUNC_ID_CMD_GA_ACCOUNT_BIND_MSG,accountInfo);
				return accountInfo;
			}
		});
	}

	@Override
	public void handleWXBindPhone(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				notifyUIObj(FUNC_ID_CMD_GA_PHONE_BIND , null);
				return null;
			}
		});
	}
	@Override
	public void handlePhoneBindWX(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				notifyUIObj(FUNC_ID_CMD_GA_WEIXIN_BIND , null);
				return null;
			}
		});
	}
	@Override
	public void handleGetPhoneCode(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// The parsed code response is a String, which is both published and returned.
				String nonce = PropertyParser.parseGetPhoneCode(rspParam.getParam());
				notifyUIObj(FUNC_ID_CMD_CODE_GET,nonce);
				return nonce;
			}
		});
	}

	@Override
	public void handlePhoneBookContactState(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<UserEntity> list = PropertyParser.parsePhoneBookContactState(rspParam.getParam());
				notifyUIObj(FUNC_ID_CMD_CONTACT_USER_STATUS,list);
				return list;
			}
		});
	}

	@Override
	public void handleBuyPublishCirlce(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				notifyUIObj(FUNC_ID_MOD_GET_CIRCLE_PUBLISH, null);
				return null;
			}
		});
	}

    @Override
    public void handleEarningsBillList(final RspParam rspParam) {
        commonHandle(rspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same long-cast rule as handleMyProperty; reqEarningsBillList must pass a long
                // time.
                long time = (long) getParam(rspParam.getMsgId());
                PropertyEntity earningsPropertyEntity = PropertyParser.parseEarningsBillList(rspParam.getParam());
                final Pair<Long, PropertyEntity> entity = new Pair<Long, PropertyEntity>(time, earningsPropertyEntity);
                notifyUIObj(FUNC_ID_MOD_GET_INCOME_RECORD, entity);
                return entity;
            }
        });
    }

	@Override
	public void handleEarningsChangeBalance(final RspParam param) {
		commonHandle(param, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Published with notifyUI and no payload.
				notifyUI(FUNC_ID_MOD_EXCHANGE_INCOME, null);
				return null;
			}
		});
	}

	@Override
	public void handleEventApplyCoinPay(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// The String cast matches the takeTheTimeID that reqEventApplyCoinPay passes.
				String results = (String)getParam(rspParam.getMsgId());
				notifyUI(FUNC_ID_MDO_ACT_SIGN_SHOP, results);
				return results;
			}
		});
	}

	@Override
	public void onStatusChanged() {
	}

	@Override
	protected void syncModuleData() {
	}

	@Override
	public int getServiceId() {
		// Returns MOD_US, the same module id as PropertyService.
		return MOD_US;
	}

}
