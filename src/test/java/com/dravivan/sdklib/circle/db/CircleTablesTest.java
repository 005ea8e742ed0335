package com.dravivan.sdklib.circle.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The circle tables that CircleAttachManager hands out are created with the user database and
 * store and read back their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleTablesTest {

    @Before
    public void open() {
        YueyunClient.getInstance().init(RuntimeEnvironment.getApplication(), "1", "0", false);
        DatabaseManager.getInstance().releaseDatabase();
        DatabaseManager.getInstance().setLoginId(5151);
        assertNotNull(DatabaseManager.getInstance().getDatabase());
    }

    @After
    public void close() {
        DatabaseManager.getInstance().releaseDatabase();
    }

    @Test
    public void localShareIsFailedUntilItsIdIsReplaced() {
        CircleEntity share = new CircleEntity();
        share.setCircleId("tmp-1");
        share.setTmpCircleId("tmp-1");
        share.setPubTime(1000L);
        share.setDetailContent("你好");
        CircleAttachManager.getLocalShareTable().insert(share);

        List<CircleEntity> failed = CircleAttachManager.getLocalShareTable().queryAll();
        assertEquals(1, failed.size());
        assertEquals("你好", failed.get(0).getDetailContent());

        CircleAttachManager.getCircleTable().updateShareIdAndTimestamp(
                DatabaseManager.getInstance().getDatabase(), "tmp-1", "real-1", 2000L);
        assertTrue(CircleAttachManager.getLocalShareTable().queryAll().isEmpty());
        assertEquals(2000L, CircleAttachManager.getCircleTable().queryById("real-1").getPubTime());
    }

    @Test
    public void feedListJoinsCircleRows() {
        CircleEntity circle = new CircleEntity();
        circle.setCircleId("c-1");
        circle.setPubTime(3000L);
        circle.setCircleTitle("标题");
        CircleAttachManager.getCircleTable().insertAll(Collections.singletonList(circle));

        CircleBaseEntity base = new CircleBaseEntity();
        base.setCircleId("c-1");
        base.setPubTime(3000L);
        CircleAttachManager.getCircleListTable().replaceMineCircles(Collections.singletonList(base));

        List<CircleEntity> page = CircleAttachManager.getCircleListTable().queryCirclesBefore(0);
        assertEquals(1, page.size());
        assertEquals("标题", page.get(0).getCircleTitle());
        assertFalse(CircleAttachManager.getCircleListTable().isPariseByMe("c-1"));
        CircleAttachManager.getCircleListTable().setPariseByMe("c-1", true);
        assertTrue(CircleAttachManager.getCircleListTable().isPariseByMe("c-1"));
        assertEquals(1, CircleAttachManager.getCircleListTable().queryCircle("c-1").getPariseCount());
    }

    @Test
    public void collectionRoundTrips() {
        CollectionEntity entity = new CollectionEntity();
        entity.setArticleId("a-1");
        entity.setCollectId("col-1");
        entity.setUrl("http://host/a-1");
        entity.setCollectTime(500L);
        CircleAttachManager.getCollectionTable().insertCollection(entity);

        assertTrue(CircleAttachManager.getCollectionTable().hasCollection("a-1"));
        assertEquals("col-1", CircleAttachManager.getCollectionTable().queryCollectIdByUrl("http://host/a-1"));
        assertEquals(1, CircleAttachManager.getCollectionTable().queryCollections(600L).size());
        assertTrue(CircleAttachManager.getCollectionTable().queryCollections(400L).isEmpty());
        CircleAttachManager.getCollectionTable().deleteCollection("a-1");
        assertNull(CircleAttachManager.getCollectionTable().queryCollection("a-1"));
    }
}
