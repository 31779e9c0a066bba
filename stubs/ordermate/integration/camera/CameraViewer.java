// Stand-in for a camera (CCTV) integration: the viewer interface a camera system would implement.
package ordermate.integration.camera;

import java.util.Date;

import ordermate.database.hardware.Terminal;

public interface CameraViewer {

    void showFootage(Date when, Terminal terminal);
}
