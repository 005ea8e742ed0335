/*
 * Hosts the kick fragment declared in the layout. The title bar's confirm action calls its doKick,
 * and the back action finishes the screen.
 */
package com.rentevan.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;

public class KickMemberActivity extends BaseActivity implements View.OnClickListener
{
    private TitleModule titleSecond;
    private KickMemberFragment fragment;

    /**
     * The fragment reads the group id back from the host intent under EXTRA_GROUP_ID when it sends
     * each kick request.
     */
    public static void actionLaunch(Activity mContext, String groupid)
    {
        Intent intent = new Intent(mContext.getBaseContext(), KickMemberActivity.class);
        intent.putExtra("EXTRA_GROUP_ID", groupid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kick_memeber);
        // The fragment is declared in the layout, so it is available once setContentView has run.
        fragment = (KickMemberFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_kick_member);
        titleSecond = new TitleModule(findViewById(R.id.title_container));
        titleSecond.initActionMode(true, false,true ,true,false);
        titleSecond.setActionTitle(getString(R.string.del_group_member));
        titleSecond.setActionRightText(getString(R.string.confirm));
        titleSecond.setEvent(this);
    }

    /**
     * Same effect as a click on right_event_latout in onClick.
     */
    public void onTitleRightClick(View v){
        fragment.doKick();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding items, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.right_event_latout)
        {
            fragment.doKick();
        }
        else if (v.getId() == R.id.left_event_latout)
        {
            finish();
        }
    }
}
