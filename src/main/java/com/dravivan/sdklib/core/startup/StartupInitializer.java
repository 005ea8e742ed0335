/*
 * Static init that only empties the ClientCleaner caches; calling it again just clears them again.
 */
package com.dravivan.sdklib.core.startup;

import com.dravivan.sdklib.core.client.ClientCleaner;

/**
 * SDK 启动时的准备：以空的客户端缓存开始
 */
public class StartupInitializer {

    public static void init() {
        ClientCleaner.clearCache();
    }
}
