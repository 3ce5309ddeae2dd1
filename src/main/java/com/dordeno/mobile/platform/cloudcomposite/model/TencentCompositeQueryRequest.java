package com.dordeno.mobile.platform.cloudcomposite.model;

import java.io.Serializable;

/**
 * Asks the server for the state of a face-fusion (melt face) job, named by the ids its make
 * answer gave.
 */
public class TencentCompositeQueryRequest implements Serializable {

    private String businessId;
    private String taskId;
    private int userState;
    private int type;

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public void setType(int type) {
        this.type = type;
    }
}
