// Stand-in for the native video engine's xiaoying.engine.base.IQSessionStateListener (no registry serves it).
package xiaoying.engine.base;

public interface IQSessionStateListener {
    int onSessionStatus(QSessionState state);
}
