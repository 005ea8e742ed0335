/*
 * Holds the account data sent and received for login authorization: credentials, login mode,
 * token, login id, device id and server time. Each field has a plain getter and setter with no
 * checks, so unset fields stay null or zero.
 */
package com.dravivan.sdklib.auth.entity;

/*
* 
* 授权账号收发数据实体
* 
* */
public class AuthEntity {
	
	/*
	 * 账号
	 */
	private String account;
	
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	/*
	 * 密码
	 */

	private String password;
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/*
	 * 登陆类型
	 */

	private int mode;
	

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	
	/**
	 * Stays null until setToken is called.
	 */
	private String token;
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}	
	
	/*
	 * 登陆验证的ID 
	 */
	private int iid;
	
	public int getIid() {
		return iid;
	}

	public void setIid(int iid) {
		this.iid = iid;
	}
	
	/*
	 * 手机唯一标识 手机的IMEI或者手机自己产生的uuid
	 */
	private String deviceId;
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	/*
	 * 服务器时间戳
	 */
	private long serverTime;
	
	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * Only iid, deviceId and serverTime are printed, so account, password, mode and token never
	 * appear. A fresh instance gives AuthEntity{iid=0, deviceId='null', servierTime=0}.
	 */
	@Override
	public String toString() {
		return "AuthEntity{" +
				"iid=" + iid +
				", deviceId='" + deviceId + '\'' +
				", servierTime=" + serverTime +
				'}';
	}
}
