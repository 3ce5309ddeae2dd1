/*
 * Accumulates clip names, paths and per-track lists of ClipInfo, plus a count the caller sets by
 * hand; the getters return the live lists themselves rather than copies.
 */
package app.clip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClipCollector {
    public List<String> names;
    public List<String> paths;
    public HashMap<Integer, List<ClipInfo>> clipsByTrack;

    public int count;

    public ClipCollector() {
        names = new ArrayList<>();
        paths = new ArrayList<>();
        clipsByTrack = new HashMap<>();
    }

    public void addName(String name) {
        names.add(name);
    }

    /**
     * Creates the list for a track on first use, so the clips of each track index keep their
     * insertion order.
     */
    public void addClip(int trackIndex, ClipInfo clip) {
        if (!clipsByTrack.containsKey(trackIndex)) {
            clipsByTrack.put(trackIndex, new ArrayList<>());
        }
        clipsByTrack.get(trackIndex).add(clip);
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public List<String> getNames() {
        return names;
    }

    /**
     * An unknown track gets a new empty list that is never stored, so adding to it does not reach
     * the collector.
     */
    public List<ClipInfo> getClips(int trackIndex) {
        return clipsByTrack.containsKey(trackIndex)
                ? clipsByTrack.get(trackIndex)
                : new ArrayList<>();
    }

    public int getCount() {
        return count;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
