package com.dravivan.sdklib.callback;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;

/**
 * One reused slot of CallbackDispatcher's ring: a callback and the data to hand it.
 */
final class CallbackSlot {

	/**
	 * The slot is reused across dispatches, so read the callback and its data together before the
	 * slot is filled again.
	 */
	private INotifyCallBack callback;
	private Object data;

	INotifyCallBack getCallback() {
		return callback;
	}

	Object getData() {
		return data;
	}
}
