/*
 * Drives the editor's scan item end to end. The item opens a dialog whose qr_scan button asks for
 * the camera permission. A refusal starts nothing; a grant starts ScanActivity, whose scanner view
 * opens the camera on a background thread. Preview frames are built as NV21 bytes from a ZXing QR
 * matrix and passed in through the ShadowCamera preview callback. A blank frame leaves the scanner
 * open, a frame with a code finishes it with RESULT_OK, and the result is handed back to the
 * editor, whose text must then contain the scanned string.
 */
package com.wellavik.smartnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The Robolectric application of the current test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A preview frame (NV21) of the camera's preview size: a QR code of the text on white, or white alone. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // The frame takes the camera's own preview size, so the scanner reads it with the
        // dimensions it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is width × height luma bytes followed by interleaved V and U at half resolution in
        // both directions, so 3/2 bytes per pixel; 640 × 480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 0xFF is white.
        Arrays.fill(nv21, (byte) 0xFF);
        // Chroma 0x80 is neutral, so the frame has no colour.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Dark modules set luma to 0, which is black; the chroma stays neutral.
                    if (code.get(x, y)) nv21[y * size.width + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Starts the scanner the editor asked for, lets its camera thread open the back camera, and starts the preview. */
    private static ScanActivity startScanner(Intent intent) throws Exception {
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        ScanActivity scanner = controller.get();
        // Waits up to 100 × 20 ms = 2 s for the camera thread to set cameraWrapper, idling the
        // main looper each time so anything posted to it also runs.
        for (int i = 0; i < 100 && scanner.scannerView.cameraWrapper == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        SurfaceHolder holder = scanner.scannerView.preview.getHolder();
        // Calls every callback registered on Robolectric's fake holder by hand, with a 1080 × 1920
        // surface, so the preview starts.
        for (SurfaceHolder.Callback callback : shadowOf(scanner.scannerView.preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        return scanner;
    }

    @Test
    public void aScannedQrCodesTextLandsInTheNote() throws Exception {
        // Registers a back-facing camera at index 0 so the scanner has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        WriteActivity editor = Robolectric.buildActivity(WriteActivity.class, MainActivityTest.openingOfANote()).setup().get();
        ((MenuItemImpl) editor.binding.toolbar.getMenu().getItem(2)).invoke();
        // The scan item's dialog offers QR scanning through this button.
        ShadowDialog.getLatestDialog().findViewById(R.id.qr_scan).performClick();
        // The camera permission is asked for first: refused, no scanner; granted, the scanner opens.
        String[] permission = {android.Manifest.permission.CAMERA};
        // REQUEST_SCAN ties the permission answer to the scan.
        assertEquals(WriteActivity.REQUEST_SCAN, shadowOf(editor).getLastRequestedPermission().requestCode);
        while (shadowOf(editor).getNextStartedActivityForResult() != null) {
            // the permission request, and the editor's own start, are not the scanner
        }
        // A refusal starts no activity.
        editor.onRequestPermissionsResult(WriteActivity.REQUEST_SCAN, permission, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        // Granted on the application too, so permission checks made after the answer also pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        editor.onRequestPermissionsResult(WriteActivity.REQUEST_SCAN, permission, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();

        ScanActivity scanner = startScanner(asked.intent);
        Camera camera = scanner.scannerView.cameraWrapper.camera;
        // A blank frame holds no code, so the scanner keeps running.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isFinishing());

        // A frame with a code finishes the scanner.
        shadowOf(camera).invokePreviewCallback(frame(camera, "wifi: guest / 1234"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent to the editor, as Android would on return.
        shadowOf(editor).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Going back saves the note with the inserted text.
        editor.onBackPressed();

        String text = ((EditText) editor.binding.addContentLayout.getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("wifi: guest / 1234"));
    }
}
