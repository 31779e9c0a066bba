/*
 * Edits a table cell holding a Quantity as plain text. getTableCellEditorComponent records the
 * cell's Quantity and shows it as a number. getCellEditorValue parses the typed text back into a
 * Quantity. The record is a field, so each edit must start with getTableCellEditorComponent before
 * getCellEditorValue is read.
 */
package norvavex.screens.maintainstock.stocktake;

import au.com.ordermate.OrderMateLog;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import ordermate.database.config.Quantity;

/**
 * A cell editor for Quantity values, entered as a count of the quantity's measure unit.
 */
public class QuantityCellEditor extends DefaultCellEditor {

    private Quantity _currentQty;

    public QuantityCellEditor() {
        super(new JTextField());
    }

    @Override
    public Component getTableCellEditorComponent(JTable theTable, Object theValue, boolean isSelected, int row, int column) {
        // Any non-Quantity cell value clears the remembered quantity, so the edit then yields a
        // Quantity with no measure unit.
        _currentQty = theValue instanceof Quantity ? (Quantity) theValue : null;
        if (_currentQty == null) {
            JTextField text = (JTextField) super.getTableCellEditorComponent(theTable, new Double(0), isSelected, row, column);
            text.selectAll();
            return text;
        }
        Quantity quantity = _currentQty;
        // Whole text is selected, so typing replaces the shown number instead of appending to it.
        JTextField text = (JTextField) super.getTableCellEditorComponent(theTable, new Double(quantity.doubleValue(3)), isSelected, row, column);
        text.selectAll();
        return text;
    }

    @Override
    public Object getCellEditorValue() {
        Object valueStr = super.getCellEditorValue();
        // Empty text clears the cell, and getCellEditorValue returns null.
        if (valueStr == null || String.valueOf(valueStr).length() == 0) {
            _currentQty = null;
        } else {
            try {
                double value = Double.parseDouble(String.valueOf(valueStr));
                if (_currentQty != null) {
                    // Typed count is scaled by the unit's value: typing 2 for a unit whose value
                    // is 12 stores Quantity(unit, 24).
                    _currentQty = new Quantity(_currentQty.getMeasureUnit(), value * _currentQty.getMeasureUnit().getValue());
                } else {
                    _currentQty = new Quantity(value);
                }
            } catch (NumberFormatException e) {
                // Unparsable text is only logged, so the previously remembered Quantity is
                // returned unchanged.
                OrderMateLog.LOG.warn("Invalid input into quantity field.", e);
            }
        }
        return _currentQty;
    }
}
