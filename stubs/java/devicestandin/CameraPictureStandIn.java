package devicestandin;

/*
 * Stand-in for the camera device's picture. Where the camera at hand (Robolectric's shadow camera,
 * an emulator without a camera image) hands back an empty JPEG, CommonCameraPreview takes the
 * picture from here instead: the JPEG file the run chose with -Dcamera.picture=/path/to/file.jpg
 * (or System.setProperty("camera.picture", path) in a test). Without that choice there is no
 * picture, as with the empty one.
 */

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class CameraPictureStandIn {

    /**
     * The bytes of the chosen JPEG, or null when none was chosen or it cannot be read.
     */
    public static byte[] picture() {
        String path = System.getProperty("camera.picture");
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }
}
