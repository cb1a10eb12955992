// Stand-in for Toro's PlaybackInfo (im.ene.toro, not served on Maven Central): where a playback stands (window
// and position), to resume it from there.
package im.ene.toro.media;

public class PlaybackInfo {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() {
        this(-1, TIME_UNSET);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }
}
