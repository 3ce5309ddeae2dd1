/*
 * Owns one engine, created lazily by getEngine through initEngine. initEngine creates the engine
 * with the license file, sets numeric properties, and registers the template adapter, tool utility
 * and font finder held here. It also sets resource paths, a text transformer and monitor logging.
 * On failure getEngine destroys the partial engine and returns null, so a later call retries.
 * start and stop toggle a flag, and stop also destroys the engine. TemplateAdapter maps template
 * files to ids through one static cache, and FontFinder maps a font id to a file under the app
 * root.
 */
package app.engine2;

import android.text.TextUtils;

import app.common.AppConstants;
import app.tool.ExportListener;
import app.tool.ToolUtil;

import appcontext.AppContextHolder;

import commonutils.storage.AppPaths;
import logging.Logger;
import runtime.EngineContext;
import commonutils.app.StoragePaths;
import commonutils.app.TextFileUtils;
import commonutils.file.BuildFlags;
import com.privatra.dorritro.library.commonutils.FileUtils;


import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytExtraInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.IQFontFinder;
import xiaoying.engine.base.IQTemplateAdapter;
import xiaoying.engine.base.IQTextTransformer;
import xiaoying.engine.base.QStyle;
import xiaoying.engine.base.monitor.IQMonitorListener;
import xiaoying.engine.base.monitor.QMonitor;
import xiaoying.utils.QPoint;

public class EngineManager implements EngineContext {

    /**
     * Null until getEngine succeeds, and null again after destroyEngine clears it.
     */
    private QEngine engine;
    /**
     * Set by start and cleared by stop; getEngine never touches it.
     */
    private boolean initialized = false;

    public TemplateAdapter templateAdapter = new TemplateAdapter();

    public EngineUtility toolUtil = new EngineUtility();
    public static final String CONFIG_LICENSE_PATH = "assets_android://xiaoying/ini/license.txt";


    private static final String TAG = "AppContext";

    private ExportListener exportListener;

    public static boolean needUploadExportErrorLog = false;

    private boolean projectModified = false;
    public FontFinder fontFinder = new FontFinder();

