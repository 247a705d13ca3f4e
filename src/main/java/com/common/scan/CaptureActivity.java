/*
 * Scans a barcode with the Camera API and returns its text to the caller. onCreate shows a
 * full-screen SurfaceView and sets the reader's formats from the TYPE extra. onResume opens the
 * camera, and the preview starts once both the camera and the surface exist, in whichever order
 * they arrive. Each preview frame is decoded, and the first success sets the result and finishes;
 * onPause stops and releases the camera.
 */
package com.common.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.ixtezo.commonlib.util.CommonMethod;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Shows the camera preview and decodes its frames; the first code found is returned as RESULT_OK
 * with its text under RESULT. TYPE limits the codes to QR_CODE or to one-dimensional ONE_CODE ones.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String ONE_CODE = "ONE_CODE";
    public static final String QR_CODE = "QR_CODE";
    public static final String TYPE = "type";
    public static final String RESULT = "result";

    /**
     * Null from onPause until the next onResume; surfaceCreated checks this before starting the
     * preview.
     */
    Camera camera;
    private Camera.Size previewSize;
    private SurfaceHolder holder;
    /**
     * Set while the surface exists, so onResume starts the preview only when there is somewhere to
     * show it.
     */
    private boolean hasSurface;
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * The caller gets the scanned text in onActivityResult, under RESULT.
     */
    public static void startCapture(Activity activity, int requestCode, String type) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Any type other than ONE_CODE, including no extra at all, limits decoding to QR codes.
        if (ONE_CODE.equals(getIntent().getStringExtra(TYPE))) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
                    BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.RSS_14,
                    BarcodeFormat.RSS_EXPANDED));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        // Read once for each opened camera; onPreviewFrame uses it to size the luminance source.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The callback is cleared before stopping and releasing, so no frame arrives for a
        // released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            CommonMethod.logException(this, e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is the crop, from (0,0) at the full preview size, and false means it is
        // not mirrored. In the camera's default NV21 format, the first width*height bytes are the
        // luminance the source reads.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
                previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
        try {
            // decodeWithState reuses the hints set in onCreate instead of setting them again for
            // each frame.
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Frames still come until onPause: the first code found stays the result.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // Runs on success and on failure, so no state carries from one frame's decoding into
            // the next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
