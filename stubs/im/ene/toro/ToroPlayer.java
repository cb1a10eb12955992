// Stand-in for Toro's ToroPlayer (im.ene.toro, not served on Maven Central): a view holder that can play media
// inside a Container, and the events its playback reports.
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public interface ToroPlayer {

    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    boolean wantsToPlay();

    int getPlayerOrder();

    interface EventListener {

        void onFirstFrameRendered();

        void onBuffering();

        void onPlaying();

        void onPaused();

        void onCompleted();
    }
}
