/*
 * Holds the settings for one audio analysis run and turns them into the engine's
 * QAudioAnalyzeParam. Callers build it with the track data, adjust the public fields as needed,
 * then call toAnalyzeParam to hand the values to the analyzer.
 */
package audiotask;

import xiaoying.engine.audioanalyze.QAudioAnalyzeParam;

public class AudioAnalyzeConfig {

    public String title;
    public String artist;
    public boolean isEnabled;
    public int position = 0;
    public int length = 0;
    public int index = -1;
    public String audioFilePath;
    public String innerParamFilePath = "/storage/emulated/0/LorlaVia/Templates/music/avconfig_300.xml";
    public String outDataFilePath = "/storage/emulated/0/LorlaVia/Engine/temp.data";
    public boolean newBuild = true;
    public boolean repeatAudio = false;
    public boolean enableCache = true;
    public int channels = 1;

    public AudioAnalyzeConfig(String title, String artist, String audioFilePath, int channels, int position, int length) {
        this.title = title;
        this.artist = artist;
        this.audioFilePath = audioFilePath;
        this.channels = channels;
        this.position = position;
        this.length = length;
    }

    /**
     * Copies only the build, repeat, position, length and path fields; title, artist, isEnabled,
     * index, enableCache and channels are not passed on.
     */
    public QAudioAnalyzeParam toAnalyzeParam() {
        QAudioAnalyzeParam param = new QAudioAnalyzeParam();
        param.bNewBuild = newBuild;
        param.bRepeatAudio = repeatAudio;
        // The same length is used as both the source length and the target audio length.
        param.nDstAudioLen = param.nLen = length;
        param.nPos = position;
        param.strAudioFilePath = audioFilePath;
        param.strOutDataFilePath = outDataFilePath;
        param.strInnerParamFilePath = innerParamFilePath;
        return param;
    }
}
