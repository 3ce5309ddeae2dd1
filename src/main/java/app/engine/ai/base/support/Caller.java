package app.engine.ai.base.support;

/**
 * One timed AI call (MethodTracer.trace): get runs it and returns its error number, 0 on success;
 * getToken groups timings into one report, null or the Long -1 for none.
 */
public interface Caller<T> {

    T get();

    Object getToken();
}
