/*
 * Engine operations on media files: building a clip, checking whether a file can be inserted or
 * used, and sizing a storyboard. Failures come back as numeric codes, null or false.
 */
package engine.service;

import com.privatra.xiaoying.common.MSize;

import xiaoying.engine.QEngine;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;

public interface EngineService {


    /**
     * 根据文件创建Clip，失败返回null
     */
    QClip createClip(String sourceFile, QEngine qEngine);


    /**
     * 检测文件能否插入
     */
    int checkInsertable(String sourceFile, QEngine qEngine);

    /**
     * 检查文件是否可用，可用返回0
     */
    int validateFile(String sourceFile, QEngine qEngine);

    /**
     * 设置Storyboard尺寸
     */
    boolean setStoryboardSize(QStoryboard storyboard, MSize mSize);

}
