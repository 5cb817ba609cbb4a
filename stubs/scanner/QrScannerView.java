// Stand-in for the ZXing barcode-scanner view (me.dm7.barcodescanner:zxing ZXingScannerView; the library is not
// served here and the camera is a device): camera frames come from android.hardware.Camera (the back camera the
// activity picks; Robolectric's shadow camera in tests) and each one is decoded with zxing core's
// MultiFormatReader, which the activity builds and puts in formatReader. The first decoded code goes to the
// result handler on the main thread, and the frames stop. Unlike the library, the whole frame is decoded (not
// just the part under the finder), so no turning of the frame is needed for QR codes.
package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import camera.BaseScannerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class QrScannerView extends BaseScannerView {
    private static final String TAG = "QrScannerView";

    /** The formats the library looks for unless told otherwise: all that zxing core reads. */
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());

    /** The reader the frames are decoded with; the activity builds it with the hints it wants. */
    public MultiFormatReader formatReader = new MultiFormatReader();

    private ResultHandler resultHandler;

    public QrScannerView(Context context) {
        super(context);
    }

    /**
     * This stub always gives ALL_FORMATS, unlike the library, where setFormats can narrow the list
     * that is returned.
     */
    public Collection<BarcodeFormat> getFormats() {
        return ALL_FORMATS;
    }

    /** The handler the next decoded code goes to (set again on each resume: it is cleared once it got a code). */
    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** A camera frame (NV21, the preview size): decoded on the spot; without a code the next frame is asked for. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (resultHandler == null) {
            return;
        }
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            Result rawResult = decode(new BinaryBitmap(new HybridBinarizer(source)));
            if (rawResult == null) {
                // Light codes on a dark ground.
                rawResult = decode(new BinaryBitmap(new HybridBinarizer(source.invert())));
            }
            if (rawResult == null) {
                camera.setOneShotPreviewCallback(this);
                return;
            }
            Result result = rawResult;
            new Handler(Looper.getMainLooper()).post(() -> {
                ResultHandler handler = resultHandler;
                resultHandler = null;
                stopCameraPreview();
                if (handler != null) {
                    handler.handleResult(result);
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private Result decode(BinaryBitmap bitmap) {
        try {
            return formatReader.decodeWithState(bitmap);
        } catch (ReaderException | RuntimeException e) {
            return null;
        } finally {
            formatReader.reset();
        }
    }
}
