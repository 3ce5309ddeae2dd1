/*
 * Sets the template database helper's application context once and creates the info DAO that
 * getXytInfoDao returns. close closes the helper's shared instance.
 */
package app.template;

import android.content.Context;

import com.dordeno.engine.component.template.database.XytManagerDBHelper;
import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.db.XytInfoDaoImpl;

public class XytDbManager {
    private IXytInfoDao xytInfoDao;

    private static boolean initialized = false;

    public void init(Context context) {
        // Double-checked on a static flag, so only the first init in the process runs; the DAO of
        // any other instance stays null.
        if (!initialized) {
            synchronized (XytDbManager.class) {
                if (!initialized) {
                    XytManagerDBHelper.setAppContext(context.getApplicationContext());
                    createDao();
                    initialized = true;
                }
            }
        }
    }

    private void createDao() {
        xytInfoDao = new XytInfoDaoImpl();
    }

    public IXytInfoDao getXytInfoDao() {
        return xytInfoDao;
    }

    public void close() {
        XytManagerDBHelper.getInstance().close();
    }
}
