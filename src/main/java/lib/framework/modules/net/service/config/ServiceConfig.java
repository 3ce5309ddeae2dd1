/*
 * Plain public fields with nothing checked: zero, null and false until the caller sets them.
 */
package lib.framework.modules.net.service.config;

import lib.framework.modules.net.listener.KvEventListener;

/**
 * App-wide settings given to ServiceFactory.init.
 */
public class ServiceConfig {

    public int productId;
    public String appKey;
    public boolean debug;
    public KvEventListener kvListener;
    public boolean monitorEnabled;
}
