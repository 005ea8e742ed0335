/*
 * Generic ListView base that owns an object list and leaves the row layout, holder creation and
 * binding to subclasses through getViewStyle, getViewHolder and updateView. setData, addObjects
 * and removeObject each change the list and then call notifyDataSetChanged. getView inflates a row
 * once, keeps the subclass holder as its tag, and passes it to updateView together with the
 * position on every bind.
 */
package com.rentevan.imlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通用列表适配器，用于处理重复绘制列表的场景。<br>
 * 提供设置数据、添加数据、移除数据和获取数据等操作<br>
 */

public abstract class SimpleAdapter extends BaseAdapter {

    protected Context mContext;

    /**
     * The list is created in the constructor and never replaced; only its contents change, so
     * getData returns the live list.
     */
    private List<Object> list;

    public SimpleAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * An empty marker type that subclasses implement for their holders, so the tag can be cast
     * back in getView.
     */
    public interface ISimpleViewHolder {

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing; a negative position still
        // throws.
        if (position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置适配器数据，会清空之前的数据。
     */
    public void setData(List<? extends Object> datas) {
        // The incoming items are copied into the internal list, so later changes to the caller's
        // list do not affect the adapter.
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addObjects(List<? extends Object> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ISimpleViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means layout parameters declared on the item's root are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(getViewStyle(), null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ISimpleViewHolder) convertView.getTag();
        }

        updateView(holder, position);

        return convertView;
    }

    /**
     * 移除数据
     */
    public void removeObject(Object item) {
        // Removes only the first element equal to the item; if there is no match, the list is
        // unchanged but the adapter still refreshes.
        list.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     *
     * @return 数据列表
     */
    public List<Object> getData() {
        // Changes made through this list bypass notifyDataSetChanged, so the caller must refresh
        // the adapter itself.
        return list;
    }

    /**
     * 获取item view的布局资源id
     */
    protected abstract int getViewStyle();

    /**
     * 刷新view数据，恢复成对应状态
     */
    protected abstract void updateView(ISimpleViewHolder holder, int position);

    /**
     * 获取view持有者，只在创建item view时调用一次
     */
    protected abstract ISimpleViewHolder getViewHolder(View view);
}
