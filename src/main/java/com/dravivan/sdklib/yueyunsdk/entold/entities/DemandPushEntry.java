package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * The older enterprise service's name for the same entry.
 */
public class DemandPushEntry extends com.dravivan.sdklib.yueyunsdk.ent.entities.DemandPushEntry {
}
