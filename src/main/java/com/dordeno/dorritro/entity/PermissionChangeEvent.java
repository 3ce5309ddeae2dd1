package com.dordeno.dorritro.entity;

/**
 * Posted when the app's permissions changed.
 */
public class PermissionChangeEvent {
}
