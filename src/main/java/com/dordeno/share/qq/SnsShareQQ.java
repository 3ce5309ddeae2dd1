package com.dordeno.share.qq;

import com.dordeno.share.PackageSharePlatform;

/**
 * Share to QQ through its app.
 */
public class SnsShareQQ extends PackageSharePlatform {
    public SnsShareQQ() {
        super("com.tencent.mobileqq", "com.tencent.tim");
    }
}
