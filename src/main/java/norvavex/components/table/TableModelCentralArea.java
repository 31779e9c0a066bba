/*
 * Wraps a read-only JXTable over a plain TableModel, which starts as an empty DefaultTableModel
 * until setTableModel replaces it, and presents it through TableStateCentralArea. Selection
 * reports the single cell under the selected row and column rather than a row object. All four
 * signal getters return one shared signal that nothing here emits. The action, listener and add
 * methods throw IllegalStateException.
 */
package norvavex.components.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class TableModelCentralArea implements TableStateCentralArea {

    private TableModel model;
    private JXTable table;
    private JPanel holder;
    /**
     * The same instance backs all four signal methods, so connecting to any one of them is
     * connecting to all of them.
     */
    final Signal<Object,?,?,?,?> dummySignal = Signals.createSignal(Object.class, "stupidObject");
    /**
     * Applied only when getComponent first builds the holder.
     */
    private final int AUTO_RESIZE_MODE;

    public TableModelCentralArea(boolean autoResizeColumns) {
        // The model field is kept in step with the table's model because getSelectedObject reads
        // cells from it directly.
        table = new JXTable(model = new DefaultTableModel());
        table.setEditable(false);
        AUTO_RESIZE_MODE = autoResizeColumns ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF;
    }

    public void setTableModel(TableModel newModel) {
        table.setModel(model = newModel);
    }

    public void enableAlternateRowHighlighting() {
        table.addHighlighter(HighlighterFactory.createSimpleStriping(ShadeAlternateRowsTableCellRenderer.ODD_COLOR));
    }

    /**
     * View indices are converted to model indices so that sorting or moved columns still read the
     * right cell; for example, view row 0 of a sorted table may be model row 5.
     */
    public Object getSelectedObject() {
        int row = table.getSelectedRow(), col = table.getSelectedColumn();
        if (row >= 0 && col >= 0) {
            return model.getValueAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(col));
        }
        return null;
    }

    public Signal objectSelected() {
        return dummySignal;
    }

    public Signal noObjectSelected() {
        return dummySignal;
    }

    public Signal objectDoubleClicked() {
        return dummySignal;
    }

    public Signal objectEdited() {
        return dummySignal;
    }

    /**
     * The holder is built once, and later calls return the same panel.
     */
    public JComponent getComponent() {
        if (holder == null) {
            holder = new JPanel(new BorderLayout());
            JScrollPane scrolly = new JScrollPane(table);
            table.setAutoResizeMode(AUTO_RESIZE_MODE);
            holder.add(scrolly, BorderLayout.CENTER);
        }
        return holder;
    }

    /**
     * Always a list of one element, and that element is null when nothing is selected.
     */
    public List getAllSelectedObjects() {
        return Collections.singletonList(getSelectedObject());
    }

    public boolean hasSelectedObject() {
        return table.getSelectedRow() >= 0 && table.getSelectedColumn() >= 0;
    }

    public Action getFindAction() {
        return null;
    }

    public void addSelectionDependentAction(Action toRegister) {
        no();
    }

    public void addSelectionChangeListener(ListSelectionListener listener) {
        no();
    }

    public JXTable getTable() {
        return table;
    }

    public void add(Component comp, Object constraints) {
        no();
    }

    /**
     * Throws IllegalStateException.
     */
    private void no() {
        throw new IllegalStateException("Not implemented. Like everything else in this class, you want it, you implement it.");
    }
}
