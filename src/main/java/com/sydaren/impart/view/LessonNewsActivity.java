package com.sydaren.impart.view;

import android.os.Bundle;
import android.view.View;

import com.sydaren.impart.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;

/**
 * The news list (LessonNewsFragment, in its layout) under a title bar; the back button in the bar closes it.
 */
public class LessonNewsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_news);
        TitleModule mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_news));
        // Flags choose which title bar parts are shown; the left button must be enabled for the
        // back click below.
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        }
    }

}
