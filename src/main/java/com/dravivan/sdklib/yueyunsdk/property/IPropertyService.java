package com.dravivan.sdklib.yueyunsdk.property;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayDeatilListCallback;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PropertyEntity;

/**
 * Asset and payment requests of the property module; results and pushes come back through
 * INotifyCallBack.
 */
public interface IPropertyService extends IBaseService {

    /**
     * 我的资产请求协议
     *
     * @param userId
     * @param type
     * @param callBack
     */
    void reqMyProperty(long userId, int type, INotifyCallBack callBack);

    /**
     * 格式化后的分页获取INotifyCallBack<PayDeatilListCallback>。
     * @param userId
     * @param start
     * @param callback
     */
    void getPayDetail(long userId, int start, INotifyCallBack<PayDeatilListCallback> callback);

    /**
     * 开通钱包
     */
    void dredgeWallet(String userId, INotifyCallBack callBack);

    /**
     * 拉取消费记录
     */
    void reqPayList(INotifyCallBack callBack);

    /**
     * 微\支付宝充值
     *
     * @param productId
     * @param payType
     * @param fee       金额
     */
    void weChatPay(int productId, int payType, String fee, int count, INotifyCallBack callBack);

    /**
     * 课程微支付 购买课程
     *
     * @param eventType
     * @param productId
     * @param number
     */
    void weChatBuy(int eventType, int productId, String name, int number, String info);

    /**
     * 获取支付结果
     *
     * @param returnCode
     * @param result     订单编号
     * @param callBack
     */
    void weChatPayResult(String returnCode, int result, INotifyCallBack callBack);

    /**
     * 课程礼品下单
     *
     * @param productType
     * @param productId
     * @param stuId
     * @param name
     * @param number
     */
    void reqAlipayBuy(int productType, int productId, int stuId, String name, int
            number, INotifyCallBack callBack);

    /**
     * 课程支付结果
     *
     * @param payType
     * @param returnCode
     * @param result
     * @param callBack
     */
    void alipayPay(int payType, int returnCode, int result, INotifyCallBack callBack);

    /**
     * 请求团队购买礼物
     *
     * @param groupId
     * @param teacherId
     * @param mCallback
     */
    void reqUCoinPayGroup(String groupId, int teacherId, INotifyCallBack mCallback);

    /**
     * 课程微支付成功结果通知
     *
     * @param payType
     * @param returnCode
     * @param info
     * @param name
     * @param other
     * @param totalFee
     * @param callBack
     */
    void reqAlipayEventApply(int payType, int returnCode, String info, String name, String other, int totalFee, INotifyCallBack callBack);

    /**
     * 特惠券活动
     *
     * @param payType    支付类型（3=X豆支付）
     * @param returnCode 支付结果
     * @param info       课程Id
     * @param other      订单编号
     * @param result     金额
     * @param callBack
     */
    void reqEventApplyCoinPay(int payType, String returnCode, String info, String other, int result, INotifyCallBack callBack);

    /**
     * 购买圈子发布权限
     *
     * @param priceID
     * @param callBack
     */
    void reqBuyPublishCirlce(int priceID, INotifyCallBack callBack);

    /**
     * 赠送乡豆
     *
     * @param toUserId
     * @param reason   描述
     * @param coin     金额
     * @param callBack
     */
    void reqPresentXhCoin(int toUserId, String reason, int coin, INotifyCallBack callBack);

    /**
     * 获取团队成员
     *
     * @param callBack
     */
    void reqGroupPayList(INotifyCallBack callBack);

    /**
     * 课程所有礼品
     *
     * @param callBack
     */
    void reqGiftList(INotifyCallBack callBack);

    /**
     * Has no doc comment; only the callback is passed, so the request carries no caller-side
     * parameters.
     */
    void reqMyHonorList(INotifyCallBack callBack);

    /**
     * 奖励乡豆
     *
     * @param classId
     * @param number
     * @param info
     * @param mCallback
     */
    void rewardUCoin(int classId, int number, String info, INotifyCallBack mCallback);


    /**
     * 收入记账
     *
     * @param gh
     * @param callBack
     */
    void reqEarningsBillList(long gh, INotifyCallBack callBack);

    /**
     * 兑换乡豆
     *
     * @param xhCoin
     * @param callBack
     */
    void reqEarningsChangeBalance(int xhCoin, INotifyCallBack callBack);

    /**
     * 请求轮播
     *
     * @param callBack
     */
    void reqBanner(INotifyCallBack callBack);

    /**
     * 微信支付
     *
     * @param payInfo
     */
    void toWXPay(PayEntity payInfo);

    /**
     * 获取手机验证码
     *
     * @param phoneNu
     * @param mCallback
     */
    void reqGetPhoneCode(long phoneNu, INotifyCallBack mCallback);

    /**
     * 绑定手机
     *
     * @param wei_code
     * @param mCallback
     */
    void reqPhoneBindWX(String wei_code, INotifyCallBack mCallback);

    /**
     * 绑定微信。
     *
     * @param userid
     * @param code
     * @param mCallback
     */
    void reqWXBindPhone(long userid, String code, INotifyCallBack mCallback);

    /**
     * 获取微信绑定信息
     *
     * @param callBack
     */
    void reqAccountBindInfo(INotifyCallBack callBack);


    /**
     * 注册资产推送，主要用于更新账户金额
     * @param callBack 返回一个包含需要更新属性的对象，不用过滤。
     */
    void registAccountPush(INotifyCallBack<PropertyEntity> callBack);

    /**
     * 反注册
     * @param callBack 返回一个包含需要更新属性的对象，不用过滤。
     */
    void unRegistAccountPush(INotifyCallBack<PropertyEntity> callBack);

    /**
     * Same shape as reqAlipayEventApply plus a phone argument, ahead of other and totalFee.
     */
    void wxChatBuyEventApply(int payType, int returnCode, String info, String name,
                             String phone, String other, int totalFee, INotifyCallBack callBack);
}
