/*
 * Declares the storage contract for a custom-module article table: each column name is paired with
 * its zero-based position, and FIELD_COUNT gives the total. Implementations page articles by
 * index, sync a list of ContentArtical, and delete one article by content id or all of them.
 */
package com.dravivan.sdklib.module.content.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;

import java.util.List;

public interface ICustomModuleTable extends IBaseTable {
    String TABLE_NAME = "CustomModuleTable";

    String CONTENT_ID = "CONTENT_ID";
    int CONTENT_ID_INDEX = 0;

    String CONTENT_PUBLISH_TIME_ID = "CONTENT_PUBLISH_TIME_ID";
    int CONTENT_PUBLISH_TIME_ID_INDEX = 1;

    String LOGO_ID = "LOGO_ID";
    int LOGO_ID_INDEX = 2;

    String TITLE_ID = "TITLE_ID";
    int TITLE_ID_INDEX = 3;

    String URL_ID = "URL_ID";
    int URL_ID_INDEX = 4;

    String LABEL_ID = "LABEL_ID";
    int LABEL_ID_INDEX = 5;

    String PHOTO_COUNT_ID = "PHOTO_COUNT_ID";
    int PHOTO_COUNT_ID_INDEX = 6;

    String HOSSPOT_ID = "HOSSPOT_ID";
    int HOSSPOT_ID_INDEX = 7;

    String SCHOOL_ID = "SCHOOL_ID";
    int SCHOOL_ID_INDEX = 8;

    String SCHOOL_NAME_ID = "SCHOOL_NAME_ID";
    int SCHOOL_NAME_ID_INDEX = 9;


    /**
     * Matches the ten name and index pairs above, whose indexes run 0 to 9, so adding a column
     * means adding a pair and raising this count.
     */
    int FIELD_COUNT = 10;

    List<ContentArtical> queryNextArticals(long pageIndex);

    void syncArticals(List<ContentArtical> articals);

    void deleteOne(String contentId);

    void deleteAll();
}
