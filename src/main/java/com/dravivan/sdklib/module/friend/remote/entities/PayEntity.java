package com.dravivan.sdklib.module.friend.remote.entities;

/**
 * 支付实体
 *
 */
public class PayEntity {

}
