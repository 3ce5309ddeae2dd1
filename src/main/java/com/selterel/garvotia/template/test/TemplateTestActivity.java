/*
 * A manual test screen that loads template zip packages from a folder on external storage into the
 * template service under a chosen template list type. The two adapters draw the type list and the
 * zip list from this activity's public fields, and write the user's choice back into selectedType
 * and selectedZip. Pressing insert, or opening the screen with matching intent data, passes that
 * pair to ITemplateService2.addTestZip and reports the result code in a toast. Two further buttons
 * start a server video job and then poll it, sharing the job id through taskId.
 */
package com.selterel.garvotia.template.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.selterel.garvotia.module.tool.template.R;
import com.selterel.garvotia.template.net.MakeServerVideoMediResponse;
import com.selterel.garvotia.template.net.QueryServerVideoMediResponse;
import com.selterel.garvotia.template.net.TemplateProxy;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observer;

import logging.Logger;

public class TemplateTestActivity extends Activity {
    public static final String TAG = "TemplateTestActivity";
    /**
     * The folder scanned for zips, and the base that file names from intent data are resolved
     * against.
     */
    public String testDir = Environment.getExternalStorageDirectory() + "/LorlaVia/test_template";
    /**
     * Set by a click in TemplateTypeAdapter or by intent data, and read by insertSelectedZip.
     */
    public TemplateListType selectedType;
    /**
     * Set by a click in ZipFileAdapter or by intent data; null until one of these happens.
     */
    public File selectedZip;

    public RecyclerView zipList;

    /**
     * Backing list for ZipFileAdapter, replaced with a new list on each loadZipFiles call.
     */
    public List<File> zipFiles;

    public TextView emptyHint;

    public TextView insertButton;

    /**
     * Filled from the make-video response and sent by the query button; it stays 0 until a
     * response arrives.
     */
    public long taskId;

    public RecyclerView templateList;

    /**
     * Backing array for TemplateTypeAdapter; it must be set before that adapter is attached.
     */
    public TemplateListType[] templateTypes;

    public final void initTemplateList() {
        templateList = findViewById(R.id.rv_buz);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        templateList.setLayoutManager(layoutManager);
        templateTypes = TemplateListType.values();
        templateList.setAdapter(new TemplateTypeAdapter(this));
    }

    /**
     * Builds the zip list and attaches a new adapter each time, so calling it again after a
     * successful insert redraws the list with fresh contents.
     */
    public final void loadZipFiles() {
        zipList = findViewById(R.id.rv_pkg);
        emptyHint = findViewById(R.id.tv_no_zip);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zipList.setLayoutManager(layoutManager);
        Logger.log("getTestTemplate", "target" + testDir);
        File target = new File(testDir);
        if (!target.exists()) {
            target.mkdirs();
        }
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        File[] files = target.listFiles();
        zipFiles = new LinkedList<>();
        if (files != null) {
            for (File file : files) {
                // This is a plain suffix test with no dot, so "a.zip" matches and so would any
                // name ending in those three letters.
                if (file.getAbsolutePath().endsWith("zip")) {
                    zipFiles.add(file);
                }
            }
        }
        if (zipFiles.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.INVISIBLE);
        }
        zipList.setAdapter(new ZipFileAdapter(this));
    }

    /**
     * Canonical paths resolve ".." and symlinks. The trailing separator keeps a sibling such as
     * ".../test_template2/a.zip" from matching the base ".../test_template/". If the path cannot
     * be resolved, the file counts as outside.
     */
    private boolean isInsideTestDir(File file) {
        try {
            String base = new File(testDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The zip is checked first, then the type, and each missing choice shows its own toast. Code 0
     * reloads the zip list; -1 to -4 each show a distinct failure toast; any other code shows
     * nothing.
     */
    public final void insertSelectedZip() {
        if (selectedZip != null) {
            if (selectedType != null) {
                ITemplateService2 templateService2 = ModuleServiceMgr.getService(ITemplateService2.class);
                int result = templateService2.addTestZip(selectedType, selectedZip.getPath());
                if (result == 0) {
                    Toast.makeText(this, "添加成功 ", Toast.LENGTH_SHORT).show();
                    loadZipFiles();
                } else if (result == -3) {
                    Toast.makeText(this, "获取模板崩溃 ", Toast.LENGTH_SHORT).show();
                } else if (result == -2) {
                    Toast.makeText(this, "解压缩失败 ", Toast.LENGTH_SHORT).show();
                } else if (result == -1) {
                    Toast.makeText(this, "文件名不是有效id ", Toast.LENGTH_SHORT).show();
                } else if (result == -4) {
                    Toast.makeText(this, "获取模板详情失败 ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "未选择业务", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "未选择zip包", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, and initTemplateList and
        // loadZipFiles depend on it.
        setContentView(R.layout.vid_template_test_activity);
        insertButton = findViewById(R.id.tv_insert);
        initTemplateList();
        loadZipFiles();
        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertSelectedZip();
            }
        });
        // Intent data in the form "1:<zip file name>:<TemplateListType name>" inserts that zip directly
        String data = getIntent().getDataString();
        if (!TextUtils.isEmpty(data)) {
            // For example, "1:a.zip:X" splits into "1", "a.zip" and "X".
            String[] splits = data.split(":");
            if (splits.length > 0) {
                // Integer.parseInt throws NumberFormatException when the first segment is not a
                // whole number, and nothing here catches it.
                if (Integer.parseInt(splits[0]) == 1) {
                    if (splits.length >= 3) {
                        String fileName = splits[1];
                        String typeStr = splits[2];
                        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(typeStr)) {
                            File zipFile = new File(testDir + "/" + fileName);
                            // A name such as "../x.zip" resolves outside the test folder and is
                            // ignored without a message.
                            if (isInsideTestDir(zipFile)) {
                                selectedZip = zipFile;
                                // valueOf throws IllegalArgumentException when the text is not an
                                // exact TemplateListType constant name.
                                selectedType = TemplateListType.valueOf(typeStr);
                                insertSelectedZip();
                            }
                        }
                    }
                }
            }
        }
        findViewById(R.id.bt_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a server video job with fixed ids and one image URL, and keeps the
                // returned task id for the second button.
                TemplateProxy.makeServerVideo(72057594038452515L, 196637, new String[]{"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1567599057636&di=847e069c03987dcf67f9bad00e2640ad&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190824%2F13c88b12476245899eaddcc7f890fcd7.jpeg"},
                        new Observer<MakeServerVideoMediResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MakeServerVideoMediResponse response) {
                        taskId = response.data.taskId;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        findViewById(R.id.bt_test2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever taskId holds at click time, which is 0 if the first button's
                // response has not arrived yet.
                TemplateProxy.queryServerVideo(taskId, new Observer<QueryServerVideoMediResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryServerVideoMediResponse mediaFileInfo) {
                        new StringBuilder().append("queryResult: ").append(mediaFileInfo.data.finish);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }
}
