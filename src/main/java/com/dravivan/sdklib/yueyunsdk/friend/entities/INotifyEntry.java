/*
 * Timestamped notification entry that can be compared for ordering.
 */
package com.dravivan.sdklib.yueyunsdk.friend.entities;

public interface INotifyEntry extends Comparable {
	
    String getComparableTimeStamp();
}
