package com.dordeno.share.sina;

import com.dordeno.share.PackageSharePlatform;

/**
 * Share to Weibo through its app.
 */
public class SnsShareSina extends PackageSharePlatform {
    public SnsShareSina() {
        super("com.sina.weibo");
    }
}
