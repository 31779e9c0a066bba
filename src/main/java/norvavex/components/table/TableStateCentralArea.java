package norvavex.components.table;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.event.ListSelectionListener;

import ordermate.signals.Signal;

import org.jdesktop.swingx.JXTable;

/**
 * Central table area used by table-based editors; T is the row object type returned for
 * selections.
 */
public interface TableStateCentralArea<T> {

    public Signal objectSelected();

    public Signal noObjectSelected();

    public Signal objectDoubleClicked();

    public Signal objectEdited();

    /**
     * Returns a component which contains the table data. 
     */
    public JComponent getComponent();

    /*
     * Useful to edit the whole <T>. Not much use for <TableModel> implementations.
     */
    public T getSelectedObject();

    public List<T> getAllSelectedObjects();

    public boolean hasSelectedObject();

    public Action getFindAction();

    /**
     * The action is meant to be enabled only while something is selected.
     */
    public void addSelectionDependentAction(Action toRegister);

    public void addSelectionChangeListener(final ListSelectionListener listener);

    public JXTable getTable();

    public void add(Component comp, Object constraints);
}
