// Stand-in for the native video engine's xiaoying.engine.audioanalyze.QAudioAnalyzeParam (no registry serves it).
package xiaoying.engine.audioanalyze;

public class QAudioAnalyzeParam {
    public boolean bNewBuild;
    public boolean bRepeatAudio;
    public int nPos;
    public int nLen;
    public int nDstAudioLen;
    public String strAudioFilePath;
    public String strInnerParamFilePath;
    public String strOutDataFilePath;
}
