package norvavex.components.tableformat.renderers;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.CompositeList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;

import norvavex.components.tableformat.EditablePropertyColumnFormat;

/**
 * Combo box cell editor with auto completion over an EventList. With useEmptyValue the list starts
 * with EditablePropertyColumnFormat.Empty.NULL so the user can clear the cell; choosing it gives
 * null as the edited value.
 */
public class AutoCompleteComboCellEditor<E> extends DefaultCellEditor {

    private final EventList<Object> items;
    private boolean installed;

    public AutoCompleteComboCellEditor(EventList<E> data) {
        this(data, false);
    }

    @SuppressWarnings("unchecked")
    public AutoCompleteComboCellEditor(EventList<E> data, boolean useEmptyValue) {
        super(new JComboBox());
        if (useEmptyValue) {
            CompositeList<Object> composite = new CompositeList<Object>(data.getPublisher(), data.getReadWriteLock());
            EventList<Object> empty = composite.createMemberList();
            empty.add(EditablePropertyColumnFormat.Empty.NULL);
            composite.addMemberList(empty);
            composite.addMemberList((EventList<Object>) (EventList<?>) data);
            items = composite;
        } else {
            items = (EventList<Object>) (EventList<?>) data;
        }
        setClickCountToStart(2);
    }

    public AutoCompleteComboCellEditor<E> setComboRenderer(ListCellRenderer renderer) {
        getComboBox().setRenderer(renderer);
        return this;
    }

    protected JComboBox getComboBox() {
        return (JComboBox) getComponent();
    }

    /**
     * Auto completion is installed on first use, as it must be installed on the event thread.
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        if (!installed) {
            installed = true;
            AutoCompleteSupport.install(getComboBox(), items);
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        Object selected = getComboBox().getSelectedItem();
        return selected == EditablePropertyColumnFormat.Empty.NULL ? null : selected;
    }
}
