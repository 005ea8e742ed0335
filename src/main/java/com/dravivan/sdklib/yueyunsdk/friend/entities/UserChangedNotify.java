/*
 * Carries changed user data as a list of basic-info entries and an optional single extra-info
 * entry. The constructors add only non-null input.
 */
package com.dravivan.sdklib.yueyunsdk.friend.entities;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class UserChangedNotify {

	private List<UserEntity> userBasicInfos = new ArrayList<>();

	private UserEntity userExtraInfo;

	/**
	 * A null basic entry adds nothing to the list, and a null extra entry leaves userExtraInfo
	 * null.
	 */
	public UserChangedNotify(UserEntity userBasicInfo,
			UserEntity userExtraInfo) {
		super();
		if(userBasicInfo != null){
			userBasicInfos.add(userBasicInfo);
		}
		if(userExtraInfo != null){
			this.userExtraInfo = userExtraInfo;
		}
	}
	
	public UserChangedNotify(List<UserEntity> list) {
		super();

		if(list != null && !list.isEmpty()){
			userBasicInfos.addAll(list);
		}


	}
	
	public UserChangedNotify(UserEntity userBasicInfo) {
        this(userBasicInfo, null);
    }

	public UserEntity getUserExtraInfo() {
		return userExtraInfo;
	}

	public List<UserEntity> getUserBasicInfos() {
		return userBasicInfos;
	}
}
