package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

/**
 * The stages of an editor's export.
 */
public enum ExportState {
    Start, Complete, Fail
}
