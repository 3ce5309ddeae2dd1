package com.selterel.garvotia.retrofit.entity;

import java.io.Serializable;

/**
 * Payload of calls whose answer carries nothing but the outcome.
 */
public class EmptyEntity implements Serializable {
}
