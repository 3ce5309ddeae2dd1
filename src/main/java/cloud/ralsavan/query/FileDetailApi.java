package cloud.ralsavan.query;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import g.c.z;

import l.i0;

import p.z.o_2;

public interface FileDetailApi {
    /**
     * Must match the path CloudFileDetailQuery uses when it builds the request body.
     */
    @o_2("/api/rest/cfc/file/queryDetail")
    z<CloudCompositeQueryResponse> queryFileDetail(@p.z.a_2 i0 body);
}
