/*
 * Routes each incoming circle response to the matching handler by its command id. The base class
 * supplies sharedRspParam and calls taskProcess; this subclass switches on getCid() and passes the
 * parameter to a PGCircleServiceProcess handler. Comment pushes are acknowledged before they are
 * handled.
 */
package com.dravivan.sdklib.module.impartcircle.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * 圈子数据处理
 */

public class PGCircleProcess extends BaseProcess {

    /**
     * volatile with the double-checked lock in getInstance ensures other threads see a fully built
     * instance, and only one is created.
     */
    private static volatile PGCircleProcess instance = null;
    private PGCircleServiceProcess process = PGCircleServiceProcess.getInstance();

    private PGCircleProcess() {
    }

    public static PGCircleProcess getInstance() {
        if (null == instance) {
            synchronized (PGCircleProcess.class) {
                if (null == instance) {
                    instance = new PGCircleProcess();
                }
            }
        }
        return instance;
    }


    @Override
    protected void taskProcess() {

        // The cases are not in numeric order; cids 4, 7, 8, 10 and 13 have no case here.
        switch (sharedRspParam.getCid()) {
            case 1: // 发布圈子
                process.handlePublishCirlce(sharedRspParam);
                break;
            case 2: // 删除圈子
                process.handleDeleteContent(sharedRspParam);
                break;
            case 3: // 圈子列表
                process.handleCircleList(sharedRspParam);
                break;
            case 11: // 根据ID获取圈子
                process.handleCircleFromID(sharedRspParam);
                break;
            case 9: // 圈子评论列表
                process.handleCircleComment(sharedRspParam);
                break;
            case 5: // 点赞
                process.handleCircleParise(sharedRspParam);
                break;
            case 6: // 收藏
                process.handleCircleCollection(sharedRspParam);
                break;
            case 12: // 评论推送
                // The push is acknowledged first, then handled.
                process.ack(sharedRspParam);
                process.handleCircleCommentPush(sharedRspParam);
                break;
            case 14: // 是否可以创建圈子
                process.handleIsPublishCircle(sharedRspParam);
                break;
            case 15: // 评论圈子
                process.handleCommentCircle(sharedRspParam);
                break;
            // Unrecognized command ids are ignored without an error or callback.
            default:
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return PGCircleServiceProcess.getInstance();
    }
}
