/*
 * Ties the topic View to its Presenter: the Presenter takes a keyword and page, but the View's
 * handler receives only the list, with neither echoed back.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.TopicBeen;

import java.util.List;

/**
 * <p>功能:话题接口 </p>
 */

public interface MoreTopicContract {

    interface View extends BaseView<Presenter> {

        void handleTopicList(List<TopicBeen> response);

    }

    interface Presenter extends BasePresenter {

        void getTopicList(String keyWord, int page);

    }
}
