package app.api;

import com.dordeno.dorritro.entity.UploadFileEntity;
import com.dordeno.dorritro.entity.UploadLogEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import g.c.j_2;

import java.util.Map;

import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

/**
 * Both calls take Object-valued params but return different entities: a log entity or a file
 * entity.
 */
public interface UploadApi {

    @e_2
    @o_2("/api/rest/support/sp/temporaryfile")
    j_2<BaseDataWrapper<UploadLogEntity>> uploadTemporaryFile(@d_2 Map<String, Object> params);

    @e_2
    @o_2("/api/rest/support/upload")
    j_2<BaseDataWrapper<UploadFileEntity>> uploadFile(@d_2 Map<String, Object> params);

}
