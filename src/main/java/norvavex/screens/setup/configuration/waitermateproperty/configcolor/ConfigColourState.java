/*
 * Lists every ConfigColor in a table whose colour column can be edited, while rows can't be
 * created or deleted. The list is reloaded from persistence on start and on refresh. Edits are
 * saved at once through the instant save strategy, which is set while the table is built. The
 * colour cell's "..." button runs the ConfigColorEditor on the selected row and writes back the
 * resulting colour.
 */
package norvavex.screens.setup.configuration.waitermateproperty.configcolor;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import javax.swing.JButton;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;
import norvavex.components.tableformat.renderers.AbstractDialogCellEditor;

import ordermate.database.misc.colour.ConfigColor;
import ordermate.database.misc.colour.ConfigColorSet;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Provides a listing and an interface for editing the values of configurable colours.
 * 
 */
public class ConfigColourState extends AbstractEditableTableState<ConfigColor> {

	/**
	 * The table built in createCentralArea uses this same list, and refresh refills it, so reloads
	 * reach the table.
	 */
	private EventList<ConfigColor> coloursList = new BasicEventList();

	public ConfigColourState() {
		super("Configurable Colours", AllPermissions.CONFIG_COLOURS, "Change the way some colours appear.");
		setSmallIcon(IconLoader.get("/norvavex/images/colourpalettesmall.png"));
	}

	@Override
	protected void onStart() {
		refresh();
	}

	@Override
	protected void init() {
		// Returns when setup has already run, so the base setup and the disconnect below happen
		// only once.
		if (initCalled) {
			return;
		}
		super.init();
		// This state no longer receives row double-clicks, so colours are edited only through the
		// colour cell's button.
		getCentralArea().objectDoubleClicked().disconnect(this);
	}

	@Override
	protected ObjectEditor<ConfigColor> createObjectEditor() {
		return new ConfigColorEditor();
	}

	@Override
	public String getTypeName() {
		return "Configurable Colours";
	}

	@Override
	protected TableStateCentralArea<ConfigColor> createCentralArea() {
		// Set here, while the table is built, so each colour change is saved immediately.
		setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy());
		EditablePropertyColumnFormat colourFormat = new EditablePropertyColumnFormat(ConfigColor.Properties.COLOR);
		JButton editButton = new JButton("...");
		colourFormat.setCustomEditor(new AbstractDialogCellEditor(editButton) {

			@Override
			public Object doDialog() {
				// The dialog edits whichever row is selected, and with no row selected it returns
				// null.
				final ConfigColor toEdit = getCentralArea().getSelectedObject();
				if (toEdit != null) {
					doEdit(toEdit);
					// The colour as it stands after doEdit becomes the cell's new value.
					return toEdit.getColor();
				} else
					return null;
			}

		});
		ColumnTableFormat tableFormat = new ColumnTableFormat(

		new ColumnFormat[] { new PropertyColumnFormat(ConfigColor.Properties.KEY_NAME),
				new PropertyAccessorColumnFormat(ConfigColor.Properties.COLOR_SET, ConfigColorSet.Properties.NAME).setName("Colour Set"),
				colourFormat, });

		PersistentObjectTable<ConfigColor> table = new PersistentObjectTable<ConfigColor>(coloursList, tableFormat);
		return table;
	}

	@Override
	protected Class<ConfigColor> getDisplayingType() {
		return ConfigColor.class;
	}

	@Override
	public EventList<ConfigColor> getObjectList() {
		return coloursList;
	}

	@Override
	public void refresh() {
		// Reloads with a query that selects all ConfigColor objects, with no filter.
		NorvaVexAdminGuiUtils.getInstance().refreshList(coloursList,
				PersistenceManager.getObjectList(ConfigColor.class, Query.select(ConfigColor.class).toString(), null));
	}

	@Override
	public boolean canCreateOrDelete() {
		// Only existing ConfigColor rows can be changed.
		return false;
	}

}
