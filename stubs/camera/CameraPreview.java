// Stand-in for the camera preview surface of the barcode-scanner view library (me.dm7.barcodescanner:core
// CameraPreview; not served here, and the camera is a device): once its surface is there it starts the camera's
// preview at the supported size closest to its own proportions, asks for one frame at a time for the scanner
// view, and focuses again every second while autoFocus is on. Its size keeps the frame's proportions: covering
// the view (shouldScaleToFill) or fitting inside it.
package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    public CameraWrapper cameraWrapper;
    /** Repeats the focusing; cleared with cameraWrapper when the camera is released. */
    public Handler focusHandler;

    private final BaseScannerView scannerView;
    private Camera.Size previewSize;
    private boolean previewing;
    private boolean surfaceCreated;

    private final Runnable doAutoFocus = this::autoFocusAgain;

    private final Camera.AutoFocusCallback autoFocusCallback = (success, camera) -> scheduleAutoFocus();

    public CameraPreview(Context context, CameraWrapper cameraWrapper, BaseScannerView scannerView) {
        super(context);
        this.cameraWrapper = cameraWrapper;
        this.scannerView = scannerView;
        this.focusHandler = new Handler(Looper.getMainLooper());
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopPreview();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        stopPreview();
    }

    public void startPreview() {
        if (cameraWrapper == null) {
            return;
        }
        try {
            previewing = true;
            Camera camera = cameraWrapper.camera;
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = optimalPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
                previewSize = size;
                requestLayout();
            }
            camera.setPreviewDisplay(getHolder());
            camera.setDisplayOrientation(scannerView.getDisplayOrientation());
            camera.setOneShotPreviewCallback(scannerView);
            camera.startPreview();
            if (scannerView.autoFocus) {
                if (surfaceCreated) {
                    safeAutoFocus();
                } else {
                    scheduleAutoFocus();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void stopPreview() {
        if (cameraWrapper == null) {
            return;
        }
        try {
            previewing = false;
            cameraWrapper.camera.cancelAutoFocus();
            cameraWrapper.camera.setOneShotPreviewCallback(null);
            cameraWrapper.camera.stopPreview();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void autoFocusAgain() {
        if (cameraWrapper != null && previewing && scannerView.autoFocus && surfaceCreated) {
            safeAutoFocus();
        }
    }

    private void safeAutoFocus() {
        try {
            cameraWrapper.camera.autoFocus(autoFocusCallback);
        } catch (RuntimeException e) {
            scheduleAutoFocus();
        }
    }

    private void scheduleAutoFocus() {
        if (focusHandler != null) {
            focusHandler.postDelayed(doAutoFocus, 1000);
        }
    }

    /** The supported size nearest the view's height among those within aspectTolerance of its proportions. */
    private Camera.Size optimalPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        int width = getWidth();
        int height = getHeight();
        if (scannerView.getDisplayOrientation() % 180 != 0) {
            int turned = width;
            width = height;
            height = turned;
        }
        double targetRatio = height == 0 ? 0 : (double) width / height;
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= scannerView.aspectTolerance && Math.abs(size.height - height) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimal;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (previewSize == null || getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        boolean turned = scannerView.getDisplayOrientation() % 180 != 0;
        float frameWidth = turned ? previewSize.height : previewSize.width;
        float frameHeight = turned ? previewSize.width : previewSize.height;
        float scaleWidth = getMeasuredWidth() / frameWidth;
        float scaleHeight = getMeasuredHeight() / frameHeight;
        float scale = scannerView.shouldScaleToFill ? Math.max(scaleWidth, scaleHeight) : Math.min(scaleWidth, scaleHeight);
        setMeasuredDimension(Math.round(frameWidth * scale), Math.round(frameHeight * scale));
    }
}
