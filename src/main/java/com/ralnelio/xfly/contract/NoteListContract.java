/*
 * Pairs a presenter that loads notes from a given time and deletes a batch of notes with a view
 * that receives both results as UIData, plus a publish signal that carries no data.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;

import java.util.ArrayList;

public interface NoteListContract {
    interface Presenter extends BasePresenter {
        void reqNoteList(long time);
        void reqDeleteNote(ArrayList<NoteEntity> noteList);
    }
    interface View extends BaseView<Presenter> {
        void handleNoteList(UIData data);
        void handleDeleteNote(UIData data);
        void handlePublishNote();
    }
}
