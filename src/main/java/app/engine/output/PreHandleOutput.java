package app.engine.output;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What pre-processing of the composite sources produced: the resolved source path and rotation,
 * the files written and the result items per source index.
 */
public class PreHandleOutput {

    private String path;
    private int rotation;
    private final List<String> files = new ArrayList<>();
    private final HashMap<Integer, List<ResultItem>> items = new HashMap<>();

    public void setPath(String path) {
        this.path = path;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void addFile(String filePath) {
        files.add(filePath);
    }

    public void addItem(int index, ResultItem item) {
        List<ResultItem> list = items.get(index);
        if (list == null) {
            list = new ArrayList<>();
            items.put(index, list);
        }
        list.add(item);
    }
}
