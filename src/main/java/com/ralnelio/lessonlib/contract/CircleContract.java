/*
 * Ties a circle-content View to its Presenter. Each Presenter request (content list, recommended
 * topics, like, collect, delete) has a matching View handler for its result, and the page or
 * content id is carried back.
 */
package com.ralnelio.lessonlib.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.dravivan.sdklib.yueyunsdk.UIData;

import java.util.List;

/**
 * <p> 圈子接口 </br>
 */
public interface CircleContract {

    interface View extends BaseView<CircleContract.Presenter> {

        void handleCircleContentList(List<CircleBeen> response, int page);

        void handleRecommendTopics(List<TopicBeen> response);

        void handleDeleteContent(UIData uiData);

        /**
         * Receives the content id with an int result, so the view can update only that item after
         * a circleZan request.
         */
        void handleCircleZan(String contentId, int zan);

        void handleCircleCollect(String contentId, int collect);
    }

    interface Presenter extends BasePresenter {

        void getCircleContentList(int type, int page);

        void getRecommendTopics();

        void circleZan(String contentId, int type);

        void circleCollect(String contentId, int type);

        void reqDeleteContent(String contentId);

    }
}
