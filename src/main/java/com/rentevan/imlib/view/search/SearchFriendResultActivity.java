/*
 * Hosts the friend search result screen: jump starts it with the key under SEARCH_KEY, and
 * onCreate only sets its layout.
 */
package com.rentevan.imlib.view.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.BaseActivity;

public class SearchFriendResultActivity extends BaseActivity {
    public static void jump(Activity activity, String key) {
        // Builds the intent from the caller's base context and launches it from that activity.
        Intent intent = new Intent(activity.getBaseContext(), SearchFriendResultActivity.class);
        intent.putExtra("SEARCH_KEY", key);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impart_activity_search_friend_result);
    }
}
