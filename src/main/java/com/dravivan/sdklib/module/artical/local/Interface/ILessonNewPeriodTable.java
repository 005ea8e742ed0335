/*
 * Declares the schema and operations of a local lesson-notification table. Each column name is a
 * string constant paired with a fixed index. The operations store a CurriculumEntity, read all
 * stored notifications, mark them read and count unread ones.
 */
package com.dravivan.sdklib.module.artical.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.util.List;

public interface ILessonNewPeriodTable extends IBaseTable {
    String TABLE_NAME = "ILessonNewPeriodTable";

    /**
     * 课程Id
     */
    String LESSON_ID = "LESSON_ID";
    int LESSON_ID_INDEX = 0;

    /**
     * 课程名
     */
    String LESSON_NAME = "LESSON_NAME";
    int LESSON_NAME_INDEX = 1;

    /**
     * 图标
     */
    String LESSON_LOGO = "LESSON_LOGO";
    int LESSON_LOGO_INDEX = 2;

    /**
     * 上课机构名
     */
    String LESSON_PUB_NAME = "LESSON_PUB_NAME";
    int LESSON_PUB_NAME_INDEX = 3;

    /**
     * 上课机构id
     */
    String LESSON_PUB_ID = "LESSON_PUB_ID";
    int LESSON_PUB_ID_INDEX = 4;

    /**
     * 课程价格
     */
    String LESSON_PRICE = "LESSON_PRICE";
    int LESSON_PRICE_INDEX = 5;

    /**
     *课程详情url
     */
    String LESSON_URL = "LESSON_URL";
    int LESSON_URL_INDEX = 6;

    /**
     * 课程发布时间
     */
    String LESSON_PUB_TIME = "LESSON_PUB_TIME";
    int LESSON_PUB_TIME_INDEX = 7;

    /**
     * 课程类型
     */
    String LESSON_TYPE = "LESSON_TYPE";
    int LESSON_TYPE_INDEX = 8;

    /**
     * 课程原价
     */
    String LESSON_ORIGINAL_PRICE= "LESSON_ORIGINAL_PRICE";
    int LESSON_ORIGINAL_PRICE_INDEX= 9;

    /**
     * 是否已读
     */

    String READ_STATUS = "READ_STATUS";
    /**
     * Indexes run from 0 to 10 in declaration order with no gaps, so a new column should take the
     * next free index.
     */
    int READ_STATUS_INDEX = 10;

    void insertLesson(final CurriculumEntity lesson);

    /**
     * Fills the caller's list instead of returning one, so the caller creates the list and owns
     * it.
     */
    void queryLessonNotifysAll(List<INotifyEntry> al);


    void setNotifyMessageRead();

    int queryUnReadCount();
}
