/*
 * Binds OrgBeen entries to adapter_org_list_item rows in a pageable list. Each row shows the logo,
 * the name, the prefixed address and phone, and a row of hot icons built in code. Because holders
 * are recycled, the icon container is emptied before the current item's icons are added.
 */
package com.ralnelio.lessonlib.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sydaren.impart.util.UIUtils;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.OrgBeen;

import java.util.List;

public class OrgListAdapter extends BaseQuickAdapter<OrgBeen, BaseViewHolder> implements LoadMoreModule {

    public OrgListAdapter(List<OrgBeen> data) {
        super(R.layout.adapter_org_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgBeen item) {
        ImageView roundedImageView = helper.getView(R.id.ivLogo);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(roundedImageView);
        helper.setText(R.id.tvContentTitle, item.getOrganName());
        // Address and phone each get a fixed text prefix before their values.
        helper.setText(R.id.tvLocation, "地址:" + item.getAddress());
        helper.setText(R.id.tvPhone, "电话:" + item.getTel());

        LinearLayout linearLayout = helper.getView(R.id.ll_hot);
        // Without this step, icons from an earlier item bound to the same holder would pile up.
        linearLayout.removeAllViews();

        // one hot icon per popularity level
        int hot = item.getHot();
        // A hot value of 3 adds three icons; zero or a negative value adds none.
        for (int i = 0; i < hot; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView image = new ImageView(getContext());
            image.setImageResource(R.mipmap.impart_icon_hot);
            // Each icon gets a right margin of 5 dp, converted through UIUtils.dp2px.
            lp.setMargins(0, 0, UIUtils.dp2px(5), 0);
            image.setLayoutParams(lp);
            linearLayout.addView(image);
        }
    }

}
