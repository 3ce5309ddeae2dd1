/*
 * Callback contract for created, paused and destroyed events of any observed object type.
 */
package app.lifecycle;

public interface LifecycleListener<T> {

  void onCreated(T t);

  void onPaused(T t);

  void onDestroyed(T t);
}
