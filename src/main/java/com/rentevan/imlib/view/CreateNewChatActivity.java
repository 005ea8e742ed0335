package com.rentevan.imlib.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rentevan.imlib.R;
import com.sydaren.impart.util.ToastUtil;

import java.util.ArrayList;

/**
 * Picks friends for a new chat and returns it to the caller instead of creating it: one friend
 * gives "chat_type" 1 and "chat_id"; more give "chat_type" 2, "group_name" and "member_ids", and
 * the caller creates the group.
 */
public class CreateNewChatActivity extends CreateGroupFromInviteMemberActivity {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_event_latout) {
            returnNewChat();
        } else {
            super.onClick(v);
        }
    }

    private void returnNewChat() {
        // An empty selection returns nothing and keeps the screen open.
        if (mInvites.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.str_select_member));
            return;
        }
        Intent data = new Intent();
        if (mInvites.size() == 1) {
            // The single friend id is returned as a String, while member_ids below carries
            // Integers.
            data.putExtra("chat_type", 1).putExtra("chat_id", String.valueOf(mInvites.iterator().next()));
        } else {
            // A group name is required only for two or more members.
            String name = mEtGroup.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showMessage(getString(R.string.str_please_writer_group_name));
                return;
            }
            data.putExtra("chat_type", 2).putExtra("group_name", name)
                    .putExtra("member_ids", new ArrayList<Integer>(mInvites));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
