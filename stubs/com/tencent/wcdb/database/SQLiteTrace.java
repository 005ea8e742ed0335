// Stand-in for WCDB's com.tencent.wcdb.database.SQLiteTrace: callbacks a database reports its
// statements and state to.
package com.tencent.wcdb.database;

import java.util.List;

public interface SQLiteTrace {

    void onSQLExecuted(SQLiteDatabase database, String sql, int numRows, long executionTimeMicros);

    void onConnectionPoolBusy(SQLiteDatabase database, String threadName, List<String> connectionInfo, String connectionFlags);

    void onDatabaseCorrupted(SQLiteDatabase database);
}
