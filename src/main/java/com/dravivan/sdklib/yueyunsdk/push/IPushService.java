package com.dravivan.sdklib.yueyunsdk.push;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 推送服务
 */
public interface IPushService extends IBaseService {
}
