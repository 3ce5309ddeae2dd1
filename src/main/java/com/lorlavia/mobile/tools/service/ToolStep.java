package com.lorlavia.mobile.tools.service;

/**
 * A step the user took in the tools; ToolStepParams keeps them in order and the editor reports
 * them by name.
 */
public enum ToolStep {
    UnKnow
}
