/*
 * Wraps a DefaultObjectTree of stock groups in a scrolling panel and exposes it through
 * StockGroupTree. The constructor builds the tree from StockGroup.getTopLevelStockGroups() with
 * the manager's StockGroup template. It attaches StockGroupTreeCrudSupport for the popup menu and
 * drag moves, applies the standard setup and folder icons, and relays the tree's objectSelected
 * signal through its own signal. refresh() reloads the top-level groups into the same tree, and
 * the crud support calls it after its changes.
 */
package norvavex.adminkit.tree.stockgroup;

import au.com.ordermate.util.image.IconLoader;

import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.filters.ObjectFilter;
import norvavex.adminkit.tree.DefaultObjectTree;

import ordermate.database.stock.StockGroup;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class StockGroupTreePanel extends JPanel implements StockGroupTree
{
    /**
     * Re-emits whatever the inner tree reports as selected, so callers can connect to the panel
     * instead of the tree.
     */
    public final Signal objectSelected = Signals.createSignal(Object.class, "selectedObj");
    private DefaultObjectTree tree;

    public StockGroupTreePanel(final ObjectManager manager)
    {
        // Defaults to showing the root node.
        this(manager, true);
    }

    public StockGroupTreePanel(final ObjectManager manager, final boolean showRoot)
    {
        super(new GridLayout(1, 1));
        ObjectTemplate stockGroupTemplate = manager.getTemplate(StockGroup.class);
        List stockGroups = getTopLevelStockGroups();
        tree = new DefaultObjectTree(stockGroups, stockGroupTemplate);
        // The support object is not stored here; it stays reachable through the listeners it
        // registers on the tree.
        new StockGroupTreeCrudSupport(this);
        NorvaVexAdminGuiUtils.getInstance().standardTreeSetup(tree);
        tree.setRootVisible(showRoot);
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setLeafIcon(IconLoader.get("/ordermate/images/group_red.png"));
        renderer.setOpenIcon(IconLoader.get("/ordermate/images/red_folder.png"));
        renderer.setClosedIcon(IconLoader.get("/ordermate/images/red_folder.png"));
        tree.setCellRenderer(renderer);
        // The slot is named as a string, so renaming gotObjectSelected would break the relay.
        tree.objectSelected.connect(this, "gotObjectSelected");

        // Add the tree to the panel after we've setup the cell renderer etc.
        JScrollPane scroller = new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The scroll pane and its bars are kept out of focus traversal so that keyboard focus
        // lands on the tree.
        scroller.setFocusable(false);
        scroller.getHorizontalScrollBar().setFocusable(false);
        scroller.getVerticalScrollBar().setFocusable(false);

        add(scroller);
    }

    @Override
    public void refresh()
    {
        // Queries the groups again on each call, so groups saved since the last load appear after
        // a refresh.
        tree.setRootObjects(getTopLevelStockGroups());
    }

    public static List getTopLevelStockGroups()
    {
        final List topLevelStockGroups = StockGroup.getTopLevelStockGroups();
        return topLevelStockGroups;
    }

    void gotObjectSelected(Object o)
    {
        objectSelected.emit(o);
    }

    public DefaultObjectTree getTree()
    {
        return tree;
    }

    public Object getSelectedObject()
    {
        return tree.getSelectedObject();
    }

    public ObjectFilter getObjectFilter()
    {
        return tree.getObjectFilter();
    }

    public void setObjectFilter(ObjectFilter filter)
    {
        tree.setObjectFilter(filter);
    }

    @Override
    public void addMouseListenerToTree(final MouseListener ml)
    {
        tree.addMouseListener(ml);
    }

    @Override
    public void addMouseMotionListenerToTree(final MouseMotionListener ml)
    {
        tree.addMouseMotionListener(ml);
    }

    @Override
    public JTree getTreeGuiComponent()
    {
        return tree;
    }

    @Override
    public void setSelectedObject(final StockGroup group)
    {
        tree.setSelectedObject(group);
    }
}
