/*
 * Pairs a presenter that publishes a homework clock entry built from five strings and loads the
 * available tags with a view that is told of the publish and given the tag list.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.ralnelio.sdklib.been.ClockTagBeen;

import java.util.List;

public interface WorkClockContract {
    interface Presenter extends BasePresenter {
        void publishHomeWorkClock(String content,String tagId,
                                  String imgId,String tag,String posterImg);
        void getTags();
    }
    interface View extends BaseView<Presenter> {
        void handlePublishHomeWorkClock();
        void handleClockTags(List<ClockTagBeen> list);
    }
}
