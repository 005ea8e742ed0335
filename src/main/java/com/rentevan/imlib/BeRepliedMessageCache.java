/*
 * Keeps a process-wide cache of replied-to messages, keyed by message id. getInstance creates the
 * single instance lazily under a class lock. Add, get, remove and clear are each synchronized on
 * that instance, and get and remove log the id together with what they found.
 */
package com.rentevan.imlib;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.HashMap;
import java.util.Map;

public class BeRepliedMessageCache {

    private static BeRepliedMessageCache instance;
    private volatile Map<String, ImMessage> beRepliedMessages = new HashMap<>();

    private BeRepliedMessageCache() {
    }

    public static BeRepliedMessageCache getInstance() {
        if (instance == null) {
            synchronized (BeRepliedMessageCache.class) {
                if (instance == null) {
                    instance = new BeRepliedMessageCache();
                }
            }
        }
        return instance;
    }

    /**
     * A null message is ignored. A message whose id is already cached replaces the earlier entry.
     */
    public synchronized void addBeRepliedMessage(ImMessage message) {
        if (message == null) {
            return;
        }
        beRepliedMessages.put(message.getMessageId(), message);
    }

    public synchronized ImMessage getBeRepliedMessage(String msgId) {
        ImMessage m = beRepliedMessages.get(msgId);
        YLog.d("from cache: " + "msgId:" + msgId + " " + (m == null ? "null" : m.toString()));
        return m;
    }

    /**
     * Returns the removed message, or null if the id was not cached, so a caller can tell whether
     * anything was there.
     */
    public synchronized ImMessage removeBeRepliedMessage(String msgId) {
        ImMessage m = beRepliedMessages.remove(msgId);
        YLog.d("remove from cache: " + "msgId:" + msgId + " " + (m == null ? "null" : m.toString()));
        return m;
    }

    public synchronized void clear() {
        beRepliedMessages.clear();
    }
}
