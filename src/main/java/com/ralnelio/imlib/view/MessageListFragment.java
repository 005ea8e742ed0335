/*
 * Fragment that only inflates fragment_message_list; both of its load hooks are empty.
 */
package com.ralnelio.imlib.view;

import android.view.LayoutInflater;
import android.view.View;

import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.imlib.R;

public class MessageListFragment extends QBaseFragment {


    @Override
    protected void loadView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View getLayoutView() {
        // With a null parent, the layout root's own layout params are not applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_message_list, null);
    }


}
