/*
 * Callback that receives a finished recording's name and its duration.
 */
package com.ralnelio.imlib.dialog;

public interface RecordCallback {

    void handleRecordEnd(String filePath, long duration);
}
