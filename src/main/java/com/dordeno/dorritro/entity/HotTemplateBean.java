package com.dordeno.dorritro.entity;

/**
 * One entry of the hot-template answer (TemplateApiService.getHotTemplates), cached by
 * TemplateRequestHelper.
 */
public class HotTemplateBean {
}
