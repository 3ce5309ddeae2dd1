/*
 * Serializable response model for audio lists grouped by class: a result flag plus a list of
 * entries, each pairing a class code with a tab that holds a total count and a list of
 * LyricInfoEntity.AudiolistBean tracks. All members are plain getters and setters with no checks,
 * so data and audiolist stay null when absent.
 */
package com.dordeno.dorritro.lyric;

import java.io.Serializable;
import java.util.List;

public class HotClassAudioList implements Serializable {

    /**
     * A fixed serial id keeps stored or passed instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -8441365549442522857L;
    private boolean result;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBean implements Serializable {

        private String audioClassCode;
        private AudioTabResponseBean audioTabResponse;

        public String getAudioClassCode() {
            return audioClassCode;
        }

        public AudioTabResponseBean getAudioTabResponse() {
            return audioTabResponse;
        }

        public void setAudioClassCode(String audioClassCode) {
            this.audioClassCode = audioClassCode;
        }

        public void setAudioTabResponse(AudioTabResponseBean audioTabResponse) {
            this.audioTabResponse = audioTabResponse;
        }

        public static class AudioTabResponseBean implements Serializable {

            /**
             * Kept as received and not derived from audiolist, so it can differ from the list's
             * size.
             */
            private int allcount;
            private List<LyricInfoEntity.AudiolistBean> audiolist;

            public int getAllcount() {
                return allcount;
            }

            public List<LyricInfoEntity.AudiolistBean> getAudiolist() {
                return audiolist;
            }

            public void setAllcount(int allcount) {
                this.allcount = allcount;
            }

            public void setAudiolist(List<LyricInfoEntity.AudiolistBean> audiolist) {
                this.audiolist = audiolist;
            }
        }
    }
}
