/*
 * Shows the phone contacts screen: jump opens it from another activity, and onCreate sets the
 * layout that holds the contacts fragment. The title bar shows the screen's heading, and its
 * action closes the activity.
 */
package com.rentevan.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;

public class PhoneBookActivity extends BaseActivity{
    public static void jump(Activity context){
        // The intent is built from the base context, but it is started from the passed activity,
        // so no new-task flag is needed.
        Intent intent = new Intent(context.getBaseContext(), PhoneBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.impart_activity_contact_list);
        initView();
    }

    private void initView(){
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle("手机联系人");
        // The title bar's click handler simply finishes the activity.
        titleModule.setEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PhoneBookFragment fragment = (PhoneBookFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_friend_phonebook);
    }
}
