/*
 * Shows each emoji code string as rich text, sized from the cell's text size.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.sydaren.impart.base.emoji.EmotionUtil;

import java.util.List;

public class EmojiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public EmojiAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.adapter_emoji_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tvEmoji = holder.getView(R.id.tv_empoji);
        // getTextSize returns pixels as a float, and the cast truncates before 2 is added; for
        // example, 42.5 becomes 44.
        tvEmoji.setText(EmotionUtil.createRichText(item, mContext, (int) tvEmoji.getTextSize() + 2));
    }

}
