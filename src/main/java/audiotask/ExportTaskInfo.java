/*
 * Plain mutable record of one export job: its name, output path, timestamp and whether it has
 * completed, which starts as false until setCompleted(true) is called.
 */
package audiotask;

public class ExportTaskInfo {

    public boolean completed = false;
    public long timestamp;
    public String name;
    public String path;

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
