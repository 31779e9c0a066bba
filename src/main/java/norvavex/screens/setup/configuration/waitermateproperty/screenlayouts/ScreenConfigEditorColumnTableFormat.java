/*
 * Defines three table columns for GuiConfigSummary: the component, shown by its ComponentKey name,
 * and editable Rows and Columns counts. Every edited value passes through setColumnValue, which
 * raises counts below one to one before the base class stores them.
 */
package norvavex.screens.setup.configuration.waitermateproperty.screenlayouts;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.gui.GuiConfigSummary;
import ordermate.database.gui.configmanager.ComponentKey;
import ordermate.reports.table.PropertyColumnFormat;

public class ScreenConfigEditorColumnTableFormat extends ColumnTableFormat {
    public ScreenConfigEditorColumnTableFormat() {
        addColumn(new PropertyColumnFormat(GuiConfigSummary.Properties.COMPONENT, componentFormatter));
        addColumn(new EditablePropertyColumnFormat("Rows", GuiConfigSummary.Properties.ROWS));
        addColumn(new EditablePropertyColumnFormat("Columns", GuiConfigSummary.Properties.COLUMNS));
    }
    
    @Override
    public Object setColumnValue(Object baseObject, Object editedValue, int column) {
        // The cast assumes edits arrive as an Integer or null; any other type throws
        // ClassCastException.
        Integer value = (Integer)editedValue;
        
        // Null passes through unchanged, while zero or a negative count such as -3 is stored as 1.
        if(value != null && value <= 0) {
            value = 1;
        }
        
        return super.setColumnValue(baseObject, value, column);
    }
    
    private static final Format componentFormatter = new Format() {
        @Override
        public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
            toAppendTo.append(((ComponentKey)obj).getName());
            return toAppendTo;
        }

        @Override public Object parseObject(String source, ParsePosition pos) { return null; }
    };
}
