/*
 * Shows the guide pages in a ViewPager and, on creation, stores SHOW_GUIDE_PAGE as false through
 * JSPUtil, so the flag is cleared even if the user leaves early. When the adapter calls
 * enterAppListener, the activity opens LoginActivity and finishes itself, so back does not return
 * to the guide.
 */
package com.sydaren.impart.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.example.loginlib.R;
import com.dravivan.sdklib.utils.JSPUtil;
import com.sydaren.impart.adapter.GuidePageAdapter;
import com.sydaren.impart.base.ui.BaseActivity;

public class GuidePageActivity extends BaseActivity implements GuidePageAdapter.GuideEnterAppListener{
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);
		initView();
		JSPUtil.put(GuidePageActivity.this, "SHOW_GUIDE_PAGE", false);
	}

	private void initView() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		GuidePageAdapter adapter = new GuidePageAdapter(this);
		viewPager.setAdapter(adapter);
		adapter.setGuideEnterAppListener(this);
	}

	@Override
	public void enterAppListener() {
		startActivity(new Intent(GuidePageActivity.this, LoginActivity.class));
		finish();
	}
}
