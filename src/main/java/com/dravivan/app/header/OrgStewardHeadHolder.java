/*
 * Builds and drives the header view of an organization's detail page: logo, name, hot rating,
 * address, phone, description, a banner, and two horizontal rows of lessons and teachers. The
 * constructor inflates the layout once and hands the `lessons` and `masters` lists themselves to
 * the two adapters. Later `update*` calls put data into those lists and views, and the click
 * handlers read the same lists by position. Favoriting goes through the presenter: `onClick` sends
 * the request and blocks further taps, and the presenter's result must come back through
 * `handleOrgStewardCollection` before the button works again.
 */
package com.dravivan.app.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.OrgStewardHeadAdapter;
import com.dravivan.app.adapter.OrgStewardTeacherAdapter;
import com.dravivan.app.contract.OrgStewardDeatilContract;
import com.dravivan.app.view.SubLiveBroadcastListActivity;
import com.dravivan.app.view.personalcenter.SubscibeLessonActivity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.stx.xhb.xbanner.XBanner;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.view.LessonModuleFragment;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.ReadMoreTextView;
import com.sydaren.impart.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class OrgStewardHeadHolder implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private final Context mContext;
    private final View mView;
    private final OrgStewardDeatilContract.Presenter mPresenter;

    private final RoundImageView mOrgHead;
    private final TextView mTvOrgName;
    private final LinearLayout mLlOrgHot;
    private final TextView mTvOrgCollection;
    private final ReadMoreTextView mTvOrgDesc;
    private final TextView mTvOrgLoc;
    private final TextView mTvOrgPhone;
    private final XBanner mOrgBanner;
    private final LinearLayout mLlTopTeacher;
    private final LinearLayout mLlTopLesson;
    private final OrgStewardHeadAdapter mOrgStewardHeadAdapter;
    private final OrgStewardTeacherAdapter mOrgStewardTeacherAdapter;
    /**
     * Request codes sent to `reqOrgStewardCollection`. `handleOrgStewardCollection` treats only
     * `COLLECTION` as favorited, so any other status shows the not-favorited state.
     */
    private final static int COLLECTION = 1;
    private final static int CANCLE_COLLECTION = 2;

    /**
     * The adapters hold these exact list objects. Items must be added here and the adapter
     * notified, and `onItemClick` indexes these lists with adapter positions, so the two must stay
     * in step.
     */
    private List<CurriculumEntity> lessons = new ArrayList<>();
    private List<TopTeacherEntity> masters = new ArrayList<>();
    private final ImpartOrgEntity mImpartOrgEntity;
    /**
     * Tap guard for the favorite button. It is cleared when a request is sent and set again only
     * in `handleOrgStewardCollection`. Until that runs, further taps are ignored.
     */
    private boolean isClickCollection = true;
    private LinearLayout mLlOrgLive;

    public OrgStewardHeadHolder(Context context, OrgStewardDeatilContract.Presenter presenter, ImpartOrgEntity
            impartOrgEntity) {
        mContext = context;
        mPresenter = presenter;
        mImpartOrgEntity = impartOrgEntity;

        // No parent is given, so layout params on the XML root are not applied until the caller
        // attaches `getView()` to a container.
        mView = LayoutInflater.from(context)
                .inflate(R.layout.head_hoelder_org_steward, null);

        mOrgHead = (RoundImageView) mView.findViewById(R.id.orgHead);
        mTvOrgName = (TextView) mView.findViewById(R.id.tvOrgName);
        mLlOrgHot = (LinearLayout) mView.findViewById(R.id.llOrgHot);
        mTvOrgCollection = (TextView) mView.findViewById(R.id.tvOrgCollection);
        mTvOrgDesc = (ReadMoreTextView) mView.findViewById(R.id.tvOrgDesc);
        mTvOrgLoc = (TextView) mView.findViewById(R.id.tvOrgLoc);
        mTvOrgPhone = (TextView) mView.findViewById(R.id.tvOrgPhone);
        mOrgBanner = (XBanner) mView.findViewById(R.id.orgBanner);

        mLlTopTeacher = (LinearLayout) mView.findViewById(R.id.ll_top_teacher);
        mLlTopLesson = (LinearLayout) mView.findViewById(R.id.ll_top_lesson);
        mLlOrgLive = (LinearLayout) mView.findViewById(R.id.ll_org_steward_live);

        mView.findViewById(R.id.tvOrgLessonMore).setOnClickListener(this);
        mLlOrgLive.setOnClickListener(this);

        RecyclerView lessonView = (RecyclerView) mView.findViewById(R.id.lessonRecycler);
        ContentLinearLayoutManager lessonLayoutManager = new ContentLinearLayoutManager(mContext);
        lessonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lessonView.setLayoutManager(lessonLayoutManager);
        // The adapter is given `lessons` itself rather than a copy, which is what lets
        // `updateOrgLesson` refresh it with `addAll` plus `notifyDataSetChanged`.
        mOrgStewardHeadAdapter = new OrgStewardHeadAdapter(mContext, lessons);
        lessonView.setAdapter(mOrgStewardHeadAdapter);
        mOrgStewardHeadAdapter.setOnItemClickListener(this);

        RecyclerView masterView = (RecyclerView) mView.findViewById(R.id.masterRecycler);
        ContentLinearLayoutManager masterLayoutManager = new ContentLinearLayoutManager(mContext);
        masterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        masterView.setLayoutManager(masterLayoutManager);
        mOrgStewardTeacherAdapter = new OrgStewardTeacherAdapter(mContext, masters);
        masterView.setAdapter(mOrgStewardTeacherAdapter);
        mOrgStewardTeacherAdapter.setOnItemClickListener(this);

        mTvOrgCollection.setOnClickListener(this);
        mTvOrgPhone.setOnClickListener(this);
    }

    public View getView() {
        return mView;
    }

    /**
     * Fills the header from an entity that may differ from the one passed to the constructor. The
     * phone dial, favorite request and "more" links still use the constructor's entity.
     */
    public void updateOrgDeatilUI(ImpartOrgEntity impartOrgEntity) {
        if (mContext != null)
            Glide.with(mContext)
                    .load(OkHttpUtils.getPhotoZoomForQiNiu(impartOrgEntity.getSmallLogo()))
                    .error(R.drawable.impart_icon_app_logo)
                    .into(mOrgHead);
        mTvOrgName.setText(impartOrgEntity.getOrgName());
        mTvOrgLoc.setText("地址:" + impartOrgEntity.getOrgLocation());
        mTvOrgPhone.setText("电话:" + impartOrgEntity.getContactNumber());
        // Only a value of 0 hides the live entry; any other value shows it.
        mLlOrgLive.setVisibility(impartOrgEntity.getIsIxitLiveVideo() == 0 ? View.GONE : View.VISIBLE);

        // The favorited flag (1) sets both the icon and the label text. `onClick` later compares
        // that text against `str_collection` to choose the request type, so the two must be set
        // together.
        Drawable drawable = mContext.getResources().getDrawable(impartOrgEntity
                .getIsCollection() == 1 ? R.drawable.impart_icon_org_collectioned : R.drawable
                .impart_icon_org_collection);
        mTvOrgCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // 设置图片和文字的距离
        mTvOrgCollection.setCompoundDrawablePadding(4);
        mTvOrgCollection.setText(impartOrgEntity.getIsCollection() == 1 ? mContext.getString(R
                .string.str_collectioned) : mContext.getString(R.string.str_collection));

        int orgHot = impartOrgEntity.getOrgHot();
        // Existing icons are removed first so a repeated call does not stack them. For example,
        // `orgHot` 3 adds three icons, and 0 or a negative value leaves the row empty.
        mLlOrgHot.removeAllViews();
        for (int i = 0; i < orgHot; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.impart_icon_hot);
            imageView.setPadding(0, 0, 5, 0);
            mLlOrgHot.addView(imageView);
        }
    }

    /**
     * A null list hides the banner, but an empty list still shows it. Both callbacks capture
     * `list` and read it by banner position, so they depend on it matching the data given to
     * `setBannerData`.
     */
    public void updateOrgBanner(final List<ImpartOrgEntity> list) {
        if (list != null) {
            mOrgBanner.setVisibility(View.VISIBLE);
            mOrgBanner.setBannerData(list);
            mOrgBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImpartOrgEntity data = list.get(position);
                    if (mContext != null) {
                        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(data.getOrgLogo()))
                                .error(R.drawable.impart_icon_default_bg).centerCrop().into((ImageView) view);
                    }
                }
            });

            mOrgBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    ImpartOrgEntity data = list.get(position);
                    BaseWebViewActivity.startWebViewActivity(mContext, data.getOrgName
                            (), data.getOrgUrl(), data.getOrgLogo(), 5);
                }
            });
        } else {
            mOrgBanner.setVisibility(View.GONE);
        }
    }

    /**
     * New items are appended and earlier ones are kept, so calling this twice with the same list
     * shows each lesson twice. A null list hides the whole section; an empty list leaves it
     * visible.
     */
    public void updateOrgLesson(List<CurriculumEntity> list) {
        if (list != null) {
            mLlTopLesson.setVisibility(View.VISIBLE);
            lessons.addAll(list);
            mOrgStewardHeadAdapter.notifyDataSetChanged();
        } else {
            mLlTopLesson.setVisibility(View.GONE);
        }
    }

    /**
     * Works like `updateOrgLesson` for the teacher row: it appends to `masters`, and null hides
     * the section.
     */
    public void updateOrgTeacher(List<TopTeacherEntity> list) {
        if (list != null) {
            mLlTopTeacher.setVisibility(View.VISIBLE);
            masters.addAll(list);
            mOrgStewardTeacherAdapter.notifyDataSetChanged();
        } else {
            mLlTopTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * The source row is told apart by adapter type. Any adapter other than `OrgStewardHeadAdapter`
     * is treated as the teacher row and indexes `masters`.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof OrgStewardHeadAdapter) {
            CurriculumEntity data = lessons.get(position);
            BaseWebViewActivity.startWebViewActivity(mContext, data.getCurriculumName(), data
                    .getLessonUrl(), data.getLogoID(), 4);
        } else {
            TopTeacherEntity data = masters.get(position);
            BaseWebViewActivity.startWebViewActivity(mContext, "讲师详情", data.getUrl()
                    , data.getLogoID(), 6);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvOrgCollection) {
            // The request type comes from the current label. If the label reads `str_collection`
            // (not favorited), `COLLECTION` is sent; otherwise `CANCLE_COLLECTION` is sent.
            if (mImpartOrgEntity != null && isClickCollection) {
                isClickCollection = false;
                mPresenter.reqOrgStewardCollection(mImpartOrgEntity
                                .getOrgID(), mTvOrgCollection.getText().toString()
                        .equals(mContext.getString(R.string.str_collection)) ? COLLECTION :
                        CANCLE_COLLECTION);
            }
        } else if (view.getId() == R.id.tvOrgPhone) {
            // Several numbers may be joined with "、" or a full-width comma. Both are turned into
            // ASCII commas, and only the first number is dialed. For example, "111、222" becomes
            // "111,222" and dials 111.
            String s = mImpartOrgEntity.getContactNumber();
            if (!TextUtils.isEmpty(s)) {
                s = s.replace("、", ",");
                s = s.replace("，", ",");
                String args[] = s.split(",");
                // `split` can return an empty array. For example, a value of ",," yields length 0,
                // so no dial happens. `ACTION_DIAL` only opens the dialer with the number filled
                // in.
                if (args != null && args.length > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + args[0]);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.tvOrgLessonMore) {
            // Opens the shared lesson-list screen with the `ORG_STEWARD` type and this
            // organization's ID.
            mContext.startActivity(new Intent(mContext, SubscibeLessonActivity.class)
                    .putExtra("TITLE", "精选课程")
                    .putExtra("TYPE", LessonModuleFragment.ORG_STEWARD)
                    .putExtra("ORG_STEWARD", mImpartOrgEntity.getOrgID()));
        } else if (view.getId() == R.id.ll_org_steward_live) {
            mContext.startActivity(new Intent(mContext, SubLiveBroadcastListActivity.class).putExtra("TYPE", 3)
                    .putExtra("ORG_STEWARD", mImpartOrgEntity.getOrgID()));
        }
    }

    /**
     * Result callback for the favorite request. It redraws the icon and the label that `onClick`
     * reads for the next toggle, then re-enables taps.
     */
    public void handleOrgStewardCollection(int status) {
        Drawable drawable = mContext.getResources().getDrawable(status ==
                COLLECTION ? R.drawable.impart_icon_org_collectioned : R.drawable
                .impart_icon_org_collection);
        mTvOrgCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // 设置图片和文字的距离
        mTvOrgCollection.setCompoundDrawablePadding(4);
        mTvOrgCollection.setText(status == COLLECTION ? mContext
                .getString(R.string.str_collectioned) : mContext.getString(R.string
                .str_collection));
        isClickCollection = true;
    }

    /**
     * The description text is read from a file at `descPath` through `YFileUtils`, not taken from
     * the entity.
     */
    public void updateOrgDesc(String descPath) {
        String desc = YFileUtils.readTxtFile(descPath);
        mTvOrgDesc.setText(desc);
    }

    /**
     * Exposes the expandable description view so the caller can configure or observe it directly.
     */
    public ReadMoreTextView getTvOrgDesc() {
        return mTvOrgDesc;
    }

}
