package com.dordeno.share.likee;

import com.dordeno.share.PackageSharePlatform;

/**
 * Share to Likee through its app.
 */
public class SnsShareLikee extends PackageSharePlatform {
    public SnsShareLikee() {
        super("video.like");
    }
}
