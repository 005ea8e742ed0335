/*
 * Question list that listens for reply notifications and updates the matching question in place.
 * registNotifiers and unRegistNotifiers use the same callback instance and function id, so removal
 * matches registration. When a reply arrives, each list entry whose ask id equals the pair's first
 * value gets the reply id and content, and only that row is redrawn.
 */
package com.ralnelio.xfly.view;

import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;

public class AnswerFragment extends BaseQuestionsAnswerFragment {

    private INotifyCallBack<UIData> mNotify=new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Notifications with any other function id are ignored.
            if(uiData.getFuncId()== ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION){
                Pair<String, UserQuestionContentEntity> replayQuestionPair=(Pair<String, UserQuestionContentEntity>)uiData.getData();
                UserQuestionContentEntity questionContentEntity=replayQuestionPair.second;
                String questionId=replayQuestionPair.first;
                // A null reply content leaves the list untouched.
                if(questionContentEntity!=null){
                    for(int i=0;i<userQuestionList.size();i++){
                        UserQuestion userQuestion=userQuestionList.get(i);
                        // The loop does not stop at the first match, so duplicate ask ids all
                        // receive the same reply.
                        if(userQuestion.getAskQuestionId().equals(questionId)){
                            userQuestion.setReplyQuestionId(questionContentEntity.getContentId());
                            userQuestion.setReplyQuestionContent(questionContentEntity);
                            mQuestionAnswerAdapter.replyAddData(i,userQuestionList.get(i));
                            mQuestionAnswerAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void registNotifiers() {
        YueyunClient.getArticalService().registNotifiers(mNotify,ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    public void unRegistNotifiers() {
        YueyunClient.getArticalService().unRegistNotifiers(mNotify,ArticalDefine.FUN_ID_CMD_REPLY_USER_QUESTION);
    }

    @Override
    public int getType() {
        return 2;
    }
}
