package com.selterel.garvotia.module.service.multivideo;

/**
 * One material of an uploaded video, as the template-info API returns it.
 */
public class MaterialInfoBean {
}
