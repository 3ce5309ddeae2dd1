/*
 * Bridges one upload into an RxJava Flowable: on subscribe, it passes the owning manager and file
 * path from its FileUploadMapper, the upload entity and the emitter to
 * SelterelUploadManager.dispatchFileUpload, which pushes percents and a done value into that
 * emitter.
 */
package app.upload;

import logging.Logger;

import com.selterel.tool.upload.entity.UploadFileEntity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Starts the upload of one file
 * and emits its progress
 */
public class FileUploadEmitter implements FlowableOnSubscribe<Integer> {

    public final FileUploadMapper mapper;
    public final UploadFileEntity entity;

    public FileUploadEmitter(FileUploadMapper mapper, UploadFileEntity response) {
        this.mapper = mapper;
        this.entity = response;
    }

    @Override
    public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
        Logger.debug("SelterelUploadManager", "================================= doFileUpload >>> " + mapper.filePath);
        SelterelUploadManager.dispatchFileUpload(mapper.manager, mapper.filePath, entity, emitter);
    }
}
