/*
 * Groups the three views of one video block so the block can be passed around as a single object;
 * nothing is inflated or looked up here. controllerAnchor may be the very frame held in
 * videoFrame, and getRoot returns videoFrame, the view that sits in the note's list of blocks.
 */
package app.layout;

import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Binds a video block of the write screen as WriteActivity.videoBlock builds it in code: the frame
 * (tagged with the video's Uri) that is sized to the video, the VideoView (R.id.videoSurface) inside
 * it, and the FrameLayout the media controls anchor to and show themselves in (WriteActivity passes
 * the frame itself).
 */
public final class VideoBlockBinding {
  public final FrameLayout videoFrame;
  public final VideoView videoSurface;
  public final FrameLayout controllerAnchor;

  public VideoBlockBinding(FrameLayout videoFrame, VideoView videoSurface, FrameLayout controllerAnchor) {
    this.videoFrame = videoFrame;
    this.videoSurface = videoSurface;
    this.controllerAnchor = controllerAnchor;
  }

  public FrameLayout getRoot() {
    return videoFrame;
  }
}