    /**
     * Returns 0 when an engine already exists or setup finishes. Returns 3 when create reports an
     * error and 1 when construction or create throws. Failures in the monitor block are only
     * logged and still yield 0. On 3, or on a throw from create, the field is already set, which
     * is why getEngine calls destroyEngine after any non-zero result.
     */
    private int initEngine() {
        if (this.engine != null) {
            return 0;
        }
        try {
            this.engine = new QEngine();
            int ret = engine.create(CONFIG_LICENSE_PATH);
            if (ret != 0) {
                return 3;
            }

            // Binds the shared QStyle.QTemplateIDUtils helper, which
            // EditorUtils.isTemplateSubTypeOne also uses, to this engine. This runs only after
            // create has succeeded.
            QStyle.QTemplateIDUtils.setEngine(this.engine);
        } catch (Throwable e) {
            e.printStackTrace();
            return 1;
        }

        // Engine settings are addressed by numeric property id
        engine.setProperty(32, AppContextHolder.getContext());

        engine.setProperty(26, StoragePaths.CACHE_DIR);
        engine.setProperty(27, StoragePaths.TEMP_DIR);
        engine.setProperty(7, false);
        engine.setProperty(6, 100);

        engine.setProperty(2, 4);
        engine.setProperty(3, 4);
        engine.setProperty(4, 2);


        // Writes 30 to properties 47 and 44. The later write of 10 to property 44 replaces that
        // value, so after init 44 holds 10 while 47 stays at 30.
        setDefaultFrameRate();
        engine.setProperty(5, 65537);

        engine.setProperty(1, AppPaths.DEFAULT_ENGINE_WIDTH);

        QPoint maxResolution = new QPoint(4096, 2160);
        engine.setProperty(9, maxResolution);

        engine.setProperty(19, 35000);

        engine.setProperty(50, 0);
        engine.setProperty(50, 1);

        engine.setProperty(25, templateAdapter);
        engine.setProperty(31, toolUtil);

        engine.setProperty(20, 0);

        engine.setProperty(33, fontFinder);

        engine.setProperty(44, 10);

        // Relies on the engine field being set, which it is by this point.
        setResourcePaths();

        exportListener = new ExportListener();
        ToolUtil.Event endEvent = new ToolUtil.Event(
                "End", "");
        exportListener.dispatch(endEvent);
        // Goes through setTextTransformer, so the transformer reaches the engine only if
        // initialized is already true. When getEngine runs before start, the transformer is built
        // but never installed.
        TextTransformerImpl textTransformer = new TextTransformerImpl(exportListener);
        setTextTransformer(textTransformer);


        try {
            QMonitor monitor = QMonitor.createInstance();
            // Uses engine log level 4 when export error upload was requested or for internal or
            // test builds, otherwise 0. needUploadExportErrorLog is read only here, so changing it
            // later has no effect on an engine already created.
            int iSetPropLog = monitor.setProp(1,
                    (needUploadExportErrorLog || BuildFlags.IS_INTERNAL ||
                            BuildFlags.IS_TEST_BUILD) ? 4 : 0);
            Logger.info(TAG, "needUploadExportErrorLog:" + needUploadExportErrorLog);

            monitor.setProp(3, true);
            monitor.setProp(4, -4611686018423717889L);

            Logger.info(TAG, "iSetPropLog:" + iSetPropLog);
            // Forwards engine print and trace lines to Logger under the tags EngineLog and
            // traceLog. The logged label carries the return code of this setProp call.
            Logger.info(TAG, "setExternalRes:" + monitor.setProp(2, new IQMonitorListener() {
                public void printLog(String paramAnonymousString) {
                    Logger.info("EngineLog", paramAnonymousString);
                }

                public void traceLog(String paramAnonymousString) {
                    Logger.info("traceLog", paramAnonymousString);
                }
            }));
        } catch (Throwable throwable) {
            Logger.error("RouterEngineMetaInfo", "Exception", throwable);
        }
       return 0;
    }


