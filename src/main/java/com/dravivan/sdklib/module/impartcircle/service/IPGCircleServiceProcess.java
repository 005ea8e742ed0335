package com.dravivan.sdklib.module.impartcircle.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 处理圈子数据
 */

public interface IPGCircleServiceProcess {

    /**
     * 发布圈子
     *
     * @param rspParam
     */
    void handlePublishCirlce(RspParam rspParam);

    /**
     * 删除圈子
     * @param rspParam
     */
    void handleDeleteContent(RspParam rspParam);

    /**
     * 解析圈子列表
     *
     * @param rspParam
     */
    void handleCircleList(RspParam rspParam);

    /**
     * 解析圈子评论列表
     *
     * @param rspParam
     */
    void handleCircleComment(RspParam rspParam);

    /**
     * 收藏
     *
     * @param rspParam
     */
    void handleCircleCollection(RspParam rspParam);

    /**
     * 点赞
     *
     * @param rspParam
     */
    void handleCircleParise(RspParam rspParam);

    /**
     * 圈子评论推送
     *
     * @param rspParam
     */
    void handleCircleCommentPush(RspParam rspParam);

    /**
     * 根据ID获取圈子
     *
     * @param rspParam
     */
    void handleCircleFromID(RspParam rspParam);

    /**
     * 设置是否可以创建圈子
     *
     * @param rspParam
     */
    void handleIsPublishCircle(RspParam rspParam);

    /**
     * 评论圈子
     *
     * @param rspParam
     */
    void handleCommentCircle(RspParam rspParam);


}
