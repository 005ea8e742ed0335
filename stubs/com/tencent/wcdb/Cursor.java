// Stand-in for WCDB's com.tencent.wcdb.Cursor (its native code loads on no host JVM):
// the same row cursor as android.database.Cursor.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
