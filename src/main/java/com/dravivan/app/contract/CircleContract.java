/*
 * Declares the paired view and presenter interfaces for the circle content screen. The presenter's
 * req methods start requests for circle lists, praise, collection, publish rights, single items
 * and deletion, and the View's handle methods take the matching results with parameters that
 * mirror them. handlePubCircleNotify and handleUserChangeNotify have no presenter request
 * counterpart.
 */
package com.dravivan.app.contract;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface CircleContract {

    interface View extends BaseView<Presenter> {

        /**
         * The Long in the pair has the same type as the long flag argument of reqCircleList.
         */
        void handleCircleList(Pair<Long, List<PGCircleContentEntity>> pair);

        void handleCircleParise(PGCircleContentEntity pgCircleContentEntity);

        void handleCircleCollection(PGCircleContentEntity pgCircleContentEntity);

        void handleBuyPublishCirlce(UIData uiData);

        void handleisPublsih(boolean isPublish);

        void handlePubCircleNotify();

        void handleCircleFromID(PGCircleContentEntity pgCircleContentEntity);

        void handleDeleteContent(UIData uiData);

        void handleUserChangeNotify();
    }

    interface Presenter extends BasePresenter {

        void reqCircleList(int type, long flag, int end);

        void reqIsPublishCircle();

        void reqBuyPublishCirlce(int count);

        void reqCircleParise(PGCircleContentEntity pgCircleContentEntity);

        void reqCircleCollection(String myUserId, int sourceId);

        void reqCircleFromID(String circleID);

        String getUserName(int uid);

        void reqDeleteContent(String id);
    }
}
