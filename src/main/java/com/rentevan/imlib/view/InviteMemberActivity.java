/*
 * Hosts the invite fragment declared in the layout and forwards the title bar's confirm action to
 * its doInvite; the back action finishes the screen.
 */
package com.rentevan.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;

public class InviteMemberActivity extends BaseActivity implements View.OnClickListener
{
    private InviteMemberFragment fragment;

    /**
     * Only EXTRA_GROUP_ID is put here. InviteMemberFragment.doInvite reads that key and also
     * EXTRA_GROUP_NAME from this same intent.
     */
    public static void jump(Activity mContext, String groupid)
    {
        Intent intent = new Intent(mContext.getBaseContext(), InviteMemberActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", groupid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_memeber);

        // The fragment comes from the layout, so it exists once setContentView has run.
        fragment = (InviteMemberFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_invite_member);

        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.initActionMode(true, false,true,true,false);
        titleModule.setActionTitle(getString(R.string.invate_group_member));
        titleModule.setActionRightText(getString(R.string.confirm));
        titleModule.setEvent(this);
    }

    /**
     * Does the same as a click on right_event_latout in onClick.
     */
    public void  onTitleRightClick(View v){
        fragment.doInvite();
    }

    @Override
    public void onClick(View v)
    {
        final int viewId = v.getId();
        if (viewId == R.id.left_event_latout)
        {
            finish();
        }
        else if (viewId == R.id.right_event_latout)
        {
            fragment.doInvite();
        }
    }
}
