/*
 * Plain mutable record of a labelled task with a byte total and a finished flag; the constructor
 * sets the label and total, and finished stays false until setFinished(true).
 */
package audiotask;

public class ProgressTask {

    public boolean finished = false;
    public long totalBytes;
    public String label;

    public ProgressTask(String label, long totalBytes) {
        this.label = label;
        this.totalBytes = totalBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getLabel() {
        return label;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
