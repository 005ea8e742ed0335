/*
 * Holds one process-wide, lazily created map from message id to ImMessage. Callers store, look up
 * and remove messages by id through the synchronized accessors, or work on the map directly
 * through getMessages.
 */
package com.dravivan.sdklib.cache;

import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;

import java.util.concurrent.ConcurrentHashMap;

public class ImMessageCache {
    private volatile ConcurrentHashMap<String, ImMessage> messages;
    private static ImMessageCache instance = null;

    private ImMessageCache() {
        messages = new ConcurrentHashMap<>();
    }

    public static ImMessageCache getInstance() {
        if (instance == null) {
            synchronized (ImMessageCache.class) {
                if (instance == null) {
                    instance = new ImMessageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Hands out the field itself, so changes made through the returned map bypass the synchronized
     * methods below.
     */
    public ConcurrentHashMap<String, ImMessage> getMessages() {
        return messages;
    }

    public synchronized ImMessage getMessage(String messageId) {
        return messages.get(messageId);
    }

    public synchronized void putMessage(ImMessage message) {
        messages.put(message.getMessageId(), message);
    }

    public synchronized void removeMessage(String messageId){
        messages.remove(messageId);
    }
}
