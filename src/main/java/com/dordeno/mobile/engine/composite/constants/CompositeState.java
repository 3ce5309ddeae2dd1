package com.dordeno.mobile.engine.composite.constants;

/**
 * The steps of a composite job, in order, and how it ended.
 */
public enum CompositeState {
    IDEL, PRE_HANDLE, COMPRESS, UPLOAD, CREATE_PROJECT, COMPOSITE, QUERY, SAVE_PROJECT, EXPORT, TIMEOUT, SUCCESS, FAILURE
}
