/*
 * List adapter that shows each payment entry's amount as a currency string. Data arrives through
 * setData, and until then the count is zero. getView reuses convert views and keeps the text view
 * in a ViewHolder stored as the view's tag.
 */
package com.sydaren.impart.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;

import java.util.List;

public class RewardDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayEntity> mData;
    private int listType;

    public RewardDialogAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row's layout params come from the ListView.
            convertView = View.inflate(mContext, R.layout.adapter_reward_dialog_item, null);
            holder.tvRMB = (TextView) convertView.findViewById(R.id.tvRMB);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayEntity entity = mData.get(position);
        // The stored amount is divided by 100 before formatting. For example, 1250 becomes 12.5,
        // is formatted with the str_single_money resource and is prefixed with "¥".
        holder.tvRMB.setText("¥" + String.format(mContext.getString(R.string.str_single_money), Double
                .valueOf(entity.getRMB()) / 100));
        return convertView;
    }

    /**
     * The list is only stored here, and nothing in this method refreshes the view. The caller must
     * call notifyDataSetChanged after setting data.
     */
    public void setData(List<PayEntity> data, int type) {
        mData = data;
        listType = type;
    }

    static class ViewHolder {
        TextView tvRMB;
    }
}
