package norvavex.adminkit.navigation;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Passes mouse events to wrapped listeners, but holds back a press until the button is released
 * without a drag in between. A drag (used to scroll the tree) therefore never selects.
 */
class OnReleaseMouseListener implements MouseListener, MouseMotionListener {

    private final MouseListener[] delegates;
    private MouseEvent pressed;
    private boolean dragged;

    OnReleaseMouseListener(MouseListener[] delegates) {
        this.delegates = delegates;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        pressed = e;
        dragged = false;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        dragged = true;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (!dragged && pressed != null) {
            for (MouseListener l : delegates) {
                l.mousePressed(pressed);
            }
        }
        for (MouseListener l : delegates) {
            l.mouseReleased(e);
        }
        pressed = null;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!dragged) {
            for (MouseListener l : delegates) {
                l.mouseClicked(e);
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        for (MouseListener l : delegates) {
            l.mouseEntered(e);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        for (MouseListener l : delegates) {
            l.mouseExited(e);
        }
    }
}
