// Stand-in for the native video engine's xiaoying.engine.storyboard.QStoryboard (no registry serves it): the list
// of clips plus the data clip that holds the storyboard-wide effects.
package xiaoying.engine.storyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import xiaoying.engine.clip.QClip;

public class QStoryboard {
    final List<QClip> clips = new ArrayList<>();
    private QClip dataClip = new QClip();

    private final Map<Integer, Object> properties = new HashMap<>();

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    public int unInit() {
        clips.clear();
        return 0;
    }

    public int insertClip(QClip clip, int index) {
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    public int getClipCount() {
        return clips.size();
    }

    public QClip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public QClip getDataClip() {
        return dataClip;
    }

    /** Total of the clips' own durations (ms). */
    public int getDuration() {
        int duration = 0;
        for (QClip clip : clips) {
            duration += clip.getRealVideoDuration();
        }
        return duration;
    }

    public int duplicate(QStoryboard target) {
        if (target == null) {
            return 2;
        }
        target.clips.clear();
        target.clips.addAll(clips);
        target.dataClip = new QClip();
        return dataClip.duplicate(target.dataClip);
    }

    public QProjectData fetchProjectData() {
        return new QProjectData();
    }
}
