package au.com.ordermate.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out on a grid of equal cells. Each component is added with a Rectangle
 * constraint giving its cell position and size in cells (x, y, width, height).
 */
public class GraphPaperLayout implements LayoutManager2
{
    private final Dimension gridSize;
    private final int hgap;
    private final int vgap;
    private final Map<Component, Rectangle> constraints = new HashMap<Component, Rectangle>();

    public GraphPaperLayout(int cols, int rows)
    {
        this(new Dimension(cols, rows), 0, 0);
    }

    public GraphPaperLayout(Dimension gridSize, int hgap, int vgap)
    {
        if (gridSize.width <= 0 || gridSize.height <= 0) {
            throw new IllegalArgumentException("Grid size must be positive: " + gridSize);
        }
        this.gridSize = new Dimension(gridSize);
        this.hgap = hgap;
        this.vgap = vgap;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint)
    {
        if (!(constraint instanceof Rectangle)) {
            throw new IllegalArgumentException("GraphPaperLayout needs a Rectangle constraint, not " + constraint);
        }
        constraints.put(comp, new Rectangle((Rectangle) constraint));
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
        constraints.remove(comp);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return layoutSize(parent, false);
    }

    @Override
    public Dimension maximumLayoutSize(Container target)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * The largest cell any component needs, times the grid, plus gaps and insets.
     */
    private Dimension layoutSize(Container parent, boolean preferred)
    {
        synchronized (parent.getTreeLock()) {
            int cellW = 0;
            int cellH = 0;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                Rectangle r = constraints.get(c);
                if (r == null) {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                cellW = Math.max(cellW, (d.width + hgap * (1 - r.width)) / Math.max(1, r.width));
                cellH = Math.max(cellH, (d.height + vgap * (1 - r.height)) / Math.max(1, r.height));
            }
            Insets in = parent.getInsets();
            return new Dimension(in.left + in.right + cellW * gridSize.width + hgap * (gridSize.width + 1),
                    in.top + in.bottom + cellH * gridSize.height + vgap * (gridSize.height + 1));
        }
    }

    @Override
    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right - hgap * (gridSize.width + 1);
            int height = parent.getHeight() - in.top - in.bottom - vgap * (gridSize.height + 1);
            double cellW = Math.max(0, width) / (double) gridSize.width;
            double cellH = Math.max(0, height) / (double) gridSize.height;
            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component c = parent.getComponent(i);
                Rectangle r = constraints.get(c);
                if (r == null) {
                    continue;
                }
                int x = in.left + hgap + (int) Math.round(r.x * (cellW + hgap));
                int y = in.top + vgap + (int) Math.round(r.y * (cellH + vgap));
                int x2 = in.left + hgap + (int) Math.round((r.x + r.width) * (cellW + hgap)) - hgap;
                int y2 = in.top + vgap + (int) Math.round((r.y + r.height) * (cellH + vgap)) - vgap;
                c.setBounds(x, y, x2 - x, y2 - y);
            }
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target)
    {
        return Component.CENTER_ALIGNMENT;
    }

    @Override
    public float getLayoutAlignmentY(Container target)
    {
        return Component.CENTER_ALIGNMENT;
    }

    @Override
    public void invalidateLayout(Container target)
    {
    }
}
