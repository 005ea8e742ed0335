/*
 * Shows a pager of images, one fragment per file path taken from the launch Intent, with an
 * "n/total" label that follows the current page. loadView reads every extra before it builds the
 * views, because the adapter and the label both read those values. Each page's fragment is set up
 * from either the usage string or the purpose string. The back button and the back key both close
 * the screen the same way: they return the file list as an OK result and play a zoom-out exit
 * animation.
 */
package com.ralnelio.baselib.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.base.QBaseActivity;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class PhotoDisplayActivity extends QBaseActivity {
    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    public static final String EXTRA_FILES = "EXTRA_FILES";
    public static final String SHARE_FROM = "SHARE_FROM";
    public static final String EXTRA_FILE_USAGE = "EXTRA_FILE_USAGE";
    public static final String EXTRA_FILE_PURPOSE = "EXTRA_FILE_PURPOSE";
    public static final String EXTRA_FROM_IM = "EXTRA_FROM_IM";
    public static final String EXTRA_SHOW_SAVE_BUTTON = "EXTRA_SHOW_SAVE_BUTTON";
    public static final String EXTRA_FILE_ID = "EXTRA_FILE_ID";

    public static final int SHARE_FROM_INVALID = -1;
    public static final int REQ_CODE = 100;

    private static final String EDIT_ABLE = "EDIT_ABLE";
    public static final String IS_EXIT = "IS_EXIT";

    /**
     * Replaced in beforeInitView by the launch list. Its size is the page count and the label's
     * total.
     */
    private ArrayList<String> files = new ArrayList<>();
    /**
     * Zero-based index of the visible page, kept up to date by the page listener.
     */
    private int currentIndex = 0;
    private ViewPagerFixed pager = null;
    private ImageButton btn_back;
    private TextView tvIndex;

    private PictureAdapter adapter = null;
    private boolean mEditAble;
    private boolean mIsExit;
    private String usage;
    private String filePurpose;
    private boolean mFromIM;

    /**
     * 打开PhotoDisplayActivity
     */
    public static void jumpTcp(Context c, int currentIndex, List<String> fileList, String filePurpose) {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here. No usage extra is set, so pages are built through the purpose
        // branch of the adapter.
        c.startActivity(new Intent(c, PhotoDisplayActivity.class)
                .putExtra(EXTRA_INDEX, currentIndex)
                .putStringArrayListExtra(EXTRA_FILES, (ArrayList<String>) fileList)
                .putExtra(EXTRA_FILE_PURPOSE, filePurpose)
        );
    }


    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadView() {
        // Must run before initView, which reads the files, usage and purpose values loaded here.
        beforeInitView();
        initView();
    }

    private void beforeInitView() {
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        files = getIntent().getStringArrayListExtra(EXTRA_FILES);
        mEditAble = getIntent().getBooleanExtra(EDIT_ABLE, false);
        mIsExit = getIntent().getBooleanExtra(IS_EXIT, false);
        usage = getIntent().getStringExtra(EXTRA_FILE_USAGE);
        filePurpose = getIntent().getStringExtra(EXTRA_FILE_PURPOSE);
        mFromIM = getIntent().getBooleanExtra(EXTRA_FROM_IM, false);
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        tvIndex = findViewById(R.id.tv_index);
        pager = findViewById(R.id.pager_picture);

        adapter = new PictureAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // Keeps currentIndex and the label in step with swipes; for example, selecting position 2
        // of 5 pages shows "3/5".
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                PhotoDisplayActivity.this.currentIndex = position;
                setIndexText(position + 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Index 0 is already the pager's starting page, so only later pages need an explicit jump.
        if (currentIndex > 0) {
            pager.setCurrentItem(currentIndex);
        }
        // The label is one-based, so a starting index of 0 with 4 files shows "1/4".
        setIndexText(currentIndex + 1);
    }

    private void setIndexText(int position) {
        tvIndex.setText(position + "/" + files.size());
    }

    class PictureAdapter extends FragmentStatePagerAdapter {

        public PictureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public PhotoDisplayFragmentNew getItem(int position) {
            PhotoDisplayFragmentNew display = null;
            // A non-empty usage wins over filePurpose; the purpose branch is used only when usage
            // is empty.
            if (!TextUtils.isEmpty(usage)) {
                display = PhotoDisplayFragmentNew.newInstance(files.get(position), usage, mIsExit, mFromIM);

            } else if (!TextUtils.isEmpty(filePurpose)) {
                display = PhotoDisplayFragmentNew.newInstanceTcp(files.get(position), filePurpose, mIsExit, mFromIM);
            }
            return display;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may hand back a fragment it already holds, so updateArgs refreshes it
            // with this position's path and the current flags.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PhotoDisplayFragmentNew) {
                ((PhotoDisplayFragmentNew) item).updateArgs(files.get(position), usage, filePurpose, mIsExit, mFromIM);
            }
            return item;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged drops and rebuilds all pages
            // instead of keeping stale ones.
            return POSITION_NONE;
        }
    }

    protected void finishActivity() {
        Intent intent = new Intent();
        // The caller gets back the same list it passed in.
        intent.putStringArrayListExtra(EXTRA_FILES, files);
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish so the next screen appears with no enter animation while this one
        // zooms out.
        overridePendingTransition(0, R.anim.pic_zoom_out);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled here so the back key returns the same result and animation as the on-screen
        // button, instead of the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按了返回键
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The launch Intent's list, which a rotation recreates the screen from: cleared only when
        // the screen closes.
        if (isFinishing()) files.clear();
        super.onDestroy();
    }
}
