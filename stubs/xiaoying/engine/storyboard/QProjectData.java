// Stand-in for the native video engine's xiaoying.engine.storyboard.QProjectData (no registry serves it).
package xiaoying.engine.storyboard;

public class QProjectData {
    public long[] templates = new long[0];
}
