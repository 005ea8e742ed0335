/*
 * Holds shared state for the content service in one lazily created singleton: a synchronized
 * pending list, sets of pending keys, done keys and command ids, a ready flag, and a five-thread
 * pool that runs submitted tasks.
 */
package com.dravivan.sdklib.classservice;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ContentShare extends BaseServiceShare {
    private static volatile ContentShare instance = null;
    private volatile List<String> pendingList;
    private Set<String> pendingKeys = new HashSet<>();
    private Set<String> doneKeys = new HashSet<>();
    private Set<Integer> cmdIds = new HashSet<>();
    private boolean ready;
    private ExecutorService executor;

    private ContentShare() {
        // Collections.synchronizedList serializes single calls from several threads; iterating it
        // still needs a lock on the list.
        pendingList = Collections.synchronizedList(new ArrayList<String>());
        executor = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named with a fixed prefix plus the hashCode of the Runnable the pool
                // passes to the factory.
                return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
            }
        });
    }

    public List<String> getPendingList() {
        return pendingList;
    }

    public boolean addId(int id) {
        // Returns false when the id is already present, so callers can detect a duplicate command
        // id.
        return cmdIds.add(id);
    }

    public void removeId(int id) {
        cmdIds.remove(id);
    }

    void addPendingKey(String key) {
        pendingKeys.add(key);
    }

    boolean removeDoneKey(String key){
        // True only if the key was added by addDoneKey and not yet removed.
        return doneKeys.remove(key);
    }

    void addDoneKey(String key) {
        doneKeys.add(key);
    }

    public static ContentShare getInstance() {
        if (instance == null) {
            synchronized (ContentShare.class) {
                if (instance == null) {
                    instance = new ContentShare();
                }
            }
        }

        return instance;
    }


    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
