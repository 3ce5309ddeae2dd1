package com.dordeno.wecycle.module.db.entity;

/**
 * A stored roll of sticker templates, applied by the camera's sticker API.
 */
public class TemplateRoll {
}
