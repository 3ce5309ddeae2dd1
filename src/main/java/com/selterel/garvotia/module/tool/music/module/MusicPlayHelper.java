/*
 * Wraps a music player fetched from the module service registry and forwards each
 * IMusicPlayerService call to it unchanged. It adds one method that picks a source from an
 * AudioBean. A local file path is used when a top media item exists, and otherwise the bean's
 * network URL is used. The player is looked up once in the constructor, and every call goes to
 * that same instance.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.text.TextUtils;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService2;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

public class MusicPlayHelper implements IMusicPlayerService {

    /**
     * Assigned only in the constructor, from IMusicPlayerService2.getMusicPlay(), and never
     * replaced.
     */
    private IMusicPlayerService player;

    public MusicPlayHelper(){
        player = ModuleServiceMgr.getService(IMusicPlayerService2.class).getMusicPlay();
    }

    @Override
    public boolean init() {
        return player.init();
    }

    @Override
    public void setListener(Listener listener) {
        player.setListener(listener);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stopAndBackAndStart() {
        player.stopAndBackAndStart();
    }

    @Override
    public boolean startLocalMusic(String audioPath) {
        return player.startLocalMusic(audioPath);
    }

    /**
     * Returns false without playing for temporary beans or an empty network URL. For example, with
     * no top item and an empty audio URL it returns false. Otherwise it returns the delegated
     * start result.
     */
    public boolean startTopMusic(AudioBean selectAudio){

        if (selectAudio.isTempBean()){
            return false;
        }

        // A local item takes priority over the network URL even when both are present, and the
        // remote path uses startRemoteMusic rather than startRemoteWholeMusic.
        if (selectAudio.getTopMediaItem() != null) {
            return startLocalMusic(selectAudio.getTopMediaItem().path);
        } else {
            if (TextUtils.isEmpty(selectAudio.getNetBean().getAudiourl())){
                return false;
            }
            return startRemoteMusic(selectAudio.getNetBean().getAudiourl());
        }
    }

    @Override
    public boolean startRemoteWholeMusic(String audioUrl) {
        return player.startRemoteWholeMusic(audioUrl);
    }

    @Override
    public boolean startRemoteMusic(String audioUrl) {
        return player.startRemoteMusic(audioUrl);
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void setStart(int start) {
        player.setStart(start);
    }

    @Override
    public void setEnd(int end) {
        player.setEnd(end);
    }

    @Override
    public PlayState getPlayState() {
        return player.getPlayState();
    }

    @Override
    public void destroy() {
        player.destroy();
    }
}
