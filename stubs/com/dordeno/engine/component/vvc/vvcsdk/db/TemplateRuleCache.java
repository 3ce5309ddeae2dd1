// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.db.TemplateRuleCache (no registry serves
// it): holds the app's VVC file-record store and template-rule DAO while a project is open.
package com.dordeno.engine.component.vvc.vvcsdk.db;

import app.vvc.dao.InfoDao;
import app.vvc.dao.InfoDaoImpl;
import app.vvc.dao.TemplateDao;
import app.vvc.dao.TemplateDaoImpl;

public class TemplateRuleCache {
    private static final TemplateRuleCache INSTANCE = new TemplateRuleCache();

    private InfoDao store;
    private TemplateDao templateDao;

    public static TemplateRuleCache getInstance() {
        return INSTANCE;
    }

    public synchronized InfoDao getStore() {
        if (store == null) {
            store = new InfoDaoImpl();
        }
        return store;
    }

    public synchronized TemplateDao getTemplateDao() {
        if (templateDao == null) {
            templateDao = new TemplateDaoImpl();
        }
        return templateDao;
    }

    /** Drops the DAOs and their in-memory caches; what they stored stays for the next project. */
    public synchronized void release() {
        store = null;
        templateDao = null;
    }
}
