package com.lorlavia.mobile.tools.service.upload;

/**
 * The hashtags the template centre suggests for an upload (HashTagApi.fetchHashTags); nothing in
 * the app reads its fields yet.
 */
public class HashTagBean {
}
