package norvavex.components.table;

import au.com.ordermate.gui.DragScrollListener;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentEnumeration;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;
import norvavex.components.tableformat.renderers.ColorCellEditor;
import norvavex.components.tableformat.renderers.ColorCellRenderer;
import norvavex.components.tableformat.renderers.DisplayableCellRenderer;
import norvavex.components.tableformat.renderers.PriceCellEditor;
import norvavex.components.tableformat.renderers.ToStringCellRenderer;

import ordermate.database.config.Quantity;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.search.SearchFactory;

public abstract class AbstractTableCentralArea<T> extends JPanel implements
        TableStateCentralArea<T> {

    private final Signal noObjectSelected = Signals.createSignal();

    @Override
    public Signal noObjectSelected() {
        return noObjectSelected;
    }

    private final Signal objectDoubleClicked = Signals.createSignal(Object.class, "Selected object");

    @Override
    public Signal objectDoubleClicked() {
        return objectDoubleClicked;
    }

    private final Signal objectSelected = Signals.createSignal(Object.class, "Selected object");

    @Override
    public Signal objectSelected() {
        return objectSelected;
    }

    private final Signal objectEdited = Signals.createSignal(Object.class, "edited object");

    @Override
    public Signal objectEdited() {
        return objectEdited;
    }

    protected abstract EventTableModel<T> getModel();
    private final List<Action> selectionDependentActions = new ArrayList<Action>();
    private final List<ListSelectionListener> selectionListeners = new ArrayList<ListSelectionListener>();

    @Override
    public List<T> getAllSelectedObjects() {
        int[] rows = getTable().getSelectedRows();
        List<T> selectedObjects = new ArrayList<T>(rows.length);
        for (int row : rows) {
            // Selected rows are view indices. They are converted to model indices so that sorting
            // and filtering do not pick the wrong object.
            T selected = getModel().getElementAt(getTable().convertRowIndexToModel(row));
            selectedObjects.add(selected);
        }
        return selectedObjects;
    }

    @Override
    public final JComponent getComponent() {
        return this;
    }

    @Override
    public Action getFindAction() {
        return new BasicAction("Search", IconLoader.get("/ordermate/images/search22.png"), "Search") {
            @Override
            public void actionPerformed(ActionEvent e) {
                SearchFactory.getInstance().showFindInput(getTable(), getTable().getSearchable());
            }
        };
    }

    @Override
    public abstract T getSelectedObject();

    @Override
    public abstract JXTable getTable();

    /**
     * Default behaviour is to configure the table with stripes applied
     * using the
     * {@link norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer#ODD_COLOR}
     * colour then calls {@link #configureTable(JXTable, boolean)} with the
     * the stripe param set true
     *
     * @param newTable the table to configure
     * @see #configureTable(JXTable, boolean)
     */
    protected void configureTable(JXTable newTable) {
        configureTable(newTable, true);
    }

    /**
     * Configure any defalt properties on a JTable, which is used in the state
     * of this area.
     *
     * @param newTable the table to configure
     * @param addHighlighter true to add alternate row striping
     */
    @SuppressWarnings("unchecked")
    protected void configureTable(JXTable newTable, boolean addHighlighter) {
        newTable.setColumnControlVisible(true);
        if (addHighlighter) {
            newTable.addHighlighter(HighlighterFactory.createSimpleStriping(ShadeAlternateRowsTableCellRenderer.ODD_COLOR));
        }
        newTable.setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        newTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events during a drag are skipped; only the final selection is
                // handled.
                if (e.getValueIsAdjusting()) {
                    return; //Drag selection in progress
                }
                ListSelectionModel selectionModel = (ListSelectionModel) e.getSource();
                // The anchor is the row where the selection started, so with a multi-row selection
                // only that row's object is emitted.
                int selectedRow = selectionModel.getAnchorSelectionIndex();

                List selectedObj = resolveObjectsFromRowIndex(selectedRow);

                // selectedObj is empty when the anchor is out of range, for example -1 or past the
                // row count after rows are removed. That case is treated the same as no selection.
                if (selectionModel != null && !selectionModel.isSelectionEmpty()
                        && selectedRow != -1 && !selectedObj.isEmpty()) {

                    objectSelected.emit(selectedObj.get(0));
                    updateSelectionDependentActions(true);
                } else {
                    noObjectSelected.emit();
                    updateSelectionDependentActions(false);
                }

                //execute other listeners, NOTE: they will alway be executed after the state has been
                //notified.
                for (final ListSelectionListener listener : selectionListeners) {
                    //add to swing thread so that the selection even occurs as a future task
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            listener.valueChanged(e);
                        }
                    });
                }

            }
        });
        newTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // rowAtPoint returns -1 below the last row, so double-clicks on empty space are
                // ignored.
                if (e.getClickCount() == 2) {
                    Point p = e.getPoint();
                    int selectedRow = getTable().rowAtPoint(p);
                    if (selectedRow != -1) {
                        final List selectedObjects = resolveObjectsFromRowIndex(selectedRow);
                        if (selectedObjects.size() == 1) {
                            objectDoubleClicked.emit(selectedObjects.get(0));
                        }
                    }
                }
            }
        });
        //set price renderer
        newTable.setDefaultRenderer(Price.class, new DefaultTableCellRenderer());
        //set colour renderer
        newTable.setDefaultRenderer(Color.class, new ColorCellRenderer());
        //set quantity renderer
        newTable.setDefaultRenderer(Quantity.class, new ToStringCellRenderer());
        //set displayablecellrenderers
        DisplayableCellRenderer dispRenderer = new DisplayableCellRenderer();
        newTable.setDefaultRenderer(PersistentDisplayableObject.class, dispRenderer);
        newTable.setDefaultRenderer(PersistentEnumeration.class, dispRenderer);
        //set colour editor
        newTable.setDefaultEditor(Color.class, new ColorCellEditor());
        //set price editor
        newTable.setDefaultEditor(Price.class, new PriceCellEditor());
    }

    /**
     * Get the objects at the selected row indices by resolving the indices
     * against the model
     *
     * @param selectionIndices row indices selected in this view
     * @return objects corresponding to selection indicies
     */
    protected List<T> resolveObjectsFromRowIndex(int... selectionIndices) {
        List selectedObjects = new ArrayList();
        for (int selectedIndex : selectionIndices) {
            // Indices outside the current view are dropped silently, so the result can be shorter
            // than the input or empty.
            if (selectedIndex >= 0 && selectedIndex < getTable().getRowCount()) {
                selectedObjects.add(getModel().getElementAt(
                        getTable().convertRowIndexToModel(selectedIndex)));
            }
        }
        return selectedObjects;
    }

    @Override
    public void addSelectionDependentAction(Action toRegister) {
        selectionDependentActions.add(toRegister);
        // The action's enabled state matches the current selection from the moment it is
        // registered, not just after the next selection change.
        toRegister.setEnabled(hasSelectedObject());
    }

    /**
     * Called when the selection on the table changes
     *
     * @param hasSelectedObject true if the selection is not empty
     */
    private void updateSelectionDependentActions(boolean hasSelectedObject) {
        for (Action selectionDependentAction : selectionDependentActions) {
            selectionDependentAction.setEnabled(hasSelectedObject);
        }
    }

    @Override
    public boolean hasSelectedObject() {
        return getSelectedObject() != null;
    }

    @Override
    public void addSelectionChangeListener(ListSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * Enables touchscreen related scrolling by allowing drags to scroll rather
     * than select rows
     */
    public void enableTouchscreenScrolling() {
        JXTable table = getTable();
        DragScrollListener dsl = new DragScrollListener(table);
        // The drag listener is added alongside the existing listeners, so calling this method
        // twice registers it twice.
        table.addMouseListener(dsl);
        table.addMouseMotionListener(dsl);
    }
}
