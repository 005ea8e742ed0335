/*
 * Extends RecordCallback with a hook the tap recorder calls on a recorder error.
 */
package com.ralnelio.imlib.dialog;

public interface RecordStatusCallback extends RecordCallback {
    boolean onRecordStart();
}
