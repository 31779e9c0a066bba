/*
 * Lists BarcodePrefix records in a table built over the state's object list, with PREFIX, INTERNAL
 * and NAME columns. The state passes a null permission to its parent and returns no object editor,
 * and of the three columns only PREFIX uses the editable column format.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.integration.BarcodePrefix;
import ordermate.reports.table.PropertyColumnFormat;

public class BarcodePrefixState extends AbstractEditableTableState<BarcodePrefix> {

	public BarcodePrefixState() {
		super("Barcode Prefix", null, "View, modify and delete barcode prefixes.");
	}

	@Override
	protected ObjectEditor<BarcodePrefix> createObjectEditor() {
		return null;
	}

	@Override
	public String getTypeName() {
		return "Barcode Prefix";
	}

	@Override
	protected TableStateCentralArea<BarcodePrefix> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat();
		// Only PREFIX uses EditablePropertyColumnFormat while INTERNAL and NAME use the plain
		// PropertyColumnFormat; the order of addColumn calls sets the column order.
		format.addColumn(new EditablePropertyColumnFormat<>(BarcodePrefix.Properties.PREFIX));
		format.addColumn(new PropertyColumnFormat<>(BarcodePrefix.Properties.INTERNAL));
		format.addColumn(new PropertyColumnFormat<>(BarcodePrefix.Properties.NAME));
		// The table wraps getObjectList, so it shows whatever BarcodePrefix objects that list
		// holds.
		PersistentObjectTable<BarcodePrefix> table = new PersistentObjectTable<BarcodePrefix>(getObjectList(),format);
		return table;
	}

	@Override
	protected Class<BarcodePrefix> getDisplayingType() {
		return BarcodePrefix.class;
	}
}
