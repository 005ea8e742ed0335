/*
 * Builds the rows of a wallet amount list from PayEntity items and highlights the one row chosen
 * through setSeclection. getView points the shared fields at the freshly inflated row's views and
 * then calls clickItem or unClickItem, which style those fields. Those two methods therefore act
 * on whichever row getView built most recently.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;

import java.util.List;

public class MyWalletAdapter extends BaseAdapter {

    private Context mContext;

    private List<PayEntity> mlist;

    /**
     * -1 means no row is selected, since no row has a negative position.
     */
    private  int selectedPosition = -1;
    /**
     * These hold the views of the row being bound and are overwritten on every getView call.
     */
    private  TextView money_big,money_small,money_sign;
    private View wallet_cricle_item;

    public MyWalletAdapter(Context context,List<PayEntity> list) {
        this.mContext = context;
        this.mlist=list;
    }

    //标识选择的Item
    public void setSeclection(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return mlist==null?0:mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // A new row is inflated on each call rather than reusing convertView, so the shared
         // fields below always refer to this row.
         convertView = inflater.inflate(R.layout.adapter_mywallet_item, null);
        money_big = (TextView) convertView.findViewById(R.id.money_big);
        money_small = (TextView) convertView.findViewById(R.id.money_small);
        wallet_cricle_item=convertView.findViewById(R.id.wallet_item_circle);
        money_sign = (TextView) convertView.findViewById(R.id.money_sign);
        // getRMB is in hundredths, so 990 becomes 9.9 before the str_single_money format. Both
        // labels receive the same text.
        money_big.setText(String.valueOf(String.format(mContext.getString(R.string.str_single_money),(Double.valueOf(mlist.get(position).getRMB())/100))));
        money_small.setText(String.valueOf(String.format(mContext.getString(R.string.str_single_money),(Double.valueOf(mlist.get(position).getRMB())/100))));
        // Only the row at selectedPosition is highlighted; callers must refresh the list after
        // setSeclection for the change to show.
        if (selectedPosition == position) {
            clickItem(convertView);
        } else {
            unClickItem(convertView);
        }
        return convertView;
    }


    /**
     * The View argument is used only for the background. Text colours and the circle's visibility
     * go through the shared fields, so calling either method outside getView styles the last-built
     * row.
     */
    public void clickItem(View v) {
        money_big.setTextColor(ContextCompat.getColor(mContext,R.color.color_F9C900));
        money_small.setTextColor(ContextCompat.getColor(mContext,R.color.color_F9C900));
        money_sign.setTextColor(ContextCompat.getColor(mContext,R.color.color_F9C900));
        wallet_cricle_item.setVisibility(View.VISIBLE);
        v.setBackgroundResource(R.drawable.wallet_item_bg);
    }

    public void unClickItem(View v) {
        money_big.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
        money_small.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
        money_sign.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
        wallet_cricle_item.setVisibility(View.GONE);
        v.setBackgroundResource(R.drawable.wallet_item_deful);
    }
}
