/*
 * Describes one friend-list change as lists of added and deleted user ids, plus a delete-all flag.
 * Each constructor copies what it is given into lists created at construction, and the getters
 * hand out those same list objects.
 */
package com.dravivan.sdklib.yueyunsdk.friend.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendChangedNotify implements Serializable {

	private List<Integer> addFriends = new ArrayList<>();
	private List<Integer> deletedFriends = new ArrayList<>();
	private boolean isDelAll=false;

	public boolean isDelAll() {
		return isDelAll;
	}
	/**
	 * -1 means no id in either argument, so new FriendChangedNotify(5, -1) records one addition
	 * and no deletion.
	 */
	public FriendChangedNotify(int addId, int deleteId) {
		super();
		if(addId != -1){
			addFriends.add(addId);
		}
		if(deleteId != -1){
			deletedFriends.add(deleteId);
		}
	}
	/**
	 * Null or empty lists are skipped and the preset empty lists remain, so neither getter returns
	 * null.
	 */
	public FriendChangedNotify(List<Integer> addList, List<Integer> deleteList) {
		super();
		if(addList != null && !addList.isEmpty()){
			addFriends.addAll(addList);
		}
		if(deleteList != null && !deleteList.isEmpty()){
			deletedFriends.addAll(deleteList);
		}
	}

	public FriendChangedNotify(boolean isDelAll,List<Integer> addList, List<Integer> deleteList) {
		super();
		if(addList != null && !addList.isEmpty()){
			addFriends.addAll(addList);
		}
		if(deleteList != null && !deleteList.isEmpty()){
			deletedFriends.addAll(deleteList);
		}
		this.isDelAll=isDelAll;
	}

	public List<Integer> getAddFriends() {
		return addFriends;
	}

	public List<Integer> getDeletedFriends() {
		return deletedFriends;
	}
}
