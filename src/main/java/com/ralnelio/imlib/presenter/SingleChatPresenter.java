/*
 * Keeps BaseChatPresenter's behaviour unchanged and adds only a constructor that passes the view
 * up.
 */
package com.ralnelio.imlib.presenter;

import com.ralnelio.imlib.contract.BaseChatContract;

public class SingleChatPresenter extends BaseChatPresenter {

    public SingleChatPresenter(BaseChatContract.View v) {
        super(v);
    }


}
