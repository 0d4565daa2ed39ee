/*
 * Static fields, so the last slice persists across screens until it is overwritten.
 */
package util;

/**
 * The audio slice chosen in AddAudioInVideo, in seconds; SaveActivity hands it to ffmpeg as the
 * audio input's -ss and -t.
 */
public class CreationLoader {
    public static int audioStart;
    public static int audioDuration;
}
