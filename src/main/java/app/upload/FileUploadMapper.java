/*
 * Serves as the flatMap step for a single file: each UploadFileEntity becomes a Flowable backed by
 * a FileUploadEmitter for this mapper's manager and path, buffering progress values so none are
 * dropped when the consumer lags.
 */
package app.upload;

import com.selterel.tool.upload.entity.UploadFileEntity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Maps an UploadFileEntity to a Publisher
 * of the upload progress of the file path
 */
public class FileUploadMapper implements Function<UploadFileEntity, Publisher<Integer>> {

    public final String filePath;
    public final SelterelUploadManager manager;

    public FileUploadMapper(SelterelUploadManager manager, String filePath) {
        this.manager =  manager;
        this.filePath =  filePath;
    }

    @Override
    public Publisher<Integer> apply(UploadFileEntity response) throws Exception {
        return Flowable.create(new FileUploadEmitter(this, response), BackpressureStrategy.BUFFER);
    }
}
