// Stand-in for the barcode-scanner view library's camera-start task (me.dm7.barcodescanner:core, the Runnable of
// CameraHandlerThread.startCamera; not served here), which R8 merged into a runnable that switches on a kind.
// Kind 3 runs on the camera thread: it opens camera `index` (-1: the default back camera; null when it cannot
// be opened, e.g. no camera or no grant) and hands it to the thread's scanner view on the main thread.
package tasks;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import camera.BaseScannerView;
import camera.CameraHandlerThread;
import camera.CameraWrapper;

public final class IndexedRunnable implements Runnable {
    private static final String TAG = "IndexedRunnable";

    public final int index;
    public final int kind;
    public final HandlerThread thread;

    public IndexedRunnable(int index, int kind, HandlerThread thread) {
        if (kind != 3) {
            throw new IllegalArgumentException("Only kind 3 (start the camera) is used: " + kind);
        }
        this.index = index;
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            camera = index == -1 ? Camera.open() : Camera.open(index);
        } catch (RuntimeException e) {
            Log.e(TAG, "The camera could not be opened", e);
        }
        CameraWrapper wrapper = camera == null ? null : new CameraWrapper(camera, index);
        BaseScannerView scannerView = ((CameraHandlerThread) thread).scannerView;
        new Handler(Looper.getMainLooper()).post(() -> scannerView.setupCameraPreview(wrapper));
    }
}
