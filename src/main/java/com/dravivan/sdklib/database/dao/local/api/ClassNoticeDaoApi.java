/*
 * queryInfo is declared with ClassInfoEntity, while ClassNoticeDao returns an AfficheEntity under
 * that type, or null when no row has the id.
 */
package com.dravivan.sdklib.database.dao.local.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;

import java.util.List;

/**
 * 班级通知内容（AfficheDetailTable）
 */
public interface ClassNoticeDaoApi extends TableCreator {

    void saveAll(List<AfficheEntity> entities);

    ClassInfoEntity queryInfo(String id);

    void updateTxtContent(String id, String content);
}
