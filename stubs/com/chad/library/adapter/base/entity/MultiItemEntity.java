// Stand-in for BRVAH com.chad.library.adapter.base.entity.MultiItemEntity (not served): an item that names
// its view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
