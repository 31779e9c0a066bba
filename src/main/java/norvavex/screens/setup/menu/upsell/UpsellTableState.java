/*
 * Defines the upsell setup screen, gated by the EDIT_UPSELLS permission. It shows a table of
 * suggestions with label, sequence and system state columns, uses an UpsellSuggestionEditor for
 * the selected row, and creates new rows through UpsellSuggestion.createNew().
 */
package norvavex.screens.setup.menu.upsell;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.upsell.UpsellSuggestion;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class UpsellTableState extends AbstractEditableTableState<UpsellSuggestion> {

	public UpsellTableState() {
		super("Upselling", AllPermissions.EDIT_UPSELLS, "Modify your upsells");
	}

	@Override
	protected ObjectEditor<UpsellSuggestion> createObjectEditor() {
		return new UpsellSuggestionEditor();
	}

	@Override
	public String getTypeName() {
		return "Upsell Suggestions";
	}

	@Override
	protected TableStateCentralArea<UpsellSuggestion> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat(
				new ColumnFormat[]{
						new PropertyColumnFormat(UpsellSuggestion.Properties.LABEL),
						new PropertyColumnFormat(UpsellSuggestion.Properties.SEQUENCE),
						new PropertyColumnFormat(UpsellSuggestion.Properties.SYSTEM_STATE),
		});
		// The table is built over the object list the base state holds. Its columns are only the
		// three property formats above, and none of them is editable in place.
		PersistentObjectTable<UpsellSuggestion> table = new PersistentObjectTable<UpsellSuggestion>(getObjectList(), format);
		return table;
	}

	@Override
	protected UpsellSuggestion createNewObject() {
		return UpsellSuggestion.createNew();
	}

	@Override
	protected Class<UpsellSuggestion> getDisplayingType() {
		return UpsellSuggestion.class;
	}

}
