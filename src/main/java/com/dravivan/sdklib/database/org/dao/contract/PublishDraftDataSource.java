/*
 * Contract for stored publish drafts, with table setup from TableCreator. Drafts are inserted,
 * updated, deleted by an int id, counted, or loaded into a list the caller supplies.
 */
package com.dravivan.sdklib.database.org.dao.contract;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.org.entities.DraftEntity;
import java.util.List;

/**
 * The table operations of PublishDraftDataSource; implemented by PublishDraftDao.
 */
public interface PublishDraftDataSource extends TableCreator {

    int insertDraft(DraftEntity draft);

    void deleteDraft(int draftId);

    void updateDraft(DraftEntity draft);

    void loadDrafts(List<DraftEntity> drafts);

    int getDraftCount();
}
