/*
 * Defines the docket sorting screen as a table of sorting records, with the sorting editor as the
 * detail form for a row. The base table state calls these hooks: getDisplayingType names the
 * record class to load, createObjectEditor supplies the form, and createCentralArea lays out the
 * table over the base class's object list.
 */
package norvavex.screens.setup.configuration.docket.sorting;

import au.com.ordermate.gui.ObjectEditor;

import javax.swing.table.TableCellRenderer;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.renderers.ClassPropRenderer;

import ordermate.database.hardware.DocketSorting;
import ordermate.reports.table.PropertyColumnFormat;

public class DocketSortingState extends AbstractEditableTableState<DocketSorting>
{

	@Override
	protected ObjectEditor<DocketSorting> createObjectEditor()
	{
		return new DocketSortingEditor();
	}


	@Override
	public String getTypeName() {
		return "Docket Sorting";
	}



	@Override
	protected TableStateCentralArea<DocketSorting> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat();


        // One renderer instance is shared by all five sort columns, while the label column keeps
        // the default rendering.
        TableCellRenderer renderer = new ClassPropRenderer();
		format.addColumn(new PropertyColumnFormat(DocketSorting.Properties.LABEL));
		format.addColumn(new PropertyColumnFormat(DocketSorting.Properties.SORT_1).setCustomRenderer(renderer));
		format.addColumn(new PropertyColumnFormat(DocketSorting.Properties.SORT_2).setCustomRenderer(renderer));
		format.addColumn(new PropertyColumnFormat(DocketSorting.Properties.SORT_3).setCustomRenderer(renderer));
		format.addColumn(new PropertyColumnFormat(DocketSorting.Properties.SORT_4).setCustomRenderer(renderer));
		format.addColumn(new PropertyColumnFormat(DocketSorting.Properties.SORT_5).setCustomRenderer(renderer));



		// Rows come from the base class's getObjectList(), so the table shows whatever that list
		// holds for the type returned by getDisplayingType.
		PersistentObjectTable<DocketSorting> table = new PersistentObjectTable<DocketSorting>(getObjectList(), format);
		return table;
	}


	@Override
	protected Class<DocketSorting> getDisplayingType()
	{
		return DocketSorting.class;
	}
}
