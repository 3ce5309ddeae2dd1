package com.router.core.api.mapping;

/**
 * An Application implementing this supplies the routers' global callback.
 */
public interface CallbackProvider {
    RouterCallback getCallback();
}
