package com.dordeno.mobile.platform.cloudcomposite.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a page of the user's cloud composite jobs.
 */
public class CloudCompositeQueryListResponse extends BaseResponse {

    public List<Data> data;

    /** One job of the list. */
    public static class Data implements Serializable {
    }
}
