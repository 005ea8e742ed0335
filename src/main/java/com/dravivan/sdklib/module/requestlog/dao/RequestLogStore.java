package com.dravivan.sdklib.module.requestlog.dao;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;

/**
 * The request-log table of the user database, kept by core.cache.store.RequestLogStore.
 */
public class RequestLogStore {

    /**
     * Returns core.cache.store.RequestLogStore's instance; this class keeps no state.
     */
    public static TableCreator getRequestLogTable() {
        return com.dravivan.sdklib.core.cache.store.RequestLogStore.getInstance();
    }
}
