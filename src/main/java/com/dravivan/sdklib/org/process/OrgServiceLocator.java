/*
 * Hands out the org service interface, backed by LeaveMsgServiceProcess's singleton.
 */
package com.dravivan.sdklib.org.process;

import com.dravivan.sdklib.yueyunsdk.org.IOrgService;

public class OrgServiceLocator {

    public static IOrgService getOrgService(){
        
        return LeaveMsgServiceProcess.getInstance();
    }
}
