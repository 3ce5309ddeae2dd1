package com.selterel.garvotia.template.net;

import com.dordeno.wecycle.module.db.entity.TemplateNetCache;

/**
 * One template of a template-centre list, with the fields of the network-cache row it is stored as.
 */
public class TemplateNetBean extends TemplateNetCache {
}
