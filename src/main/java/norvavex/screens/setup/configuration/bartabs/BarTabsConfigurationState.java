/*
 * Defines the table screen for BarTabsConfiguration records. The screen combines a three-column
 * table (name, vendor ID, URL), a property search whose queries start from a filtered select, and
 * a BarTabsConfigurationEditor for editing. The constructor installs a deferred save strategy
 * built around this state, so saving goes through that strategy rather than through the editor.
 */
package norvavex.screens.setup.configuration.bartabs;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.integration.bartabs.BarTabsConfiguration;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class BarTabsConfigurationState extends AbstractEditableTableState<BarTabsConfiguration> {

	public BarTabsConfigurationState() {
		// The factory receives this state, which ties the deferred strategy to this screen's
		// object list.
		setSaveStrategy(SaveStrategyFactory.<BarTabsConfiguration>getDeferredSaveStrategy(this));
	}
	
	@Override
	protected ObjectEditor<BarTabsConfiguration> createObjectEditor() {
		return new BarTabsConfigurationEditor();
	}

	@Override
	public String getTypeName() {
		return "Bar Tabs Configuration";
	}
	
	@Override
	protected TableStateCentralArea<BarTabsConfiguration> createCentralArea() {
		// The table reads rows from the base state's object list and shows them read-only through
		// PropertyColumnFormat, in the order name, vendor ID, URL.
		PersistentObjectTable<BarTabsConfiguration> table = new PersistentObjectTable<BarTabsConfiguration>(
				getObjectList(), 
				new ColumnTableFormat(
						new ColumnFormat[] { 
							new PropertyColumnFormat(BarTabsConfiguration.Properties.NAME),
							new PropertyColumnFormat(BarTabsConfiguration.Properties.VENDOR_ID),
							new PropertyColumnFormat(BarTabsConfiguration.Properties.URL)}));
		return table;		

	}

	@Override
	protected Class<BarTabsConfiguration> getDisplayingType() {
		return BarTabsConfiguration.class;
	}
	
	@Override
	protected NorvaVexObjectSearch<BarTabsConfiguration> createSearchPanelFactory() {
        // The anonymous subclass replaces the starting query. Every property search builds on a
        // select that is narrowed by active(BarTabsConfiguration.class) rather than on all rows.
        PropertySearcher<BarTabsConfiguration> searcher = new PropertySearcher<BarTabsConfiguration>(BarTabsConfiguration.class) {
            @Override
            protected ObjectQuery getBaseQuery() {
                return Query.select(BarTabsConfiguration.class).active(BarTabsConfiguration.class);
            }
        };

        // The search starts with a new empty BasicEventList of its own, not the table's object
        // list.
        ObjectPropertySearch<BarTabsConfiguration> search = new ObjectPropertySearch<BarTabsConfiguration>(BarTabsConfiguration.class, searcher, new BasicEventList<BarTabsConfiguration>());
        return search;
    }

}
