/*
 * Empty AdvanceRouterMapXML subclass that LogUploadServiceImpl names as its route branch.
 */
package com.lorlavia.module.logupload;

import com.dordeno.dorritro.router.AdvanceRouterMapXML;

public class RouterMetaInfo extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
