/*
 * Defines what the crud support needs from a stock group tree: reading and setting the selection,
 * attaching mouse and motion listeners, reaching the JTree itself, and refreshing through
 * Refreshable.
 */
package norvavex.adminkit.tree.stockgroup;

import au.com.ordermate.guicore.Refreshable;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTree;

import ordermate.database.stock.StockGroup;

public interface StockGroupTree extends Refreshable
{
    public Object getSelectedObject();

    public void addMouseListenerToTree(final MouseListener ml);

    public void addMouseMotionListenerToTree(final MouseMotionListener ml);

    public JTree getTreeGuiComponent();

    public void setSelectedObject(StockGroup group);

}
