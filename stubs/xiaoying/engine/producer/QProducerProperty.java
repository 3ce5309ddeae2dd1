// Stand-in for the native video engine's xiaoying.engine.producer.QProducerProperty (no registry serves it): export settings.
package xiaoying.engine.producer;

import xiaoying.engine.base.QRange;

public class QProducerProperty {
    public boolean bConstRateOpen;
    public int maxExpFps;
    final String targetFile;
    final QRange range;

    public QProducerProperty(int fileFormat, int videoCodec, int realTime, int frameRate, int bitrate, long maxFileSize,
                             String targetFile, int encodeType, QRange range, int maxGop, int minGop, Object reserved) {
        this.targetFile = targetFile;
        this.range = range;
    }
}
