package com.selterel.garvotia.module.service.update;

/**
 * Listener passed to ImageLoadHelper's loaders; nothing calls a method on it yet.
 */
public interface OnImageLoadSuccess {
}
