package timeline;

import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;

import java.util.LinkedList;

import app.camera.clip.CameraClipInfo;

/**
 * The camera's record timeline: the clips shot so far and their total length in ms.
 */
public class Timeline2 extends CameraClipInfo {

    public LinkedList<RecordClip> getClips() {
        return clips;
    }

    /** The sum of the clips' durations (each at its speed). */
    public int getTotalTime() {
        int total = 0;
        for (RecordClip clip : clips) {
            total += clip.getDuration();
        }
        return total;
    }

    public void addClip(RecordClip clip) {
        clips.add(clip);
    }

    public void removeLastClip() {
        if (!clips.isEmpty()) {
            clips.removeLast();
        }
    }

    public void clearClips() {
        clips.clear();
    }
}
