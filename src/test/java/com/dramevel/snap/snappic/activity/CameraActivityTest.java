package com.dramevel.snap.snappic.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;

import com.camera.koo.kaka.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import unnamed.BitmapUtil;
import unnamed.CameraConfig2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /** ShadowCamera that hands the picture callback the JPEG bytes of a real picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private ActivityController<CameraActivity> controller;

    @Before
    public void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Starts the camera screen with the intent Home's openCamera sends. */
    private CameraActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private static void runFor(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            SystemClock.sleep(0);
        }
    }

    @Test
    public void opensPreviewWithBackCamera() {
        CameraActivity activity = open();
        assertNotNull(activity.findViewById(R.id.ea));
        Camera camera = CameraConfig2.getCamera();
        assertNotNull(camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void shutterSavesPictureAndOpensPreviewThenShare() throws Exception {
        CameraActivity activity = open();
        activity.findViewById(R.id.ej).performClick();
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(new File(BitmapUtil.filePrefix).length() > 0);

        PreviewActivity previewScreen = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.edit_next).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(previewScreen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
