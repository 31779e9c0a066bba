package au.com.ordermate.gui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Scrolls a component inside its viewport by dragging it, as on a touch screen. Scrolling starts
 * once the pointer has moved the height of the given number of elements (rows), so a small
 * movement during a click does not scroll.
 */
public class DragScrollListener implements MouseListener, MouseMotionListener
{
    private final JComponent component;
    private int draggableElements = 1;
    private Point start;
    private Point startView;
    private boolean dragging;

    public DragScrollListener(JComponent component)
    {
        this.component = component;
    }

    public void setDraggableElements(int draggableElements)
    {
        this.draggableElements = Math.max(0, draggableElements);
    }

    private int elementHeight()
    {
        int height = 0;
        if (component instanceof JTable) {
            height = ((JTable) component).getRowHeight();
        }
        else if (component instanceof JTree) {
            height = ((JTree) component).getRowHeight();
        }
        return height > 0 ? height : 16;
    }

    private JViewport viewport()
    {
        return (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, component);
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        JViewport viewport = viewport();
        if (viewport == null) {
            return;
        }
        start = SwingUtilities.convertPoint(component, e.getPoint(), viewport);
        startView = viewport.getViewPosition();
        dragging = false;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        JViewport viewport = viewport();
        if (viewport == null || start == null) {
            return;
        }
        Point now = SwingUtilities.convertPoint(component, e.getPoint(), viewport);
        int dy = start.y - now.y;
        int dx = start.x - now.x;
        if (!dragging && Math.abs(dy) < draggableElements * elementHeight() && Math.abs(dx) < draggableElements * elementHeight()) {
            return;
        }
        dragging = true;
        Rectangle view = new Rectangle(component.getSize());
        int x = Math.max(0, Math.min(startView.x + dx, view.width - viewport.getWidth()));
        int y = Math.max(0, Math.min(startView.y + dy, view.height - viewport.getHeight()));
        viewport.setViewPosition(new Point(x, y));
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        start = null;
        dragging = false;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }
}
