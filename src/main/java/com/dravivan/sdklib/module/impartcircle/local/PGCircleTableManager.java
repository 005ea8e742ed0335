/*
 * Returns the NotifyMessageTable singleton, typed as the INotifyMessageTable interface.
 */
package com.dravivan.sdklib.module.impartcircle.local;

import com.dravivan.sdklib.module.impartcircle.local.Interface.INotifyMessageTable;

public class PGCircleTableManager {


    public static INotifyMessageTable getNotifyMessageTable(){
        return  NotifyMessageTable.getInstance();
    }
}
