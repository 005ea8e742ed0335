/*
 * Binds each circle post into a list row: text, author avatar and name, label, praise and comment
 * counts, relative publish time, praise and collection icons, and attached images. convert hands
 * the work to three helpers: showUi sets text and icon state, showImage chooses how attachments
 * appear, and viewOnCkick wires the click handlers. Clicks never change the item in place. They
 * either call the shared presenter (collect, praise, delete) or open another screen, so a row only
 * shows new state once the item is bound again. The presenter also supplies display names from
 * user ids.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.app.contract.CircleContract;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.photo.PhotoDisplayActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.widget.MultiImageViewLayout;
import com.sydaren.impart.widget.RoundImageView;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<PGCircleContentEntity, BaseViewHolder> {

    /**
     * Used for Glide avatar loads, drawable lookups, the delete dialog and screen navigation.
     */
    private Context mContext;
    private final CircleContract.Presenter mPresenter;

    public CircleAdapter(Context context, @Nullable List<PGCircleContentEntity> data, CircleContract.Presenter presenter) {
        super(R.layout.adapter_circle_item, data);
        mContext = context;
        mPresenter = presenter;

    }

    @Override
    protected void convert(BaseViewHolder holder, PGCircleContentEntity item) {
        TextView tvContent = holder.getView(R.id.tvContent);
        RoundImageView mHeadShow = holder.getView(R.id.userHead);
        TextView tvParise = holder.getView(R.id.tvParise);
        TextView tvComment = holder.getView(R.id.tvCollection);
        TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
        TextView tvDelete = holder.getView(R.id.tv_delete);
        ImageView singleImage = holder.getView(R.id.singleImage);
        MultiImageViewLayout mFileLayout = holder.getView(R.id.circle_image_layout);


        String circleContent = item.getCircleContent();
        // Hides the content view when the text is null or empty; the text is still assigned so a
        // recycled row never shows stale content.
        holder.setVisible(R.id.tvContent, !TextUtils.isEmpty(circleContent));
        tvContent.setText(circleContent);
        showUi(item, holder, tvDelete, mHeadShow, tvParise, tvCommentCount, tvComment);

        showImage(item, mFileLayout, singleImage);
        viewOnCkick(holder, item, tvDelete, mHeadShow);


    }

    private void showUi(PGCircleContentEntity item, BaseViewHolder holder, TextView tvDelete, RoundImageView mHeadShow, TextView tvParise, TextView tvCommentCount, TextView tvComment) {
        // The delete button appears only when the publisher id equals the logged-in user's id.
        if (item.getPubUserID() == YueyunClient.getSelfId()) { //发布者是自己
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        // The avatar URL is derived from the publisher id; if the load fails, the app logo is
        // shown.
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForImpart(YFileHelper.getHeadFileId(item.getPubUserID())))
                .error(R.drawable.impart_icon_app_logo).into(mHeadShow);
        holder.setText(R.id.tvUserName, mPresenter.getUserName(item.getPubUserID()));
        holder.setText(R.id.tvLabel, item.getLabel());
        // Appending "" turns the int into a String; passing a bare int to setText would be read as
        // a string resource id.
        tvParise.setText(item.getPraiseCount() + "");
        tvCommentCount.setText(item.getCommentCount() + "");
        holder.setText(R.id.tvPubTime, DateUtil.getTimeRange(item.getPubTime()));
        // An isPraised value of 0 selects the outline icon, and any other value selects the filled
        // one.
        Drawable drawableLeft = mContext.getResources().getDrawable(
                (item.getIsPraised() == 0) ? R.drawable.impart_icon_circle_parise : R.drawable.impart_icon_circle_parised
        );
        tvParise.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        // The padding value is in pixels, not dp.
        tvParise.setCompoundDrawablePadding(8);

        Drawable collectDrawableLeft = mContext.getResources().getDrawable(item.getIsCollectioned() ?
                R.drawable.impart_icon_circle_collectioned : R.drawable.impart_icon_circle_collection
        );
        tvComment.setCompoundDrawablesWithIntrinsicBounds(collectDrawableLeft, null, null, null);
        tvComment.setCompoundDrawablePadding(8);
    }

    private void viewOnCkick(BaseViewHolder
                                     holder, PGCircleContentEntity item, TextView tvDelete, RoundImageView mHeadShow) {
        //收藏
        holder.getView(R.id.llCollection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite of the current state: a collected item sends the cancel code,
                // and an uncollected one sends the collect code.
                mPresenter.reqCircleCollection(item.getCircleID(),
                        item.getIsCollectioned() ? PGCircleContentEntity.CIRCLE_CANCLE_COLLECTION : PGCircleContentEntity.CIRCLE_COLLECTION);

            }
        });

        //点赞
        holder.getView(R.id.llParise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.reqCircleParise(item);
            }
        });

        //评论
        holder.getView(R.id.llComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.jumpCircleWeb(mContext, item, 1, true);
            }
        });

        //删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showTwoButtonDialog(mContext, new DialogUtil.DialogParams(null,
                        ResourceUtil.getString(R.string.delete_circle_content), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the dialog's confirm button triggers the delete request; any other
                        // button id falls through and does nothing here.
                        switch (view.getId()) {
                            case R.id.dialog_sure_btn:
                                mPresenter.reqDeleteContent(item.getCircleID());
                                break;

                            default:
                                break;
                        }
                    }
                }));

            }
        });

        //跳转用户主页或者注册用户主页
        mHeadShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Your own avatar opens the personal info screen, and anyone else's opens contact
                // info with their id under USER_ID. Both targets are named by class-name strings,
                // so renaming either class is not caught at compile time.
                if (YueyunClient.getSelfId() == item.getPubUserID()) { //注册用户主页
                    ActivityRouter.jump(mContext, "com.dravivan.app.view.personalcenter.PersonalInfoActivity");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("USER_ID", item.getPubUserID());
                    ActivityRouter.jump(mContext, "com.rentevan.imlib.view.ContactInfoActivity", bundle);
                }
            }
        });
    }


    private void showImage(PGCircleContentEntity item, MultiImageViewLayout mFileLayout, ImageView singleImage) {

        List<FileParam> files = item.getFiles();
        // More than one file shows the grid, exactly one shows the single image view, and null or
        // empty hides both. For example, with 3 files, tapping index 2 opens the viewer at
        // position 2 over all 3 file ids.
        if (files != null && files.size() > 1) {
            mFileLayout.setList(files);
            mFileLayout.setOnItemClickListener(new MultiImageViewLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Builds the id list at click time from the captured files list.
                    ArrayList<String> mImageList = new ArrayList<>();
                    for (FileParam fileParam : files) {
                        mImageList.add(fileParam.getFileId());
                    }
                    PhotoDisplayActivity.jumpTcp(mContext, position, mImageList, 11 + "");
                }
            });
            singleImage.setVisibility(View.GONE);
            mFileLayout.setVisibility(View.VISIBLE);
        } else if (files != null && files.size() > 0) {
            // Loads with the application context and uses the same default background as both
            // placeholder and error image; dontAnimate skips the transition.
            Glide.with(YueyunClient.getAppContext())
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(files.get(0).getFileId()))
                    .placeholder(R.drawable.impart_icon_default_bg)
                    .error(R.drawable.impart_icon_default_bg)
                    .dontAnimate()
                    .into(singleImage);
            singleImage.setVisibility(View.VISIBLE);
            mFileLayout.setVisibility(View.GONE);
        } else {
            singleImage.setVisibility(View.GONE);
            mFileLayout.setVisibility(View.GONE);
        }
    }
}
