/*
 * Shows a school's page in the web view of TbsWebViewActivity, using the EliteSchoolBeen passed as
 * the "ELITESCHOOLBEEN" extra. loadView reads the bean and loadData loads its URL through
 * getShowUrl, so the bean must be present by then. The back key steps back through web history
 * before leaving.
 */
package com.ralnelio.lessonlib.view;

import android.view.KeyEvent;
import android.view.View;

import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.view.TbsWebViewActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.EliteSchoolBeen;

public class SchoolDeatilActivity extends TbsWebViewActivity implements TitleView.OnBaseTitleClick{

    private EliteSchoolBeen mEliteSchoolBeen;

    @Override
    protected void loadView() {
        super.loadView();
        mEliteSchoolBeen = (EliteSchoolBeen) getIntent().getSerializableExtra("ELITESCHOOLBEEN");
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLink(getShowUrl(mEliteSchoolBeen.getUrl()));
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_left){
            finish();
        }else{
            // Any title click other than the left button opens sharing; the shared link is the
            // bean's raw URL, not the getShowUrl result.
            ShareUtil.getInstance().showShareDialog(this,mEliteSchoolBeen.getUrl(),mOtherBeen);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history while there is any; only with no history left does the base
        // class handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mTbsWebView.canGoBack()) {
            mTbsWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
