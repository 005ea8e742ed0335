/*
 * Holds state that services share: callbacks and request parameters keyed by a long message id,
 * notifier lists keyed by an int, and two lists of status observers. A caller stores a callback
 * and a parameter under one message id, and the response side later reads them back with
 * getCallback and getParam, which remove the entry so each is used once; the justGet variants read
 * without removing. Every method is synchronized on this instance, but the observer and notifier
 * getters return the live collections, so callers change the same objects outside that lock. The
 * protected constructor means instances come only from subclasses or the same package.
 */
package com.dravivan.sdklib.yueyunsdk.common.service;

import android.util.LongSparseArray;
import android.util.SparseArray;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.StatusObserver;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * service间的共享数据
 */
public class BaseServiceShare {

    /**
     * Entries stay until getCallback, removeCallBack or clearCallBacks drops them; because the
     * field is public, code can also reach the map directly without taking this object's lock.
     */
    public final LongSparseArray<INotifyCallBack> callbacks = new LongSparseArray<>();
    protected LongSparseArray<Object> reqParams = new LongSparseArray<>();
    /**
     * Nothing in this class adds to the three notifier arrays; they are filled only through the
     * objects their getters return.
     */
    private SparseArray<Vector<INotifyCallBack>> notifiers = new SparseArray<>();
    private SparseArray<List<INotifyCallBack>> syncNotifiers = new SparseArray<>();
    private SparseArray<List<INotifyCallBack>> stickycNotifiers = new SparseArray<>();

    protected List<StatusObserver> connectStatusObservers = new LinkedList<>();
    protected List<StatusObserver> dataSyncStatusObserver = new LinkedList<>();

    protected BaseServiceShare() {
    }

    public synchronized void putCallback(long msgId,
                                         INotifyCallBack callback) {
        callbacks.put(msgId, callback);
    }

    /**
     * Reads and removes in one locked step, so two threads asking for the same id cannot both get
     * the callback; a second call returns null.
     */
    public synchronized INotifyCallBack getCallback(long msgId) {
        INotifyCallBack callBack = callbacks.get(msgId);
        callbacks.remove(msgId);
        return callBack;
    }

    public synchronized INotifyCallBack justGetCallback(long msgId) {
        INotifyCallBack callBack = callbacks.get(msgId);
        return callBack;
    }

    /**
     * A callback stored as null counts the same as no entry here.
     */
    public synchronized boolean hasCallback(long msgId) {
        return callbacks.get(msgId) != null;
    }

    public synchronized void removeCallBack(long msgId) {
        callbacks.remove(msgId);
    }

    public synchronized void clearCallBacks() {
        callbacks.clear();
    }

    /**
     * contains compares with equals, so registering an equal observer twice keeps only one entry.
     */
    public synchronized void addConnectObserver(StatusObserver observer) {
        if (!connectStatusObservers.contains(observer)) {
            connectStatusObservers.add(observer);
        }
    }

    public synchronized void removeConnectObserver(StatusObserver observer) {
        if (connectStatusObservers.contains(observer)) {
            connectStatusObservers.remove(observer);
        }
    }

    public synchronized void addDataSyncObserver(StatusObserver observer) {
        if (!dataSyncStatusObserver.contains(observer)) {
            dataSyncStatusObserver.add(observer);
        }
    }

    public synchronized void removeDataSyncObserver(StatusObserver observer) {
        if (dataSyncStatusObserver.contains(observer)) {
            dataSyncStatusObserver.remove(observer);
        }
    }

    public synchronized List<StatusObserver> getConnectStatusObservers() {
        return connectStatusObservers;
    }

    public synchronized List<StatusObserver> getDataSyncStatusObserver() {
        return dataSyncStatusObserver;
    }

    /**
     * Like getCallback, this consumes the entry, so a later getParam for the same id returns null.
     */
    public synchronized Object getParam(long msgId) {
        YLog.d("ykb", "get msgId:" + msgId);
        Object o = reqParams.get(msgId);
        reqParams.remove(msgId);
        return o;
    }

    public synchronized Object justGetParam(long msgId) {
        YLog.d("ykb", "get msgId:" + msgId);
        Object o = reqParams.get(msgId);
        return o;
    }

    public synchronized void removeParam(long msgId) {
        reqParams.remove(msgId);
    }

    public synchronized void clearParams() {
        reqParams.clear();
    }

    /**
     * The int id is widened to long, so it finds what putParam stored under the same number, and
     * the entry is left in place.
     */
    public synchronized Object getParamNotRemove(int msgId) {
        Object object = reqParams.get(msgId);
        reqParams.get(msgId);
        return object;
    }

    /**
     * A second put under the same id replaces the earlier value.
     */
    public synchronized void putParam(long msgId, Object obj) {
        YLog.d("ykb", "put msgId=" + msgId);
        reqParams.put(msgId, obj);
    }

    public synchronized SparseArray<Vector<INotifyCallBack>> getNotifiers() {
        return notifiers;
    }

    public synchronized SparseArray<List<INotifyCallBack>> getSyncNotifiers() {
        return syncNotifiers;
    }

    public synchronized SparseArray<List<INotifyCallBack>> getStickyNotifiers() {
        return stickycNotifiers;
    }
}
