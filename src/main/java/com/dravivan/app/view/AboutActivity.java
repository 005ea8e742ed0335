/*
 * Shows the about screen under a shared title bar. onCreate inflates the layout, then init sets
 * the title and passes this activity as the title bar's click listener.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import android.view.View;

import com.dravivan.app.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        init();
    }

    private void init(){
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_about));
        titleModule.initActionMode(true,false,true,false,false);
        titleModule.setEvent(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left control is handled, and it closes the screen; other clicks are
        // ignored.
        if (v.getId() == R.id.left_event_latout) {
            finish();
        }
    }
}
