/*
 * Lists plain strings, one per adapter_live_message_item row, by setting each string unformatted
 * as the text of tv_message.
 */
package com.ralnelio.lessonlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;

import java.util.List;

public class LiveMessageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LiveMessageAdapter(List<String> data) {
        super(R.layout.adapter_live_message_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // A null entry leaves the message view blank.
        helper.setText(R.id.tv_message,item);
    }
}
