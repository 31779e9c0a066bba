/*
 * A table screen for driver tracking integration configurations. It shows label and integration
 * type read-only and the enabled flag as an in-cell editable column. The web service settings are
 * edited through a popup WebserviceConfigSetupEditor. Rows cannot be created or deleted, and there
 * is no separate object editor.
 */
package norvavex.screens.setup.configuration.advanced.drivertracking;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditablePropertyColumnFormat;
import norvavex.screens.setup.configuration.webservice.WebserviceConfigSetupEditor;

import ordermate.database.integration.drivertracking.DriverTrackingConfig;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

@SuppressWarnings("serial")
public class DriverTrackingConfigState extends AbstractEditableTableState<DriverTrackingConfig> {

	public DriverTrackingConfigState() {

	}

	@Override
	protected ObjectEditor<DriverTrackingConfig> createObjectEditor() {
		// Without a standalone editor, all changes go through the table cells and the popup.
		return null;
	}

	@Override
	public String getTypeName() {
		return "Driver Tracking Integration";
	}

	@Override
	protected TableStateCentralArea<DriverTrackingConfig> createCentralArea() {
		ColumnTableFormat colFormat = new ColumnTableFormat(new ColumnFormat[] {
				new PropertyColumnFormat(DriverTrackingConfig.Properties.LABEL),
				new PropertyColumnFormat(DriverTrackingConfig.Properties.INTEGRATION_TYPE),
				new EditablePropertyColumnFormat(DriverTrackingConfig.Properties.ENABLED),
				new PopupEditablePropertyColumnFormat(DriverTrackingConfig.Properties.WEB_CONFIG,
						new WebserviceConfigSetupEditor(), this) });
		PersistentObjectTable<DriverTrackingConfig> table = new PersistentObjectTable<DriverTrackingConfig>(
				getObjectList(), colFormat);
		return table;
	}

	@Override
	protected Class<DriverTrackingConfig> getDisplayingType() {
		return DriverTrackingConfig.class;
	}

	@Override
	public boolean canCreateOrDelete() {
		// The set of integrations is fixed, so only existing rows are edited.
		return false;
	}
}
