/*
 * Sets up the Docket Grouping screen as a table of DocketGrouping rows, showing the label, the
 * five group properties and the default sorting. Unlike the department and discount reason
 * screens, rows are edited through a DocketGroupingEditor form, not in the cells. All five group
 * columns share one ClassPropRenderer, while the label and default sorting columns keep the
 * standard rendering.
 */
package norvavex.screens.setup.configuration.docket.grouping;

import au.com.ordermate.gui.ObjectEditor;

import javax.swing.table.TableCellRenderer;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.renderers.ClassPropRenderer;

import ordermate.database.hardware.DocketGrouping;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Docket Grouping Editing State
 *
 */
public class DocketGroupingState extends AbstractEditableTableState<DocketGrouping> {

    @Override
    protected ObjectEditor<DocketGrouping> createObjectEditor() {
        // A new form editor is returned on each call, so editing goes through
        // DocketGroupingEditor, not editable cells.
        return new DocketGroupingEditor();
    }

    @Override
    public String getTypeName() {
        return "Docket Grouping";
    }

    @Override
    protected TableStateCentralArea<DocketGrouping> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat();
        // A single renderer instance is shared by all five group columns.
        TableCellRenderer renderer = new ClassPropRenderer();
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.LABEL));
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.GROUP_1).setCustomRenderer(renderer));
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.GROUP_2).setCustomRenderer(renderer));
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.GROUP_3).setCustomRenderer(renderer));
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.GROUP_4).setCustomRenderer(renderer));
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.GROUP_5).setCustomRenderer(renderer));
        // The default sorting column is added without the custom renderer, so it uses the standard
        // cell rendering.
        format.addColumn(new PropertyColumnFormat(DocketGrouping.Properties.DEFAULT_SORTING));
        PersistentObjectTable<DocketGrouping> table = new PersistentObjectTable<DocketGrouping>(
                getObjectList(), format);
        return table;
    }

    @Override
    protected Class<DocketGrouping> getDisplayingType() {
        return DocketGrouping.class;
    }

}
