package com.dravivan.sdklib.database.dao.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.classes.entities.MyAboutUser;
import java.util.List;

/**
 * The table operations of MyAboutUserStore; implemented by MyAboutUserDao.
 */
public interface MyAboutUserStore extends TableCreator {

    void saveAll(List<MyAboutUser> users);

    /**
     * Returns nothing; the passed list is the only way results reach the caller.
     */
    void loadAll(List<MyAboutUser> users);
}
