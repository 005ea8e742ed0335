/*
 * Declares recommended-article storage on top of TableCreator: it adds one Artical but reads back
 * ContentArtical entries relative to a timestamp.
 */
package com.dravivan.sdklib.module.content.db.store;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import java.util.List;

/**
 * The table operations of RecommendStore; implemented by RecommendIdDao.
 */
public interface RecommendStore extends TableCreator {

    void addRecommend(Artical artical);

    List<ContentArtical> queryRecommendList(long timestamp);
}
