/*
 * A base list adapter that keeps its own item list and leaves layout, holder creation and binding
 * to subclasses. getView inflates getViewStyle() once per new row, stores the holder from
 * getViewHolder in the view's tag, and calls updateView on every bind.
 */
package com.ralnelio.imlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleAdapter extends BaseAdapter {
    /**
     * A marker type with no members; subclasses declare their own holder fields.
     */
    public interface ISimpleViewHolder {
    }

    private List<Object> list;

    protected Context mContext;

    public SimpleAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        if (position >= list.size())
            return null;
        return list.get(position);
    }

    public void setData(List<? extends Object> list) {
        // Copies the elements into the adapter's own list, so later adds or removes on the
        // caller's list don't show; a null argument makes addAll throw.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addObjects(List<? extends Object> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISimpleViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(getViewStyle(), null);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ISimpleViewHolder) convertView.getTag();
        }

        updateView(holder, position);
        return convertView;
    }

    public void removeObject(Object object) {
        // Removes only the first element equal to the object. An absent object leaves the list
        // unchanged but still triggers a refresh.
        list.remove(object);
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        // Returns the internal list itself; changes made through it need notifyDataSetChanged to
        // show.
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract int getViewStyle();

    protected abstract void updateView(ISimpleViewHolder holder, int position);

    protected abstract ISimpleViewHolder getViewHolder(View view);
}
