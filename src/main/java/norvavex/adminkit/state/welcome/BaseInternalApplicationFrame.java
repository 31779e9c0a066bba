/*
 * Supplies a borderless JInternalFrame with no title bar, fixed at the top-left corner, that
 * cannot be resized, closed, maximised or iconified.
 */
package norvavex.adminkit.state.welcome;

import javax.swing.JInternalFrame;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.InternalFrameUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class BaseInternalApplicationFrame extends JInternalFrame {
    public BaseInternalApplicationFrame() {
        super("", false, false, false, false);
        setBorder(new EmptyBorder(0, 0, 0, 0));
        setLocation(0, 0);
        InternalFrameUI ifu = getUI();
        ((BasicInternalFrameUI) ifu).setNorthPane(null);
    }
}
