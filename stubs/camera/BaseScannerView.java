// Stand-in for the base view of the barcode-scanner view library (me.dm7.barcodescanner:core BarcodeScannerView;
// not served here, and the camera is a device): it holds the opened camera (cameraWrapper), the camera thread,
// the preview surface and the finder drawn over it, and the settings the activity gives (same defaults as the
// library). The activity starts and stops the camera itself through these fields; once the camera thread opened
// a camera, setupCameraPreview shows it. The frames go to onPreviewFrame of the subclass.
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BaseScannerView extends FrameLayout implements Camera.PreviewCallback {
    public CameraWrapper cameraWrapper;
    public CameraPreview preview;
    public CameraHandlerThread cameraThread;
    public ViewFinderView viewFinder;

    public boolean autoFocus = true;
    public boolean shouldScaleToFill = true;
    public boolean laserEnabled = true;
    public int laserColor;
    public int borderColor;
    public int maskColor;
    public int borderWidth;
    public int borderLength;
    public boolean roundedCorner;
    public int cornerRadius;
    public boolean squaredFinder;
    /** How far the preview size's proportions may be from the view's when one is picked. */
    public float aspectTolerance = 0.1F;

    public BaseScannerView(Context context) {
        super(context);
    }

    /** On the main thread, with the camera the camera thread opened (null: none): its preview under the finder. */
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        this.cameraWrapper = cameraWrapper;
        if (cameraWrapper == null) {
            return;
        }
        removeAllViews();
        preview = new CameraPreview(getContext(), cameraWrapper, this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (viewFinder != null) {
            addView(viewFinder);
            viewFinder.setupViewFinder();
        }
    }

    /** Stops the frames (after a code was read); the camera stays open until the activity releases it. */
    public void stopCameraPreview() {
        if (preview != null) {
            preview.stopPreview();
        }
    }

    /** The degrees the camera image is turned by to stand upright on the screen as it is now turned. */
    public int getDisplayOrientation() {
        if (cameraWrapper == null) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraWrapper.cameraId == -1 ? Camera.CameraInfo.CAMERA_FACING_BACK : cameraWrapper.cameraId, info);
        } catch (RuntimeException e) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
