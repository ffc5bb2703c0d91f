/*
 * Routes task-row actions to a handler, identifying the row by its index and bean.
 */
package com.rentebex.xjjjw.interfaces;

import com.rentebex.xjjjw.entitys.MissionConfigBean;

public interface TaskAdapterAction {

    // 点击按钮去自己的任务
    void goPerformTask(int currIndex);
    // 去领取对应的任务红包
    void getCoin(int currIndex, int missionCount, MissionConfigBean.TaskBean currBean);


}
