// Stand-in for the video engine's audio waveform extractor (native in the real engine). It reads
// 16-bit PCM WAV files and reports the peak level of each slice; other formats give no wave.
package com.selterel.media.engine.audio;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioExtractHelper {

    public interface Listener {
        /**
         * @param code the track's length in ms (0 when the file could not be read)
         * @param wave one peak level (0..1) per slice
         */
        void onExtracted(int id, int code, Float[] wave);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Splits [start, start + duration) ms of the file into slicesPerSecond slices a second and
     * reports each slice's peak to the listener (on this thread).
     */
    public void extract(int start, int duration, int slicesPerSecond, boolean normalize, String path) {
        Float[] wave = new Float[0];
        int length = 0;
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] header = new byte[44];
            in.readFully(header);
            int channels = le16(header, 22);
            int rate = le32(header, 24);
            int bits = le16(header, 34);
            int dataSize = le32(header, 40);
            if (bits == 16 && channels > 0 && rate > 0) {
                int frames = dataSize / (2 * channels);
                length = (int) (frames * 1000L / rate);
                int first = (int) ((long) start * rate / 1000);
                int count = (int) Math.min(frames - first, (long) Math.min(duration, length - start) * rate / 1000);
                int slices = Math.max(1, (int) ((long) count * slicesPerSecond / rate));
                wave = new Float[slices];
                in.skipBytes(first * 2 * channels);
                int perSlice = Math.max(1, count / slices);
                float max = 0;
                for (int s = 0; s < slices; s++) {
                    int peak = 0;
                    for (int f = 0; f < perSlice; f++) {
                        for (int c = 0; c < channels; c++) {
                            int v = Math.abs((short) (in.readUnsignedByte() | (in.readUnsignedByte() << 8)));
                            peak = Math.max(peak, v);
                        }
                    }
                    wave[s] = peak / 32768f;
                    max = Math.max(max, wave[s]);
                }
                if (normalize && max > 0) {
                    for (int s = 0; s < slices; s++) {
                        wave[s] = wave[s] / max;
                    }
                }
            }
        } catch (EOFException e) {
            // a short file: the slices read so far stand
        } catch (IOException e) {
            wave = new Float[0];
        }
        for (int i = 0; i < wave.length; i++) {
            if (wave[i] == null) {
                wave[i] = 0f;
            }
        }
        if (listener != null) {
            listener.onExtracted(0, length, wave);
        }
    }

    private static int le16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    private static int le32(byte[] b, int at) {
        return le16(b, at) | le16(b, at + 2) << 16;
    }
}
