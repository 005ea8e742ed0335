/*
 * A package-private singleton holding state shared by org code. It owns a fixed five-thread
 * executor for background tasks, a list of organisation entities, an id list, a string-to-int
 * cache, a synchronized string list and two name sets. Getters return the stored objects
 * themselves, so every caller reads and mutates the same lists. The name-set add methods return
 * whether the name was new, which lets callers use them as duplicate guards.
 */
package com.dravivan.sdklib.org.process;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class OrgServiceShare extends BaseServiceShare {

    private volatile static OrgServiceShare instance;
    

    /**自定义线程池*/
    private ExecutorService executor = Executors.newFixedThreadPool(5, new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {

            return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
        }
    });
    
    private List<OrgEntity> orgEntities = new ArrayList<>();
    private List<Integer> idList = new ArrayList<>();
    Map<String,Integer> valueMap = new HashMap<>();
    /**
     * Single calls are synchronized by the wrapper, but iterating the list still needs a
     * synchronized block on the list itself, as Collections.synchronizedList requires.
     */
    private volatile List<String> syncStrings = Collections.synchronizedList(new ArrayList<String>());
    private Set<String> activeNames = new HashSet<>();
    private Set<String> pendingNames = new HashSet<>();
    
    
	private OrgServiceShare() {
		super();
	}
	
	public void submitTask(Runnable task){
		executor.execute(task);
	}

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static OrgServiceShare getInstance() {
        if (instance == null) {
            synchronized (OrgServiceShare.class) {
                if (instance == null) {
                    instance = new OrgServiceShare();
                }
            }
        }

        return instance;
    }

	/**
	 * @return the orgEntities
	 */
	public List<OrgEntity> getOrgEntities() {
		return orgEntities;
	}

	/**
	 * @param orgEntities the orgEntities to set
	 */
	public void setOrgEntities(List<OrgEntity> orgEntities) {
		this.orgEntities = orgEntities;
	}

	/**
	 * @return the idList
	 */
	public List<Integer> getIdList() {
		return idList;
	}


	/**
	 * @return the syncStrings
	 */
	public List<String> getSyncStrings() {
		return syncStrings;
	}

	/**
	 * The Integer from the map is unboxed, so a key that was never put yields null and throws
	 * NullPointerException; callers must put the key before reading it.
	 */
	public int getCachedValue(String str){

		return valueMap.get(str);
	}

	public void putCachedValue(String str, int position){
		valueMap.put(str, position);
	}


    /**
     * Returns false when the name is already present, so one call both records the name and
     * detects a duplicate.
     */
    boolean addActiveName(String activeName) {
		return activeNames.add(activeName);
	}

    void removeActiveName(String activeName) {
		activeNames.remove(activeName);
	}

    boolean addPendingName(String pendingName) {
		return pendingNames.add(pendingName);
	}

        void removePendingName(String pendingName) {
		pendingNames.remove(pendingName);
	}
    
    
}
