/*
 * Contract for saving a ClipLabels item and looking one up by a string key.
 */
package app.vvc.dao;

import app.player.model.ClipLabels;

public interface InfoDao {

    /**
     * 插入单个文件信息
     */
    void save(ClipLabels item);

    /**
     * 根据 key 查询文件信息
     */
    ClipLabels query(String key);
}
