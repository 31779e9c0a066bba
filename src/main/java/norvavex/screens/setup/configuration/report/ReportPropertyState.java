package norvavex.screens.setup.configuration.report;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Class to edit Report Properties
 * <p>Title: ReportPropertyState</p>
 */
public class ReportPropertyState  extends AbstractEditableTableState<ReportProperty> {

	/**
	 * Method to return the object editor to be used when editing or creating a new object.
	 */
	@Override
	protected ObjectEditor<ReportProperty> createObjectEditor() {
		// Returns null because no editor is needed: new objects are not supported and values are
		// edited in the table cells.
		return null; // Only used to display
	}

	/**
	 * Method to return name of type to be displayed.
	 */
	@Override
	public String getTypeName() {
		return "Report Property";
	}

	/**
	 * Only used to display
	 * @return false always
	 */
	@Override
	public boolean supportsNew() {
		return false;
	}

	/**
	 * Method to create the CentralArea of this state.
	 */
	@Override
	protected TableStateCentralArea<ReportProperty> createCentralArea() {
		// Only the VALUE column can be edited; the group and property name are read-only.
		ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] { //
						new PropertyColumnFormat(ReportProperty.Properties.REPORT_GROUP), //
						new PropertyColumnFormat(ReportProperty.Properties.PROP), //
						new EditablePropertyColumnFormat(ReportProperty.Properties.VALUE), //
					});
		PersistentObjectTable<ReportProperty> table = new PersistentObjectTable<ReportProperty>(getObjectList(), format);
		return table;
	}

	/**
	 * Method to create a new object to be edited.
	 */
	public ReportProperty createNewObject() {
		return null;
	}

	/**
	 * Method to return class that type this is displaying.
	 */
	@Override
	protected Class<ReportProperty> getDisplayingType() {
		return ReportProperty.class;
	}

	/**
	 * Don't allow the config properties to show
	 */
	@Override
	protected NorvaVexObjectSearch<ReportProperty> createSearchPanelFactory() {
		// Search panel that hides properties in the Config group.
		return new ObjectPropertySearch<ReportProperty>(ReportProperty.class, new PropertySearcher<ReportProperty>(ReportProperty.class) {

			// Excludes the config group and orders by group and property.
			protected ObjectQuery getBaseQuery() {
				// Excludes the Config group and sorts by group and then by property name, so the
				// table order is the same every time.
				return Query.select(ReportProperty.class) //
								.not().equals(ReportProperty.Properties.REPORT_GROUP, ReportGroup.Config) //
								.orderBy(ReportProperty.Properties.REPORT_GROUP) //
								.orderBy(ReportProperty.Properties.PROP);
			}
		}, new BasicEventList<ReportProperty>()) ;
	}

}
