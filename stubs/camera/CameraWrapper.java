// Stand-in for the opened-camera holder of the barcode-scanner view library (me.dm7.barcodescanner:core
// CameraWrapper; not served here): the android.hardware.Camera the scanner view shows and the id it was opened
// with (-1: the default back camera).
package camera;

import android.hardware.Camera;

public final class CameraWrapper {
    public final Camera camera;
    public final int cameraId;

    /**
     * Takes a null camera as it comes, unlike the library, where wrappers come from getWrapper,
     * which gives null for a null camera.
     */
    public CameraWrapper(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }
}
