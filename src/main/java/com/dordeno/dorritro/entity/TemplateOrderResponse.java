package com.dordeno.dorritro.entity;

/**
 * The template order answer (TemplateApiService.getOrderConfig), cached by TemplateRequestHelper.
 */
public class TemplateOrderResponse {
}
