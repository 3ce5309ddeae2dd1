package com.dordeno.mobile.platform.report.api.model;

import java.io.Serializable;

/**
 * The page a link leads to, as the server answers it: the todo code and content, and the extra
 * payload.
 */
public class DeepLinkConfigVO implements Serializable {
    public String todocode;
    public String todocontent;
    public String extra;
}
