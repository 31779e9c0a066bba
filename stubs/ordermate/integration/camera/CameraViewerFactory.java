// Stand-in for the camera (CCTV) integrations: no camera system is connected, so there is no viewer.
package ordermate.integration.camera;

public class CameraViewerFactory {

    /** null: no supported camera integration is configured. */
    public static CameraViewer getCameraCall() {
        return null;
    }
}
