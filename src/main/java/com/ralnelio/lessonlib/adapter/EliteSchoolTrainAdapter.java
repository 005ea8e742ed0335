/*
 * Binds rows of the same school model as EliteSchoolAdapter to a separate layout. It loads the
 * image from the image host by image id and shows the school name as the title. Implementing
 * LoadMoreModule lets callers use getLoadMoreModule for paged loading.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 名称：EliteSchoolTrainAdapter<br>
 * 类型：java<br>
 * 用途：精英学校名师系列培训Adapter<br>
 */
public class EliteSchoolTrainAdapter extends BaseQuickAdapter<EliteSchoolBeen, BaseViewHolder> implements LoadMoreModule {

    public EliteSchoolTrainAdapter(List<EliteSchoolBeen> data) {
        super(R.layout.adapter_elite_school_train_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EliteSchoolBeen item) {
        QMUIRadiusImageView qMUIRadiusImageView = (QMUIRadiusImageView) helper.getView(R.id.image);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getImgId()).into(qMUIRadiusImageView);
        helper.setText(R.id.tv_title, item.getSchoolName());
    }
}
