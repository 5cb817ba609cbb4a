package chatmodels;

/**
 * Playback control with times as int values; the unit is set by the implementer.
 */
public interface MediaPlayerControl {
    void    start();
    void    pause();
    int     getDuration();
    int     getCurrentPosition();
    void    seekTo(int pos);
    boolean isPlaying();
    void stop();
}
