/*
 * Full-screen help page that shows one large help drawable in a zoomable subsampling image view,
 * with a title bar whose event handler finishes the screen.
 */
package com.rentevan.imlib.view;

import android.os.Bundle;
import android.view.View;

import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.subsampling.ImageSource;
import com.sydaren.impart.widget.subsampling.SubsamplingScaleImageView;

public class HelpActivity extends BaseActivity
{
    private TitleModule mTitleModule;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true,true,false);
        mTitleModule.setActionTitle(getString(R.string.str_user_help));

        // This listener closes the screen on any title-bar event, whatever view raised it.
        mTitleModule.setEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SubsamplingScaleImageView view = (SubsamplingScaleImageView)findViewById(R.id.imageView1);
        view.setImage(ImageSource.resource(R.drawable.impart_icon_im_user_help_new));
    }
}
