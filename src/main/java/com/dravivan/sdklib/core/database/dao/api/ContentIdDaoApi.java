/*
 * Contract for the table that stores ContentArtical lists; CommonTableProvider creates and
 * upgrades it among its TableCreators.
 */
package com.dravivan.sdklib.core.database.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import java.util.List;

/**
 * The table operations of ContentIdDaoApi; implemented by TeacherContentIdDao.
 */
public interface ContentIdDaoApi extends TableCreator {

    void saveAll(List<ContentArtical> articals);

    List<ContentArtical> loadArticals(long pubTime);
}
