package ordermate.gui.binding;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Shows or hides table columns (by identifier) as a check box is ticked or cleared.
 */
public class ColumnVisibilityHelper {

    private final Object[] columnIdentifiers;
    private final AbstractButton checkBox;
    private final List<JXTable> tables = new ArrayList<JXTable>();
    private final ItemListener listener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            for (JXTable table : tables) {
                apply(table);
            }
        }
    };

    public ColumnVisibilityHelper(Object[] columnIdentifiers, AbstractButton checkBox, JXTable table) {
        this.columnIdentifiers = columnIdentifiers;
        this.checkBox = checkBox;
        checkBox.addItemListener(listener);
        addTable(table);
    }

    public void addTable(JXTable table) {
        tables.add(table);
        apply(table);
    }

    private void apply(JXTable table) {
        for (Object identifier : columnIdentifiers) {
            TableColumnExt column = table.getColumnExt(identifier);
            if (column != null) {
                column.setVisible(isVisible());
            }
        }
    }

    public JCheckBox getCheckBox() {
        return (JCheckBox) checkBox;
    }

    public boolean isVisible() {
        return checkBox.isSelected();
    }

    public void unbind() {
        checkBox.removeItemListener(listener);
    }
}
