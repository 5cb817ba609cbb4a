// Stand-in for the camera thread of the barcode-scanner view library (me.dm7.barcodescanner:core
// CameraHandlerThread; not served here): the thread the camera is opened on (tasks.IndexedRunnable kind 3),
// away from the main thread; scannerView is the view the opened camera is handed to.
package camera;

import android.os.HandlerThread;

public class CameraHandlerThread extends HandlerThread {
    public BaseScannerView scannerView;

    /**
     * Unlike the library's constructor, this one does not start the thread; the caller has to.
     */
    public CameraHandlerThread(String name) {
        super(name);
    }
}
