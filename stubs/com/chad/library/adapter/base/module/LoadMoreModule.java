// Stand-in for BRVAH 3.x com.chad.library.adapter.base.module.LoadMoreModule (not served): marks an adapter
// that pages through getLoadMoreModule().
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
