package com.lorlavia.lib.annotation;

/**
 * What an annotated class is in the router tree: a module service, a routed page fragment, or an
 * activity.
 */
public enum LeafType {
    SERVICE,
    FRAGMENT,
    ACTIVITY
}
