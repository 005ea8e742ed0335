package com.dravivan.sdklib.module.friend.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

import java.util.List;

/**
 * 功能：好友信息表接口类<br/>
 * 说明：提供对好友信息表的增、删、查、改操作<br/>
 */
public interface IFriendTable extends IBaseTable {

    /**
     *表名
     */
    String TABLE_NAME = "FriendTable";
    /**
     * 表各列名称、索引
     */
    String FRIEND_IID = "FRIEND_IID";
    /**
     * Column names are paired with the index constants below; queries that read columns by
     * position rely on IID_INDEX and FRIEND_REMARK_INDEX matching this order.
     */
    String FRIEND_REMARK = "FRIEND_REMARK";

    /**
     * Zero-based positions of FRIEND_IID and FRIEND_REMARK; adding a column means updating these
     * and COLUMN_COUNT together.
     */
    int IID_INDEX = 0;
    int FRIEND_REMARK_INDEX = 1;
    /**
     * 表列数
     */
    public static final int COLUMN_COUNT = 2;

    /**
     * 在好友信息表中新增一条好友信息<br/>
     * @param iid 好友的iid
     */
    void insertOne(int iid);

    /**
     * 在好友信息表中删除一条好友信息
     * @param iid 好友的iid
     */
    void deleteOne(int iid);

    /**
     * 在好友信息表中更新好友的备注
     * @param iid 好友的iid
     * @param remark 新的备注
     */
    void updateRemark(int iid, String remark);

    /**
     * 在好友信息表中判断好友是否存在
     * @param iid 好友的iid
     * @return 存在结果
     */
    boolean isExist(int iid);

    /**
     * 在好友信息表中查询全部好友份记录<br/>
     * @return 全部好友记录
     */
    List<UserEntity> queryAll();

    /**
     * 在好友信息表中查询某个iid的好友信息
     * @param iid 用户iid
     * @return 好友信息
     */
    UserEntity queryOne(int iid);

    /**
     * 在好友信息表中加入一批新的好友信息
     * @param users 新的好友信息
     */
    public void insertAll(List<UserEntity> users);

    /**
     * 在好友信息表中删除全部的好友信息
     * @return 操作结果
     */
    int deleteAll();

    /**
     * 在好友信息表中增量同步好友信息
     * @param adds 新增的好友iid列表
     * @param dels 删除的好友iid列表
     */
    void partSync(List<Integer> adds, List<Integer> dels);
}
