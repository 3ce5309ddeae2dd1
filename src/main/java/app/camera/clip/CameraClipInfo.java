package app.camera.clip;

import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;

import java.util.LinkedList;
import java.util.List;

/**
 * The clips of one camera recording, in the order they were shot.
 */
public class CameraClipInfo {
    protected final LinkedList<RecordClip> clips = new LinkedList<>();

    public List<RecordClip> getClipList() {
        return clips;
    }
}
