/*
 * Full-screen pager that shows a list of images, one fragment per entry, and returns the list,
 * possibly shortened, to its caller. The static jump methods pack the start index, the list and
 * either a usage or a purpose string into the launch Intent. beforeInitView reads them back, and
 * the adapter passes them to each page fragment. When editing is on, a delete button removes the
 * current entry, and the back key, the back button or deleting the last entry each end through
 * finishActivity, which sets the list as the result.
 */
package com.sydaren.impart.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.baselib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class PhotoDisplayActivity extends BaseActivity {
    private TextView mBtnDelete;
    /**
     * These flags are read once from the launch Intent in beforeInitView: mEditAble shows the
     * delete button, and the other two are passed to every page fragment.
     */
    private boolean mEditAble;
    private boolean mFromIM;
    private boolean mIsExit;
    /**
     * usage is filled by the jump methods that take a usage, and filePurpose by jumpTcp,
     * jumpTcpFormIM and jumpHttpForResult; getItem checks usage first.
     */
    private String usage;
    private String filePurpose;
    /**
     * This list is replaced by the launch Intent's list in beforeInitView and then shrunk in place
     * by deletions.
     */
    private ArrayList<String> files = new ArrayList<>();
    /**
     * Holds the index of the page on screen, kept in step by the page listener and the delete
     * handler.
     */
    private int currentIndex = 0;

    /**
     * This request code is used by every for-result jump except jumpHttpForResult.
     */
    public static final int REQ_CODE = 100;

    public static final String EXTRA_FILE_USAGE = "EXTRA_FILE_USAGE";

    public static final String EXTRA_FILE_PURPOSE = "EXTRA_FILE_PURPOSE";

    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    public static final String EXTRA_FILES = "EXTRA_FILES";
    public static final String EXTRA_FILE_ID = "EXTRA_FILE_ID";
    public static final String EXTRA_SHOW_SAVE_BUTTON = "EXTRA_SHOW_SAVE_BUTTON";
    public static final String EXTRA_FROM_IM = "EXTRA_FROM_IM";
    /**
     * Because this key is private, editing can be turned on only through the two jump methods that
     * take a control flag.
     */
    private static final String EDIT_ABLE = "EDIT_ABLE";
    public static final String SHARE_FROM = "SHARE_FROM";
    public static final String IS_EXIT = "IS_EXIT";

    private ViewPagerFixed pager = null;
    private PictureAdapter adapter = null;
    private ImageButton btn_back;
    private TextView tvIndex;

    public static final int SHARE_FROM_INVALID = -1;

    /**
     * Starts for a result with REQ_CODE but without the edit flag, so the list comes back
     * unchanged.
     */
    public static void jumpForResult(Activity originalActivity, int selectedIndex,
                                     ArrayList<String> files, String usage) {
        originalActivity.startActivityForResult(
                new Intent(originalActivity.getBaseContext(), PhotoDisplayActivity.class)
                        .putExtra(PhotoDisplayActivity.EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, files)
                .putExtra(PhotoDisplayActivity.EXTRA_FILE_USAGE, usage).putExtra(SHARE_FROM, 0x2),
                REQ_CODE);
    }

    /**
     * Same as jumpForResult, but it also passes isExit, which reaches every page fragment.
     */
    public static void jumpForResultExit(Activity originalActivity, int selectedIndex,
                                         ArrayList<String> files, String usage,boolean isExit) {
        originalActivity.startActivityForResult(
                new Intent(originalActivity.getBaseContext(), PhotoDisplayActivity.class)
                        .putExtra(PhotoDisplayActivity.EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, files)
                        .putExtra(PhotoDisplayActivity.EXTRA_FILE_USAGE, usage).putExtra(SHARE_FROM, 0x2).putExtra(IS_EXIT,isExit),
                REQ_CODE);
    }

    /**
     * A plain start without a result, from any Context.
     */
    public static void jump(Context context, int selectedIndex, ArrayList<String> files,
                            String usage) {
        context.startActivity(new Intent(context, PhotoDisplayActivity.class)
                .putExtra(PhotoDisplayActivity.EXTRA_INDEX, selectedIndex)
                .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, files)
                .putExtra(PhotoDisplayActivity.EXTRA_FILE_USAGE, usage).putExtra(SHARE_FROM, 0x2));
    }

    /**
     * files is cast to ArrayList, so any other List type throws ClassCastException. The URL path
     * goes under EXTRA_FILE_PURPOSE, so the pages are built with newInstanceTcp.
     */
    public static void jumpTcp(Context context, int selectedIndex, List<String> files,
                               String httpUrlPath) {
        context.startActivity(
                new Intent(context, PhotoDisplayActivity.class).putExtra(EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, (ArrayList<String>) files)
                        .putExtra(EXTRA_FILE_PURPOSE, httpUrlPath));
    }

    /**
     * Same as jumpTcp, plus the flag that is read back as mFromIM.
     */
    public static void jumpTcpFormIM(Context context, int selectedIndex, List<String> files,
                                     String httpUrlPath, boolean isNeedDemcrypt) {
        context.startActivity(
                new Intent(context, PhotoDisplayActivity.class).putExtra(EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, (ArrayList<String>) files)
                        .putExtra(EXTRA_FILE_PURPOSE, httpUrlPath).putExtra(PhotoDisplayActivity.EXTRA_FROM_IM, isNeedDemcrypt));
    }

    /**
     * Uses request code 1000 instead of REQ_CODE, so the caller must check for 1000.
     */
    public static void jumpHttpForResult(Activity originalActivity, int selectedIndex,
                                         ArrayList<String> files, String httpUrlPath) {
        originalActivity.startActivityForResult(
                new Intent(originalActivity.getBaseContext(), PhotoDisplayActivity.class)
                        .putExtra(EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, files)
                        .putExtra(EXTRA_FILE_PURPOSE, httpUrlPath),
                1000);
    }

    /**
     * This fragment variant carries control as the edit flag, and the result is delivered to the
     * fragment's onActivityResult.
     */
    public static void jumpForResult(Fragment originalFragment, int selectedIndex,
                                     ArrayList<String> firstFrmRemarkInfoIdList, String usage, boolean control,
                                     int shareFrom,boolean isExit) {
        originalFragment.startActivityForResult(
                new Intent(originalFragment.getActivity(), PhotoDisplayActivity.class)
                        .putExtra(PhotoDisplayActivity.EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES,
                                firstFrmRemarkInfoIdList)
                        .putExtra(PhotoDisplayActivity.EXTRA_FILE_USAGE, usage)
                        .putExtra(EDIT_ABLE, control).putExtra(SHARE_FROM, shareFrom).putExtra(IS_EXIT,isExit),
                REQ_CODE);
    }

    /**
     * Activity counterpart of the fragment variant above, with the same extras and REQ_CODE.
     */
    public static void jumpForResultActivity(Activity originalActivity, int selectedIndex,
                                             ArrayList<String> pathsList, String usage, boolean control, int shareFrom,boolean isExit) {
        originalActivity.startActivityForResult(
                new Intent(originalActivity, PhotoDisplayActivity.class)
                        .putExtra(PhotoDisplayActivity.EXTRA_INDEX, selectedIndex)
                        .putStringArrayListExtra(PhotoDisplayActivity.EXTRA_FILES, pathsList)
                        .putExtra(PhotoDisplayActivity.EXTRA_FILE_USAGE, usage)
                        .putExtra(EDIT_ABLE, control).putExtra(SHARE_FROM, shareFrom).putExtra(IS_EXIT,isExit),
                REQ_CODE);
    }

    /**
     * beforeInitView must run before initView, which reads the index, the edit flag and the list
     * that it fills.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        beforeInitView();
        initView();
    }

    private void beforeInitView() {
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        files = getIntent().getStringArrayListExtra(EXTRA_FILES);
        mEditAble = getIntent().getBooleanExtra(EDIT_ABLE, false);
        mIsExit = getIntent().getBooleanExtra(IS_EXIT,false);
        usage = getIntent().getStringExtra(EXTRA_FILE_USAGE);
        filePurpose = getIntent().getStringExtra(EXTRA_FILE_PURPOSE);
        mFromIM = getIntent().getBooleanExtra(EXTRA_FROM_IM, false);
    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finishActivity();
            }
        });
        tvIndex = (TextView) findViewById(R.id.tv_index);
        pager = (ViewPagerFixed) findViewById(R.id.pager_picture);
        mBtnDelete = (TextView) findViewById(R.id.btn_delete_pic);
        if (mEditAble) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnDelete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Removes the shown entry and moves to the page before it, resetting the index
                    // to 0 if the first entry was removed. For example, deleting page 3 of 4
                    // leaves 3 entries and shows the second as 2/3, and deleting page 1 of 3 shows
                    // the new first page as 1/2.
                    files.remove(currentIndex);
                    int refreshIndex = currentIndex;
                    currentIndex--;
                    // Removing the last entry closes the screen and returns the empty list.
                    if (files.size() == 0) {
                        finishActivity();
                    } else {
                        // This must come before setCurrentItem so the pager knows the new count.
                        adapter.notifyDataSetChanged();
                        if (refreshIndex == 0) {
                            currentIndex = 0;
                        }
                        pager.setCurrentItem(currentIndex);
                        setIndexText(currentIndex + 1);
                    }
                }
            });
        }
        adapter = new PictureAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Swiping keeps currentIndex in step, so the delete button removes the page on screen.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                currentIndex = position;
                setIndexText(position + 1);
            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The pager starts at page 0, so only a later start index needs moving, but the label is
        // set either way.
        if (currentIndex > 0) {
            pager.setCurrentItem(currentIndex);
        }
        setIndexText(currentIndex + 1);
    }

    /**
     * Builds one PhotoDisplayFragmentNew per page from the file at that position.
     */
    class PictureAdapter extends FragmentStatePagerAdapter {

        public PictureAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Uses newInstance when a usage is set, or else newInstanceTcp when a purpose is set.
         */
        @Override public PhotoDisplayFragmentNew getItem(int arg0) {
            if (!TextUtils.isEmpty(usage)) {
                return PhotoDisplayFragmentNew.newInstance(files.get(arg0), usage,mIsExit, mFromIM);
            } else if (!TextUtils.isEmpty(filePurpose)) {
                return PhotoDisplayFragmentNew.newInstanceTcp(files.get(arg0), filePurpose,mIsExit, mFromIM);
            }
            return null;
        }

        /**
         * The adapter returns a fragment it already holds without calling getItem, so that
         * fragment's arguments are refreshed here from the current list, which matters after a
         * deletion shifts positions.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof PhotoDisplayFragmentNew) {
                PhotoDisplayFragmentNew fragment = (PhotoDisplayFragmentNew) item;
                fragment.updateArgs(files.get(position), usage, filePurpose, mIsExit,mFromIM);
            }
            return item;
        }

        @Override public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so the pages after a deletion show their new files.
            return POSITION_NONE;
        }

        @Override public int getCount() {
            return files.size();
        }
    }

    /**
     * index is 1-based, so page index 0 of 5 shows 1/5.
     */
    private void setIndexText(int index) {
        tvIndex.setText(index + "/" + files.size());
    }

    /**
     * Returns the current list with RESULT_OK on every exit path, even when nothing was deleted.
     * The transition override after finish sets the zoom-out exit animation.
     */
    protected void finishActivity() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(EXTRA_FILES, files);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.pic_zoom_out);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishActivity so the result is set before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy() {
        // Clearing empties the same list instance passed in the result Intent; callers should read
        // it before this screen is destroyed. It is the launch Intent's list too, which a rotation
        // recreates the screen from, so it is cleared only when the screen closes.
        if (isFinishing()) files.clear();
        super.onDestroy();
    }
}
