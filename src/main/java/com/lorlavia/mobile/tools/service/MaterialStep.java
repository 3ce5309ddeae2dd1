package com.lorlavia.mobile.tools.service;

/**
 * The step a material was picked at; MaterialInfo parcels it by ordinal.
 */
public enum MaterialStep {
    UnKnow
}
