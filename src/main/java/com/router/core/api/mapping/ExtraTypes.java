package com.router.core.api.mapping;

/**
 * Types of the extras a route reads from its URI. Without entries every query parameter is put
 * into the extras as a String.
 */
public class ExtraTypes {
}
