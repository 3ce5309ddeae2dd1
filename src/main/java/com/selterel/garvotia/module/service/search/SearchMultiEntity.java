package com.selterel.garvotia.module.service.search;

import java.io.Serializable;

/**
 * The default video list a search opens with, carried in SearchEntity (written to a Parcel as a
 * Serializable).
 */
public class SearchMultiEntity implements Serializable {
}
