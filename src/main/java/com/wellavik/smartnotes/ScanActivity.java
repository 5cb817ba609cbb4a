/*
 * Runs a full-screen code scanner. onCreate configures a QrScannerView, its viewfinder and a
 * MultiFormatReader. Each onResume picks a camera and posts work to a camera handler thread, and
 * each onPause releases the camera and quits that thread. The view reports a decoded code through
 * handleResult, which returns the text to the caller and closes the screen.
 */
package com.wellavik.smartnotes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AppCompatActivity;

import camera.BaseScannerView;
import camera.CameraHandlerThread;
import camera.CameraPreview;
import camera.ViewFinderView;

import runtime.Checks;

import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.EnumMap;

import scanner.QrScannerView;
import scanner.ResultHandler;

import tasks.IndexedRunnable;

public final class ScanActivity extends AppCompatActivity implements ResultHandler {
   /**
    * Set at the end of onCreate; onPause and onResume throw through Checks.throwUninitialized
    * while it is still null.
    */
   public QrScannerView scannerView;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setTheme(R.style.AppTheme_NoActionBar);
      QrScannerView scannerView = new QrScannerView(this);
      // Scanner settings: autofocus, a preview scaled to fill, the laser on, colours and border
      // sizes from resources, square-cornered non-square finder, and 0.1 aspect tolerance.
      scannerView.autoFocus = true;
      scannerView.shouldScaleToFill = true;
      scannerView.laserEnabled = true;
      scannerView.laserColor = scannerView.getResources().getColor(R.color.viewfinder_laser);
      scannerView.borderColor = scannerView.getResources().getColor(R.color.viewfinder_border);
      scannerView.maskColor = scannerView.getResources().getColor(R.color.viewfinder_mask);
      scannerView.borderWidth = scannerView.getResources().getInteger(R.integer.viewfinder_border_width);
      scannerView.borderLength = scannerView.getResources().getInteger(R.integer.viewfinder_border_length);
      scannerView.roundedCorner = false;
      scannerView.cornerRadius = 0;
      scannerView.squaredFinder = false;
      scannerView.aspectTolerance = 0.1F;
      Context context = scannerView.getContext();
      // The viewfinder first gets paints from the same resources, then every setting is copied
      // again from the scanner view, so the scanner view's fields decide if the two differ.
      ViewFinderView viewFinder = new ViewFinderView(context);
      int laserColor = viewFinder.getResources().getColor(R.color.viewfinder_laser);
      int maskColor = viewFinder.getResources().getColor(R.color.viewfinder_mask);
      int borderColor = viewFinder.getResources().getColor(R.color.viewfinder_border);
      int borderWidth = viewFinder.getResources().getInteger(R.integer.viewfinder_border_width);
      int borderLength = viewFinder.getResources().getInteger(R.integer.viewfinder_border_length);
      viewFinder.scannerAlpha = 0;
      viewFinder.laserPaint = new Paint();
      viewFinder.laserPaint.setColor(laserColor);
      viewFinder.laserPaint.setStyle(Paint.Style.FILL);
      viewFinder.maskPaint = new Paint();
      viewFinder.maskPaint.setColor(maskColor);
      viewFinder.borderPaint = new Paint();
      viewFinder.borderPaint.setColor(borderColor);
      viewFinder.borderPaint.setStyle(Paint.Style.STROKE);
      viewFinder.borderPaint.setStrokeWidth((float)borderWidth);
      viewFinder.borderPaint.setAntiAlias(true);
      viewFinder.borderLineLength = borderLength;
      viewFinder.setBorderColor(scannerView.borderColor);
      viewFinder.setLaserColor(scannerView.laserColor);
      viewFinder.setLaserEnabled(scannerView.laserEnabled);
      viewFinder.setBorderStrokeWidth(scannerView.borderWidth);
      viewFinder.setBorderLineLength(scannerView.borderLength);
      viewFinder.setMaskColor(scannerView.maskColor);
      viewFinder.setBorderCornerRounded(scannerView.roundedCorner);
      viewFinder.setBorderCornerRadius(scannerView.cornerRadius);
      viewFinder.setSquareViewFinder(scannerView.squaredFinder);
      viewFinder.setViewFinderOffset(0);
      scannerView.viewFinder = viewFinder;
      EnumMap hints = new EnumMap(DecodeHintType.class);
      // Limits the reader to the scanner view's formats through the POSSIBLE_FORMATS hint.
      hints.put(DecodeHintType.POSSIBLE_FORMATS, scannerView.getFormats());
      scannerView.formatReader = new MultiFormatReader();
      scannerView.formatReader.setHints(hints);
      this.scannerView = scannerView;
      this.setContentView(scannerView);
   }

   @Override
   public final void onPause() {
      super.onPause();
      BaseScannerView scanner = this.scannerView;
      if (scanner != null) {
         if (scanner.cameraWrapper != null) {
            // The preview is stopped and unlinked from the wrapper and focus handler before the
            // camera is released and the wrapper cleared.
            scanner.preview.stopPreview();
            CameraPreview preview = scanner.preview;
            preview.cameraWrapper = null;
            preview.focusHandler = null;
            scanner.cameraWrapper.camera.release();
            scanner.cameraWrapper = null;
         }

         HandlerThread cameraThread = scanner.cameraThread;
         if (cameraThread != null) {
            // Quitting and clearing the thread makes the next onResume create a fresh one.
            cameraThread.quit();
            scanner.cameraThread = null;
         }

      } else {
         Checks.throwUninitialized("mScannerView");
         throw null;
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      QrScannerView scannerView = this.scannerView;
      if (scannerView != null) {
         scannerView.setResultHandler(this);
         BaseScannerView scanner = this.scannerView;
         if (scanner != null) {
            // With camera 0 front and camera 1 back, index stops at 1. With two front cameras, the
            // loop runs out and index becomes the last id, 1. With no cameras, index becomes -1.
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraId = -1;
            int index = 0;

            // Prefers the back camera, else the last one checked
            while(true) {
               if (index >= cameraCount) {
                  index = cameraId;
                  break;
               }

               cameraId = index;
               Camera.getCameraInfo(index, cameraInfo);
               if (cameraInfo.facing == 0) {
                  break;
               }

               ++index;
            }

            // The handler thread is created only when none exists and is kept until onPause quits
            // it.
            if (scanner.cameraThread == null) {
               CameraHandlerThread cameraThread = new CameraHandlerThread("CameraHandlerThread");
               cameraThread.scannerView = scanner;
               cameraThread.start();
               scanner.cameraThread = cameraThread;
            }

            // The chosen camera index is posted, together with the thread, to run on the camera
            // thread's looper rather than the main thread.
            HandlerThread handlerThread = scanner.cameraThread;
            handlerThread.getClass();
            (new Handler(handlerThread.getLooper())).post(new IndexedRunnable(index, 3, handlerThread));
         } else {
            Checks.throwUninitialized("mScannerView");
            throw null;
         }
      } else {
         Checks.throwUninitialized("mScannerView");
         throw null;
      }
   }

   /** The scanner view's first decoded code: its text goes back to the editor as the result extra "result". */
   @Override
   public final void handleResult(Result rawResult) {
      // finish() ends the screen, which runs onPause and releases the camera after the first
      // result.
      this.setResult(RESULT_OK, new Intent().putExtra("result", rawResult.getText()));
      this.finish();
   }
}
