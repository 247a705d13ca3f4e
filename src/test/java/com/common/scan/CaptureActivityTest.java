/*
 * Tests CaptureActivity's decoding by feeding synthesised NV21 preview frames through the
 * Robolectric camera shadow. In QR mode it must ignore a blank frame, take the first QR text, keep
 * it against later frames and release the camera on pause. In one-code mode it must skip a QR code
 * and accept EAN-13 and Code 128.
 */
package com.common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** An NV21 preview frame of the camera's preview size holding the code, or blank for null. */
    private static byte[] frame(Camera camera, BarcodeFormat format, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, hence width
        // × height × 3 / 2 bytes. For a 640 by 480 preview that is 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // The code is encoded at the full preview size. A null format leaves m null and the frame
        // all white.
        BitMatrix m = format == null ? null : new MultiFormatWriter().encode(text, format, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written: 0 (black) for set modules and 255 (white)
                // elsewhere. The chroma bytes stay 0.
                nv21[y * size.width + x] = (byte) (m != null && m.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    private static ActivityController<CaptureActivity> start(String type) {
        Intent intent = new Intent().putExtra(CaptureActivity.TYPE, type);
        // The test reads activity.camera right after setup(), so the camera must be open by
        // resume.
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup();
    }

    private static void assertTaken(CaptureActivity activity, String text) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.RESULT));
    }

    @Test
    public void qrModeWaitsThroughBlankFramesTakesQrAndReleasesCameraOnPause() throws Exception {
        ActivityController<CaptureActivity> controller = start(CaptureActivity.QR_CODE);
        CaptureActivity activity = controller.get();
        Camera camera = activity.camera;

        // A blank frame must not end the scan.
        shadowOf(camera).invokePreviewCallback(frame(camera, null, null));
        assertFalse(activity.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, BarcodeFormat.QR_CODE, "http://127.0.0.1/qr"));
        assertTaken(activity, "http://127.0.0.1/qr");
        // A later frame must not replace a result already taken.
        shadowOf(camera).invokePreviewCallback(frame(camera, BarcodeFormat.QR_CODE, "http://127.0.0.1/later"));
        assertTaken(activity, "http://127.0.0.1/qr");

        controller.pause();
        // Pausing must release the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void oneCodeModeSkipsQrAndTakesEan13AndCode128() throws Exception {
        String[][] codes = {{"EAN_13", "5901234123457"}, {"CODE_128", "TRACE-0042"}};
        for (String[] code : codes) {
            // A fresh activity for each format, because taking a result finishes the activity.
            CaptureActivity activity = start(CaptureActivity.ONE_CODE).get();
            Camera camera = activity.camera;
            // In one-code mode a QR frame must be ignored.
            shadowOf(camera).invokePreviewCallback(frame(camera, BarcodeFormat.QR_CODE, "http://127.0.0.1/qr"));
            assertFalse(activity.isFinishing());
            shadowOf(camera).invokePreviewCallback(frame(camera, BarcodeFormat.valueOf(code[0]), code[1]));
            assertTaken(activity, code[1]);
        }
    }
}
