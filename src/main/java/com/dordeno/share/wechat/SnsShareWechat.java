package com.dordeno.share.wechat;

import com.dordeno.share.PackageSharePlatform;

/**
 * Share to WeChat through its app.
 */
public class SnsShareWechat extends PackageSharePlatform {
    public SnsShareWechat() {
        super("com.tencent.mm");
    }
}