    /**
     * Swallows any Throwable. If destory throws, the field is not cleared and keeps the old
     * engine.
     */
    private void destroyEngine() {
        try {
            if (this.engine != null) {
                this.engine.destory();
                this.engine = null;
            }
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Example: a create call that returns non-zero makes initEngine return 3. The half-made engine
     * is destroyed, the field becomes null and null is returned, so the next call tries again.
     */
    @Override
    public QEngine getEngine() {
        if (this.engine == null) {
            Logger.debug(TAG, "createAMVEEngine");
            int result = initEngine();
            if (result != 0)
            {
                destroyEngine();
                return null;
            }
        }
        return this.engine;
    }

    /**
     * Only sets the flag; it neither creates nor checks the engine.
     */
    public int start() {

        if (initialized) {
            return 0;
        }


        initialized = true;

        return 0;
    }



    public boolean isProjectModified() {
        return projectModified;
    }

    /**
     * Silently does nothing when there is no engine or start has not run.
     */
    public void setTextTransformer(IQTextTransformer textTransformer) {
        if((engine != null) && initialized){
            engine.setProperty(34, textTransformer);
        }
    }

    /**
     * Returns the result of the property-44 write, or 0 when there is no engine.
     */
    public int setDefaultFrameRate() {
        int result = 0;
        if(engine != null){
            engine.setProperty(47, 30);
           result =  engine.setProperty(44, 30);
        }
        return result;
    }



    public void setProjectModified(boolean projectModified) {
        this.projectModified = projectModified;
    }

    /**
     * Does nothing unless start ran, even if getEngine created an engine in the meantime.
     * Otherwise it destroys the engine, so the next getEngine builds a fresh one.
     */
    public void stop() {
        if (!initialized) {
            return;
        }
        destroyEngine();
        initialized = false;
    }

    /**
     * With no rootDir, only the codec capability file is set, taken from bundled assets, and the
     * corrupt-image and effect paths stay unset. Otherwise all three paths come from rootDir's ini
     * folder. engine must be non-null.
     */
    public void setResourcePaths() {
        final String rootDir = AppPaths.rootDir;
        if(rootDir == null) {
            engine.setProperty(38,
                    "assets_android://xiaoying/ini/hw_codec_cap.xml");
            return;
        }
        String corruptFile = rootDir + "ini/vivavideo_default_corrupt_image.png";
        engine.setProperty(35, corruptFile);
        engine.setProperty(38,
                rootDir + "ini/hw_codec_cap.xml");

        String effectJson = rootDir + "ini/bifxsl/vtaefxbuildin.json";
        engine.setProperty(68, effectJson);

    }


    public static class TemplateAdapter implements IQTemplateAdapter {



        /**
         * Maps template path to id. It is static, so every TemplateAdapter shares it. Lookups run
         * in both directions; the reverse one is a linear scan.
         */
        private static Map<String, Long> templateIdCache = new HashMap(50);

        /**
         * Returns the first key whose value equals the given one, in the map's iteration order, or
         * null if none match. For a HashMap that order is unspecified when several keys share a
         * value.
         */
        public static <T, E> T findKeyByValue(Map<T, E> map, E value) {
            for (Map.Entry<T, E> entry : map.entrySet()) {
                if (Objects.equals(value, entry.getValue())) {
                    return entry.getKey();
                }
            }

            return null;
        }

        /**
         * Strips every "0x" from the file text and parses the rest as hex, so "0x1A" gives 26. A
         * null read, text that is not hex, or a value beyond the signed long range is caught and
         * yields 0.
         */
        private long parseTemplateId(String strTemplateFile) {
            String strTtidStr = TextFileUtils.readContent(strTemplateFile);

            long lTtid = 0;
            try {
                strTtidStr = strTtidStr.replaceAll("0x", "");
                lTtid = Long.parseLong(strTtidStr, 16);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return lTtid;
        }

        /**
         * Prefers the extra-info file the template manager knows about, if that file is valid.
         * Otherwise it scans the service template's JSON extra info for the entry whose
         * subTemplateID equals index and whose fileID equals fileFlag, then joins that entry's
         * fileName to the template directory. optInt yields 0 for missing keys, so index 0 with
         * flag 0 matches entries lacking both. Malformed JSON or no match gives null.
         */
        @Override
        public String getTemplateExternalFile(long templateId, int index, int fileFlag) {
            XytExtraInfo extInfo = XytManager.getExtInfo(templateId, index, fileFlag);
            if (extInfo != null && FileUtils.isValidFile(AppContextHolder.getContext(), extInfo.filePath)) {
                return extInfo.filePath;
            }

            VidTemplate vidTemplate = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(templateId);
            if (vidTemplate != null) {
                String strExtraInfo = vidTemplate.getExtraInfo();
                try {
                    JSONArray array = new JSONArray(strExtraInfo);
                    JSONObject object;
                    int subGroupIndex;
                    int fileIndex;
                    for (int i = 0; i < array.length(); ++i) {
                        object = array.getJSONObject(i);
                        subGroupIndex = object.optInt("subTemplateID");
                        fileIndex = object.optInt("fileID");
                        if (index != subGroupIndex || fileFlag != fileIndex) {
                            continue;
                        }
                        return vidTemplate.getDirPath() + File.separator + object.optString("fileName");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Checks the cache first, then the template service, then the template manager. Any id
         * other than -1 is cached, even when the path is null. That null key later makes
         * containsValue true, but findKeyByValue then returns null, which counts as empty, so the
         * lookup simply runs again.
         */
        @Override
        public String getTemplateFile(long templateId) {
            String retPath = null;
            if (templateIdCache.containsValue(templateId)) {
                retPath = findKeyByValue(templateIdCache, templateId);
                if (!TextUtils.isEmpty(retPath)) {
                    return retPath;
                }
            }
            VidTemplate vidTemplate = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(templateId);
            if (vidTemplate != null) {
                retPath = vidTemplate.getFilePath();
            } else {
                XytInfo xytInfo = XytManager.getXytInfo(templateId);
                if (xytInfo != null && !TextUtils.isEmpty(xytInfo.filePath)) {
                    retPath = xytInfo.filePath;
                }
            }

            Logger.log("QTemplateAdapter", "-------getTemplateFile path:" + retPath);
            if (templateId != -1) {
                templateIdCache.put(retPath, templateId);
            }
            return retPath;
        }

        /**
         * A cached id is used only when it is above 0. Otherwise the service looks the path up. If
         * the service has no match and the code is a bundled .xyt asset path, the asset is
         * installed and its id is parsed from the file. Any result other than -1 is cached,
         * including 0 from a failed parse, which the above-0 check then skips on later calls.
         */
        @Override
        public long getTemplateID(String templateCode) {
            if (templateCode == null) return -1;
            if (templateIdCache.containsKey(templateCode)) {
                Long cachetId = templateIdCache.get(templateCode);
                if (cachetId != null && cachetId > 0) {
                    return cachetId;
                }
            }
            VidTemplate vidTemplate = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByPath(templateCode);
            long templateId = -1;
            if (vidTemplate != null) {
                templateId = vidTemplate.getTtidLong();
            }

            if (templateId == -1 && templateCode.contains(AppConstants.EXT_XYT) && templateCode.startsWith("assets_android://")) {
                List<String> assetList = new ArrayList<>(1);
                assetList.add(templateCode);
                XytManager.installAsset(assetList, null);
                templateId = parseTemplateId(templateCode);
            }
            Logger.log("QTemplateAdapter", "-------getTemplateID id:" + templateId);
            if (templateId != -1) {
                templateIdCache.put(templateCode, templateId);
            }
            return templateId;
        }

    }

    public static class FontFinder implements IQFontFinder {
        public final static String TTF_EXT = ".ttf";
        public final static String OTF_EXT = ".otf";

        /**
         * Writes the id in lower-case hex into the right end of "0x00000000", keeping the zero
         * padding. For example, 0x1A2B gives "1a2b", which replaces from index 6 and yields
         * "0x00001a2b". A negative id gives eight hex digits that fill all eight places.
         */
        public StringBuilder buildFontFileName(int ttid) {
            String fillStr = String.valueOf("0x00000000");
            String ttidHex = Integer.toHexString(ttid);
            StringBuilder sb = new StringBuilder(fillStr);
            int index = fillStr.length() - ttidHex.length();
            sb.replace(index, fillStr.length(), ttidHex);
            return sb;
        }

        @Override
        public String FindFont(int ttid) {
            Logger.verbose("yqg","FindFont i="+ttid);
            String ext = OTF_EXT;
            String fontFileName = buildFontFileName(ttid).append(ext).toString();
            String subPath = AppPaths.rootDir + "fonts" + File.separator + fontFileName;
            File fontFile = new File(subPath);
            if (fontFile.exists()) {
                Logger.verbose("yqg","FindFont path ="+subPath);
                Logger.verbose("yqg","FindFont path exist ="+fontFile.exists());
                return subPath;
            }
            ext = TTF_EXT;
            fontFileName = buildFontFileName(ttid).append(ext).toString();
            subPath = AppPaths.rootDir + "fonts" + File.separator + fontFileName;
            fontFile = new File(subPath);
            if (fontFile.exists()) {
                Logger.verbose("yqg","FindFont path ="+subPath);
                Logger.verbose("yqg","FindFont path exist ="+fontFile.exists());
                return subPath;
            }
            Logger.verbose("yqg","No FindFont path ="+subPath);

            return null;
        }
    }
}
