/*
 * Fills a ListView dialog with the price list that YueyunClient returns for mType. loadPrices
 * shows what getPriceList returns at once, then shows it again when the callback reports success,
 * posting that update to the main thread. mPrices keeps the raw amounts in the same order as the
 * adapter's strings, so a tapped row's position maps straight to its amount for the callback.
 */
package com.sydaren.impart.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.example.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the amounts (fen, shown in yuan as the pay dialogs show them) that the server gives for a
 * price list type (PayEntity.TYPE_*); a tap hands the amount to the OnXhCoinClickCallBack. The caller dismisses the dialog.
 */
public class RMBListDialog extends Dialog {

    public interface OnXhCoinClickCallBack {
        void presentedXhCoin(int coingGold);
    }

    private final int mType;
    private final List<Integer> mPrices = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private OnXhCoinClickCallBack mCallBack;

    public RMBListDialog(Context context, int type) {
        super(context);
        mType = type;
    }

    public void setOnClickCallBack(OnXhCoinClickCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择金额");
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCallBack != null) {
                    // Position indexes mPrices, which showPrices fills in step with the adapter
                    // rows.
                    mCallBack.presentedXhCoin(mPrices.get(position));
                }
            }
        });
        setContentView(listView);
        loadPrices();
    }

    private void loadPrices() {
        // The returned list is shown at once; a successful callback with List data replaces it.
        List<Integer> prices = YueyunClient.getOrgService().getPriceList(String.valueOf(mType),
                new INotifyCallBack<UIData>() {
                    @Override
                    public void notifyCallBack(final UIData uiData) {
                        if (uiData.isRspSuccess() && uiData.getData() instanceof List) {
                            // Adapter changes must happen on the main thread, so the update is
                            // posted there.
                            HandlerUtil.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showPrices((List<Integer>) uiData.getData());
                                }
                            });
                        }
                    }
                });
        showPrices(prices);
    }

    private void showPrices(List<Integer> prices) {
        // Both lists are cleared together so they stay in step, even when prices is null.
        mPrices.clear();
        mAdapter.clear();
        if (prices == null) {
            return;
        }
        // Loops over a copy of prices, so the list passed in is only read once.
        for (Integer price : new ArrayList<>(prices)) {
            mPrices.add(price);
            // Fen divided by 100 gives yuan, e.g. 1990 becomes 19.9 before str_switch_money
            // formats it.
            mAdapter.add(getContext().getString(R.string.str_switch_money, price / 100.0) + "元");
        }
    }
}
