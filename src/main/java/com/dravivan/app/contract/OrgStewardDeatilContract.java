/*
 * Pairs a view and presenter for an organisation detail screen covering banner, teachers, lessons,
 * comments, replies, praise, collection, sharing to chat and group creation. Most req methods have
 * a handle counterpart on the view. The paged lists return a Pair whose Long has the same type as
 * the long flag passed to the request. The presenter also exposes praise-ID bookkeeping through
 * containPariseId, addPariseId and removePariseId, which a view can consult before calling
 * reqLeavePraise.
 */
package com.dravivan.app.contract;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.OrgStewardComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface OrgStewardDeatilContract {

    interface View extends BaseView<Presenter> {

        void handleOrgStewardBanner(List<ImpartOrgEntity> orgStewardBanners);

        void handleOrgStewardTeacherList(List<TopTeacherEntity> topTeacherEntities);

        void handleOrgStewardCollection(int state);

        void handleOrgComment();

        void handleSendShareMessage(ImMessage imMessage);

        void handleOrgDetail(ImpartOrgEntity orgEntity);

        void handleReplyParise(UIData uiData);

        void handleOrgStewaedCommentList(Pair<Long, List<OrgStewardComment>> pair);

        void handleCreateGroup(GroupEntity groupEntity);

        /**
         * Unlike the paged lists, this pair is keyed by an Integer.
         */
        void handleOrgSrewardReply(Pair<Integer,OrgStewardComment> pair);

        void handleOrgStewardLessonList(Pair<Long, List<CurriculumEntity>> orgStewardLessonList);
    }

    interface Presenter extends BasePresenter {

        void reqOrgStewardBanner(String orgId);

        void reqOrgStewardTeacherList(long flag,String orgId);

        void reqOrgStewardCollection(String myUserId,int sourceId);

        void reqOrgStewardComment(String myUserId, String orgId, int count);

        void reqShareOrgContentToChat(String objectId,int serviceType, String chatName,String logoId,int type);

        void reqOrgDetail(String orgId);

        boolean containPariseId(String pariseId);

        boolean addPariseId(String pariseId);

        void removePariseId(String pariseId);

        void reqLeavePraise(String commentId,int type);

        void reqOrgStewaedCommentList(long flag,String orgId);

        /**
         * Takes two int business arguments, the first and the last, with the member IDs passed as
         * Integers between them.
         */
        void reqCreateGroup(int business,String groupName,String groupDesc,List<Integer> groupMemberList,int business1);

        void reqOrgSrewardReply(String replayUserId,int operate);

        void reqOrgStewardLessonList(long flag,String orgId);
    }
}
