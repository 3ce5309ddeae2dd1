/*
 * Reports template composition analytics. Each method packs its arguments into a HashMap whose
 * keys come from EventKeys and whose values are strings. It then hands the map to
 * QEventReceiver.reportEvent under one name from EventNames. Methods that take a CompositeModel
 * return without reporting when it is null; otherwise they read the template code, and sometimes
 * the template URL or force flags, from it. The two key-node methods take no model and instead
 * read the session id from the CompositeManager singleton at call time. Numbers and booleans are
 * turned into strings before they are reported.
 */
package composite.events;

import com.dordeno.engine.event.QEventReceiver;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import app.composite.CompositeManager;

import java.util.HashMap;

public class CompositeEvents {

    /**
     * A download failure carries the template code, the template URL and the error text. A null
     * error is stored as a null map value, which HashMap allows.
     */
    public static void reportDownloadFailure(CompositeModel model, String error) {
        if (model == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        map.put(EventKeys.TEMPLATE_URL, model.getTemplateUrl());
        map.put(EventKeys.ERROR_MSG, error);
        QEventReceiver.reportEvent(EventNames.EVENT_DOWNLOAD_FAILURE, map);

    }

    /**
     * Reports the download path alongside the template code and URL; a null model drops the event.
     */
    public static void reportDownloadSuccess(CompositeModel model, String path) {
        if (model == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        map.put(EventKeys.TEMPLATE_URL, model.getTemplateUrl());
        map.put(EventKeys.DOWNLOAD_PATH, path);
        QEventReceiver.reportEvent(EventNames.EVENT_DOWNLOAD_SUCCESS, map);
    }

    /**
     * Has no model check, so it always reports. The trace id is read from CompositeManager each time
     * this is called.
     */
    public static void reportKeyNode(String key, String status, long timestamp) {
        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.KEY_NODE, key);
        map.put(EventKeys.JIMU_TRACE_ID, CompositeManager.getInstance().getSessionId());
        map.put(EventKeys.KEY_NODE_STATUS, status);
        map.put(EventKeys.TIME_STAMP, String.valueOf(timestamp));
        QEventReceiver.reportEvent(EventNames.EVENT_KEY_NODE, map);
    }

    /**
     * Reports under the same event name as reportKeyNode. It adds the code and message under the
     * camelCase keys errorCode and message, not the error_code and error_msg keys used by the
     * composite events.
     */
    public static void reportKeyNodeError(String key, String status, long timestamp,
        int errorCode, String message) {
        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.KEY_NODE, key);
        map.put(EventKeys.JIMU_TRACE_ID, CompositeManager.getInstance().getSessionId());
        map.put(EventKeys.KEY_NODE_STATUS, status);
        map.put(EventKeys.TIME_STAMP, String.valueOf(timestamp));
        map.put(EventKeys.ERROR_CODE_KEY, String.valueOf(errorCode));
        map.put(EventKeys.MESSAGE, message);
        QEventReceiver.reportEvent(EventNames.EVENT_KEY_NODE, map);
    }

    public static void reportCompositeFailure(CompositeModel model, int type,
        CompositeState state, int errorCode, String msg) {
        if (model == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.COMPOSITE_TYPE, String.valueOf(type));
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());

        map.put(EventKeys.ERROR_CODE, String.valueOf(errorCode));
        map.put(EventKeys.ERROR_MSG, msg);
        // state must be non-null, since its enum name() is the reported value. A null state throws
        // NullPointerException once the model check has passed.
        map.put(EventKeys.COMPOSITE_STATE, state.name());
        QEventReceiver.reportEvent(EventNames.EVENT_COMPOSITE_FAILURE, map);
    }

    /**
     * The path argument is reported under the composite_file_url key.
     */
    public static void reportCompositeSuccess(CompositeModel model, int type, String path) {
        if (model == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.COMPOSITE_TYPE, String.valueOf(type));
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        map.put(EventKeys.COMPOSITE_FILE_URL, path);

        QEventReceiver.reportEvent(EventNames.EVENT_COMPOSITE_SUCCESS, map);
    }


    public static void reportTemplateConfigFailure(CompositeModel model, String msg) {
        if (model == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        map.put(EventKeys.ERROR_MSG, msg);

        QEventReceiver.reportEvent(EventNames.EVENT_TEMPLATE_CONFIG_FAILURE, map);
    }

    public static void reportTemplateConfigSuccess(CompositeModel model) {
        if (model == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        // Booleans are encoded as "1" or "0"; for example, a model whose isForceCloud() is true
        // reports force_cloud as "1".
        map.put(EventKeys.FORCE_CLOUD, String.valueOf(model.isForceCloud() ? 1 : 0));

        QEventReceiver.reportEvent(EventNames.EVENT_TEMPLATE_CONFIG_SUCCESS, map);
    }

    /**
     * Unlike reportCompositeFailure, this sends only the type, the template code and the state
     * name. state must also be non-null here.
     */
    public static void reportCompositeState(CompositeModel model, int type, CompositeState state) {
        if (model == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.COMPOSITE_TYPE, String.valueOf(type));
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        map.put(EventKeys.COMPOSITE_STATE, state.name());
        QEventReceiver.reportEvent(EventNames.EVENT_COMPOSITE_STATE, map);
    }

    /**
     * Sends both force flags in the same 1/0 encoding. For example, isForceCloud() false and
     * isForceMake() true give force_cloud "0" and force_make "1".
     */
    public static void reportCompositeType(CompositeModel model, int type) {
        if (model == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(EventKeys.COMPOSITE_TYPE, String.valueOf(type));
        map.put(EventKeys.TEMPLATE_CODE, model.getTemplateCode());
        map.put(EventKeys.FORCE_CLOUD, String.valueOf(model.isForceCloud() ? 1 : 0));
        map.put(EventKeys.FORCE_MAKE, String.valueOf(model.isForceMake() ? 1 : 0));
        QEventReceiver.reportEvent(EventNames.EVENT_COMPOSITE_TYPE, map);
    }
}
