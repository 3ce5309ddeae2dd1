package com.dordeno.mobile.platform.cloudcomposite.model;

import java.io.Serializable;
import java.util.List;

/**
 * Asks the server for a face-fusion (melt face) video of the template from the uploaded pictures.
 */
public class TencentCompositeMakeRequest implements Serializable {

    public String templateCode;
    public int type;
    public int userState;
    public List<String> imageUrls;
}
