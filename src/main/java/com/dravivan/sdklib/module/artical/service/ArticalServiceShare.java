/*
 * Holds state shared by the article service as a lazily created singleton. It provides a fixed
 * pool of five worker threads for background tasks. It also keeps an in-memory set of content id
 * strings that is read and written through the three parise methods.
 */
package com.dravivan.sdklib.module.artical.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ArticalServiceShare extends BaseServiceShare {
    private volatile static ArticalServiceShare instance = null;
    private Set<String> pariseSet = new HashSet<String>();
    /**
     * At most five tasks run at once, and further tasks wait in the pool's queue. Each thread is
     * named after the hashCode of the Runnable it was created with.
     */
    private ExecutorService fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolManager_fixedService_"
                    + r.hashCode());
        }
    });


    private ArticalServiceShare() {
    }

    public static ArticalServiceShare getInstance() {
        if (instance == null) {
            synchronized (ArticalServiceShare.class) {
                if (instance == null) {
                    instance = new ArticalServiceShare();
                }
            }
        }
        return instance;
    }

    public void executeInFixedPool(Runnable task) {
        fixedService.execute(task);
    }

    /**
     * Returns false when the id is already present, so a caller can tell a repeat from a first
     * add.
     */
    public boolean addPariseContentID(String id) {
        return pariseSet.add(id);
    }

    public boolean containPariseID(String id) {
        return pariseSet.contains(id);
    }

    public void removePariseID(String id) {
        pariseSet.remove(id);
    }
}
