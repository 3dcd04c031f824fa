// Stand-in for the camera behind the QR scanner: its picture is the image file named by the system property camera.picture.
package com.smart.core.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraManager {

    // One preview frame.
    public static Bitmap takePicture() throws IOException {
        byte[] picture = Files.readAllBytes(Paths.get(System.getProperty("camera.picture")));
        return BitmapFactory.decodeByteArray(picture, 0, picture.length);
    }
}
