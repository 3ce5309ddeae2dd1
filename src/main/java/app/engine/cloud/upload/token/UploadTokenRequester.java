package app.engine.cloud.upload.token;

import com.dordeno.dorritro.entity.UploadFileEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.api.UploadApi;
import io.reactivex.Flowable;
import network.ServiceFactory;

/**
 * Asks the server where and how a local file may be uploaded.
 */
public class UploadTokenRequester {

    /**
     * One permission for the file; fails when the server refuses.
     *
     * @param fileType the kind of file, as the server counts them (99: other)
     */
    public Flowable<UploadFileEntity> request(String filePath, int fileType) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileName", new File(filePath).getName());
        params.put("fileType", fileType);
        return ServiceFactory.create(UploadApi.class).uploadFile(params).map(wrapper -> {
            if (wrapper.getData() == null) {
                throw new IllegalStateException("upload refused: " + wrapper.getErrCode() + " " + wrapper.getErrMsg());
            }
            return wrapper.getData();
        });
    }
}
