/*
 * Keeps a database of template packages (.xyt files) and installs, deletes and looks them up. init
 * sets up shared preferences, reads the app version code and creates the database holder. Query
 * methods then go straight to the DAO, while install and delete requests are queued as tasks on
 * one background thread. Install tasks gather .xyt paths, unzipping any .zip archive into a folder
 * beside it, then build an XytInfo from each package's engine info and write the rows. Results
 * reach the XytInstallListener on the main thread through postResult. Queued tasks run one at a
 * time in submission order, so a database init queued by init runs before any task submitted after
 * it.
 */
package app.template;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytEngineInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.template.sp._XytSharedPref;
import com.dordeno.engine.component.template.task.ScanAssetsRunnable;
import com.dordeno.engine.component.template.task.ScanRootDirRunnable;
import com.dordeno.engine.component.template.task.XytThreadFactory;
import com.dordeno.engine.component.template.util._QStyleUtil;
import com.dordeno.engine.component.template.util._XytFileUtil;
import com.dordeno.engine.component.template.util._XytUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class XytSdkManager {

    public static final String TAG = "b";
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile XytSdkManager instance;

    /**
     * A single worker thread, so install, scan and delete tasks never overlap and run in the order
     * they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(new XytThreadFactory());
    /**
     * Bound to the main looper, so listener callbacks from postResult run on the UI thread
     * whichever worker produced the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private XytDbManager dbHolder;
    /**
     * Static and set only inside the class lock in init, so the init body runs at most once per
     * process.
     */
    private static boolean initialized = false;
    private long versionCode;

    /**
     * Result codes handed to postResult: SUCCESS leads to onSuccess, and any other value leads to
     * onFailed with the code and message.
     */
    private static final int SUCCESS = 0;
    private static final int CODE_101 = 101;
    private static final int CODE_102 = 102;
    private static final int FAILURE = 103;

    private XytSdkManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the class lock once the
     * instance exists.
     */
    public static XytSdkManager getInstance() {
        if (instance == null) {
            synchronized (XytSdkManager.class) {
                if (instance == null) {
                    instance = new XytSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The holder is assigned at once in both modes. In the async case its init is queued on the
     * single-thread executor, so every task submitted afterwards runs only after that init has
     * finished.
     */
    private void initDbHolder(final Context context, boolean isInitAsync) {
        dbHolder = new XytDbManager();
        if (isInitAsync) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    dbHolder.init(context);
                }
            });
        } else {
            dbHolder.init(context);
        }
    }

    private boolean isAssetXytPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("assets_android://") && path.endsWith(".xyt");
    }

    private void log(String msg) {
        // Logging is disabled.
    }

    /**
     * A null listener gets no post at all. The message is used only on the failure path; success
     * calls onSuccess without it.
     */
    private void postResult(final XytInstallListener listener, final int errorCode, final String message) {
        log("post errorCode=" + errorCode);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCode == SUCCESS) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed(errorCode, message);
                    }
                }
            });
        }
    }

    /**
     * Scans a directory on the executor; this and installFromDev differ only in the FromType
     * recorded for the packages.
     */
    public void installFromSdCard(String path, XytInstallListener listener) {
        executor.execute(new ScanRootDirRunnable(path, FromType.SDCard, listener));
    }

    public void installFromDev(String path, XytInstallListener listener) {
        executor.execute(new ScanRootDirRunnable(path, FromType.DEV, listener));
    }

    /**
     * Returns null when the package's engine info can't be read, and callers treat null as a
     * failed package. The file name is the text after the last separator: "/sdcard/t/a.xyt" has
     * its last '/' at 8, giving "a.xyt", and a path with no separator gives -1 + 1 = 0 and keeps
     * the whole string.
     */
    private XytInfo createXytInfo(String xytZipttId, String xytZipFilePath, FromType fromType) {
        XytInfo info = new XytInfo();
        info.xytZipttId = xytZipttId;
        info.filePath = xytZipFilePath;
        info.fileName = xytZipFilePath.substring(xytZipFilePath.lastIndexOf(File.separator) + 1);
        info.createTime = System.currentTimeMillis();
        XytEngineInfo engineInfo = _QStyleUtil.getXytExtInfo(xytZipFilePath);
        if (engineInfo != null) {
            info.templateType = engineInfo.templateType;
            info.extraInfo = engineInfo.extraInfo;
            info.title = engineInfo.title;
            info.catagoryID = engineInfo.catagoryID;
            info.version = engineInfo.version;
            info.layoutFlag = engineInfo.layoutFlag;
            info.streamWidth = engineInfo.streamWidth;
            info.streamHeight = engineInfo.streamHeight;
            info.needDownload = engineInfo.needDownload;
            info.configureCount = engineInfo.configureCount;

            try {
                if (engineInfo.subPasterIds != null) {
                    // Parsing into a JSONArray and writing it back stores the sub paster ids as
                    // JSON text. A null or unparsable value is stored as "" instead of failing the
                    // whole package.
                    info.subPasterId = (new JSONArray(engineInfo.subPasterIds)).toString();
                } else {
                    info.subPasterId = "";
                }
            } catch (Throwable e) {
                info.subPasterId = "";
            }

            // Both forms of the ttid are kept; the hex string is derived from the same long that
            // is stored beside it.
            info.ttidHexStr = _XytUtil.ttidLongToHex(engineInfo.ttidLong);
            info.ttidLong = engineInfo.ttidLong;
            info.fromType = fromType.value();

            return info;
        }
        return null;
    }

    public void deleteTemplate(long ttidLong, XytInstallListener listener) {
        executor.execute(new DeleteTask(ttidLong, listener));
    }


    /**
     * Null or empty input is a no-op. A DAO exception is printed and swallowed, so callers get no
     * sign of failure.
     */
    public void updateInfos(List<XytInfo> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return;
        }
        try {
            dao.updateXytInfoList(infoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void installXyt(String xytZipPath, FromType fromType, XytInstallListener listener) {
        log("install xytZipPath=" + xytZipPath);
        // A single path is wrapped into a one-element list by the task constructor, so both
        // install methods share one code path.
        executor.execute(new InstallPathsTask(xytZipPath, listener, fromType));
    }

    public void installXytList(List<String> xytZipPathList, FromType fromType, XytInstallListener listener) {
        log("install xytZipPath=" + xytZipPathList);
        executor.execute(new InstallPathsTask(xytZipPathList, listener, fromType));
    }

    public void installLocal(List<String> localList, boolean isDftTemplate, XytInstallListener listener) {
        // The log argument is built on the caller's thread even though log does nothing, so a null
        // list throws here before any task is queued.
        log("install Local=" + localList.size() + ", isDftTemplate = " + isDftTemplate);
        executor.execute(new InstallLocalTask(localList, isDftTemplate, listener));
    }

    /**
     * Paths with no stored row are skipped, and the matched rows are deleted in one DAO call. The
     * method returns 0 however many rows were removed, and also when there is no DAO.
     */
    public int deleteByPaths(List<String> pathList) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return 0;
        }
        List<XytInfo> infos = new ArrayList<>();
        for (String filePath : pathList) {
            XytInfo info = dao.queryByPath(filePath);
            if (info != null) {
                infos.add(info);
            }
        }
        dao.deleteXytInfoList(infos);
        return 0;
    }

    public HashMap<String, XytInfo> queryAllPaths() {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryAllPathOnly();
    }

    public HashMap<Long, XytInfo> queryAllTtids() {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryAllTtidOnly();
    }

    /**
     * Finds the stored template by ttid, takes the parent directory of its file, and keeps every
     * stored path that contains that directory as a substring. The result therefore includes the
     * template itself and files in subdirectories. It is empty when the ttid is unknown or there
     * is no DAO.
     */
    public List<XytInfo> querySiblings(long ttidLong) {
        List<XytInfo> siblings = new ArrayList<>();
        XytInfo xytInfo = queryByTtid(ttidLong);
        if (xytInfo == null) {
            return siblings;
        }
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return siblings;
        }
        File xytFile = new File(xytInfo.filePath);
        String xytParentPath = xytFile.getParent();
        HashMap<String, XytInfo> hashMap = dao.queryAllPathOnly();
        for (String path : hashMap.keySet()) {
            if (path.contains(xytParentPath)) {
                XytInfo info = hashMap.get(path);
                siblings.add(info);
            }
        }
        return siblings;
    }

    public XytInfo queryByTtid(long ttidLong) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryByTtid(ttidLong);
    }

    public XytInfo queryByPath(String path) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return null;
        }
        return dao.queryByPath(path);
    }

    /**
     * Null until init has created the holder; every query method here turns that into a null or
     * empty result.
     */
    public IXytInfoDao getDao() {
        return dbHolder != null ? dbHolder.getXytInfoDao() : null;
    }

    public boolean isTtidInstalled(long ttidLong) {
        return dbHolder.getXytInfoDao().queryByTtid(ttidLong) != null;
    }

    /**
     * Shared preferences and the version code use the application context. The stored versionCode
     * is what InstallLocalTask later compares with the last version it installed for.
     */
    public void init(final Context context, boolean isAsync) {
        if (!initialized) {
            synchronized (XytSdkManager.class) {
                if (!initialized) {
                    long start = System.currentTimeMillis();
                    _XytSharedPref.getInstance().init(context.getApplicationContext());
                    versionCode = _XytUtil.getVersionCode(context.getApplicationContext());
                    initDbHolder(context, isAsync);
                    initialized = true;
                    log("XytSdkManager init cost = " + (System.currentTimeMillis() - start) + "ms");
                }
            }
        }
    }

    /**
     * Only paths ending in .xyt and not flagged by XytConstant.isFilePathContainsMacOs are
     * considered, and other paths are dropped without being reported. A package whose info can't
     * be built is appended to the caller's failPathList. With no DAO, nothing is written and
     * nothing is recorded as failed.
     */
    public void saveInfos(List<String> filePathList, FromType fromType, List<String> failPathList) {
        List<XytInfo> infoList = new ArrayList<>();
        for (String filePath : filePathList) {
            if (filePath.endsWith(".xyt") && !XytConstant.isFilePathContainsMacOs(filePath)) {
                XytInfo info = createXytInfo(null, filePath, fromType);
                if (info != null) {
                    infoList.add(info);
                } else {
                    failPathList.add(filePath);
                }
            }
        }

        IXytInfoDao dao = getDao();
        if (dao != null) {
            //去掉已存在并相同的版本
            List<XytInfo> saveList = new ArrayList<>();
            for (XytInfo info : infoList) {
                XytInfo dbInfo = dao.queryByTtid(info.ttidLong);
                // A stored row is left alone when it has the same ttid, the same path and a
                // version at least as new. With stored version 3 at the same path, an incoming 2
                // or 3 is skipped and a 4 replaces it; the same ttid at a different path is always
                // saved.
                if (dbInfo != null && dbInfo.version >= info.version && dbInfo.filePath.equals(info.filePath)) {
                    continue;
                }
                saveList.add(info);
            }
            dao.insertOrReplaceInTx(saveList);
        }
    }

    public void installFromAssets(AssetManager assetManager, String path, XytInstallListener listener) {
        executor.execute(new ScanAssetsRunnable(assetManager, path, listener));
    }

    /**
     * These static helpers let the inner task classes reach private members and methods of the
     * enclosing instance.
     */
    private static XytInfo createInfoFor(XytSdkManager xytSdkManager, String xytZipttId, String xytZipFilePath, FromType fromType) {
        return xytSdkManager.createXytInfo(xytZipttId, xytZipFilePath, fromType);
    }

    private static XytDbManager getDbHolder(XytSdkManager xytSdkManager) {
        return xytSdkManager.dbHolder;
    }

    private static void notifyListener(XytSdkManager xytSdkManager, XytInstallListener listener, int errorCode, String message) {
        xytSdkManager.postResult(listener, errorCode, message);
    }

    private static void logFrom(XytSdkManager xytSdkManager, String msg) {
        xytSdkManager.log(msg);
    }

    private static long getVersionCode(XytSdkManager xytSdkManager) {
        return xytSdkManager.versionCode;
    }

    private static boolean isXytPath(XytSdkManager xytSdkManager, String filePath) {
        return xytSdkManager.isAssetXytPath(filePath);
    }

    /**
     * Installs packages from a list of .xyt or .zip paths. It reports one result for the whole
     * batch: SUCCESS when no path failed, otherwise FAILURE listing the failed paths.
     */
    public class InstallPathsTask implements Runnable {

        private List<String> filePathList;
        private XytInstallListener listener;
        private FromType fromType;

        public InstallPathsTask(String path, XytInstallListener listener, FromType fromType) {
            filePathList = new ArrayList<>();
            filePathList.add(path);
            this.listener = listener;
            this.fromType = fromType;
        }

        public InstallPathsTask(List<String> paths, XytInstallListener listener, FromType fromType) {
            this.filePathList = paths;
            this.listener = listener;
            this.fromType = fromType;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            List<String> xytFileList = new ArrayList<>();
            List<String> zipFileList = new ArrayList<>();
            List<String> failPathList = new ArrayList<>();
            try {
                for (String filePath : filePathList) {
                    if (TextUtils.isEmpty(filePath)) {
                        continue;
                    }
                    // Asset paths are not filesystem files, so only non-asset paths are checked
                    // for existence. Missing files are skipped silently rather than counted as
                    // failures.
                    if (!filePath.startsWith("assets_android://")) {
                        File file = new File(filePath);
                        if (!file.exists()) {
                            continue;
                        }
                    }

                    // Every .xyt is passed on. saveInfos skips a stored row with the same ttid,
                    // the same path and a version at least as new.
                    if (filePath.endsWith(".xyt")) {
                        xytFileList.add(filePath);
                    } else if (filePath.endsWith(".zip")) {
                        try {
                            List<String> list = _XytFileUtil.UnZipFolder(filePath, _XytFileUtil.getParentPath(filePath, ".zip"));
                            if (list != null) {
                                xytFileList.addAll(list);
                            }
                            zipFileList.add(filePath);
                        } catch (Throwable e) {
                            XytSdkManager.logFrom(XytSdkManager.this, "unzip error: path = " + filePath + ", exception = " + e.getMessage());
                            failPathList.add(filePath);
                            e.printStackTrace();
                        }
                    }
                }

                // Rows are saved before the archives are deleted; the extracted .xyt files stay on
                // disk because the rows point at them.
                saveInfos(xytFileList, fromType, failPathList);

                for (String zipFilePath : zipFileList) {
                    _XytFileUtil.deleteFile(zipFilePath);
                }
            } catch (Exception e) {
                logFrom(XytSdkManager.this, "xyt install error: exception = " + e.getMessage());
                e.printStackTrace();
                notifyListener(XytSdkManager.this, listener, FAILURE, e.getMessage());
                return;
            } finally {
                logFrom(XytSdkManager.this, "xyt install cost =" + (System.currentTimeMillis() - start) + "ms" + ", filePathList.size=" + filePathList.size());
            }

            // A single failed path makes the whole batch report FAILURE, even though rows for the
            // good paths have already been written.
            if (failPathList.size() > 0) {
                notifyListener(XytSdkManager.this, listener, FAILURE, "failPaths: " + failPathList);
            } else {
                notifyListener(XytSdkManager.this, listener, SUCCESS, null);
            }

        }
    }

    /**
     * Replaces the stored Local rows that share the given default flag with the packages in the
     * asset list. It does this only when the app version code differs from the one last saved for
     * that flag.
     */
    public class InstallLocalTask implements Runnable {

        private List<String> localList;
        private XytInstallListener listener;
        private boolean isDftTemplate;

        public InstallLocalTask(List<String> paths, boolean isDftTemplate, XytInstallListener listener) {
            this.localList = paths;
            this.isDftTemplate = isDftTemplate;
            this.listener = listener;
        }

        @Override
        public void run() {
            // For example, if the saved value and the current version code are both 57, the task
            // reports SUCCESS without touching the database; after an update to 58 it runs again.
            long localVersionCode = _XytSharedPref.getInstance().getLastVersionCode(isDftTemplate);
            if (XytSdkManager.getVersionCode(XytSdkManager.this) == localVersionCode) {
                //版本没有变化
                XytSdkManager.logFrom(XytSdkManager.this, "install Local same version,skip");
                XytSdkManager.notifyListener(XytSdkManager.this, listener, SUCCESS, null);
                return;
            }

            // With no holder there is no DAO to write to, so the task reports FAILURE rather than
            // success.
            if (XytSdkManager.getDbHolder(XytSdkManager.this) == null) {
                XytSdkManager.logFrom(XytSdkManager.this, "init failure");
                XytSdkManager.notifyListener(XytSdkManager.this, listener, FAILURE, "init failure");
                return;
            }

            List<XytInfo> installList = new ArrayList<>();
            for (String path : localList) {
                if (!XytSdkManager.isXytPath(XytSdkManager.this, path)) {
                    continue;
                }
                XytInfo xytInfo = XytSdkManager.createInfoFor(XytSdkManager.this, null, path, FromType.Local);
                if (xytInfo != null) {
                    // The flag separates default and non-default Local rows, so each set is
                    // replaced independently by the deletion below.
                    xytInfo.setTemplateDefault(isDftTemplate);
                    installList.add(xytInfo);
                }
            }


            IXytInfoDao dao = XytSdkManager.this.getDao();
            if (dao != null) {
                //删除旧的地址型信息
                HashMap<Long, XytInfo> map = dao.queryAllTtidOnly();
                List<XytInfo> deleteList = new ArrayList<>();
                // Every Local row with the same flag is removed before inserting, so packages
                // missing from the new list leave the database.
                for (XytInfo info : map.values()) {
                    if (info.fromType == FromType.Local.value() &&
                            isDftTemplate == info.isTemplateDefault()) {
                        deleteList.add(info);
                    }
                }

                dao.deleteXytInfoList(deleteList);
                //写入
                dao.insertOrReplaceInTx(installList);
                XytSdkManager.logFrom(XytSdkManager.this, "InstallLocalRun total=" + localList.size()
                        + ",delete=" + deleteList.size() + ",install=" + installList.size());

                // The version is saved only after the writes, and only when a DAO exists, so a run
                // without a DAO is retried on the next call.
                _XytSharedPref.getInstance().saveLastVersion(isDftTemplate, XytSdkManager.getVersionCode(XytSdkManager.this));
            }

            XytSdkManager.notifyListener(XytSdkManager.this, listener, SUCCESS, null);

        }
    }

    /**
     * Deletes a template's file and then its row. Errors are swallowed, and the listener gets
     * SUCCESS in every case, including an unknown ttid.
     */
    public class DeleteTask implements Runnable {

        private long ttid;
        private XytInstallListener listener;

        public DeleteTask(long ttid, XytInstallListener listener) {
            this.ttid = ttid;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                XytInfo xytInfo = XytSdkManager.this.queryByTtid(ttid);
                if (xytInfo != null) {
                    _XytFileUtil.deleteFile(xytInfo.filePath);
                    IXytInfoDao dao = XytSdkManager.this.getDao();
                    if (dao != null) {
                        dao.deleteXytInfo(xytInfo);
                    }
                }
            } catch (Throwable throwable) {
            }
            XytSdkManager.notifyListener(XytSdkManager.this, listener, SUCCESS, null);
        }
    }

}
