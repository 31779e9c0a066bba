/*
 * Defines the table screen for web resources. Rows cannot be created or deleted here, and resource
 * type and actual context are shown read-only. System state, security, IP restriction, white list
 * and log config are edited in table cells. The log config combo draws on the logConfigs list.
 * createCentralArea builds that list, and refresh reloads it in place before the base refresh, so
 * the combo's choices track the stored log configs.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.config.webresource.WebResource;
import ordermate.database.config.webresource.WebResourceLogConfig;
import ordermate.database.dbconstants.SystemState;
import ordermate.reports.table.PropertyColumnFormat;

public class WebResourceState extends AbstractEditableTableState<WebResource>
{
  private EventList<WebResourceLogConfig> logConfigs;  // lookup values for the log level column editor, reloaded on refresh
    
  public WebResourceState()
  {
    // Passes null for both the permission and the last argument, alongside the title and
    // description.
    super("Resources", null, "Web Resources", null);
  }

  /**
   * Returns null because all changes go through the editable table cells.
   */
  @Override
  protected ObjectEditor<WebResource> createObjectEditor()
  {
    return null;
  }

  public String getTypeName()
  {
    return "Web Resource";
  }

  @Override
  protected NorvaVexObjectSearch<WebResource> createSearchPanelFactory()
  {
    PropertySearcher<WebResource> searcher = new PropertySearcher<WebResource>(WebResource.class)
    {
      // All searches list web resources ordered by RESOURCE_TYPE.
      protected ObjectQuery getBaseQuery()
      {
        return Query.select(WebResource.class).
          orderBy(WebResource.Properties.RESOURCE_TYPE);
      }
    };

    ObjectPropertySearch<WebResource> search = new ObjectPropertySearch<WebResource>(WebResource.class, searcher, new BasicEventList<WebResource>());
    return search;
  }

  @Override
  protected TableStateCentralArea<WebResource> createCentralArea()
  {
    // The list is created here, so refresh can reload it only after createCentralArea has run.
    logConfigs = new BasicEventList();
    logConfigs.addAll(PersistenceManager.getObjectList(WebResourceLogConfig.class, Query.select(WebResourceLogConfig.class).toString()));
    ColumnTableFormat format = new ColumnTableFormat();
    format.addColumn(new PropertyColumnFormat(WebResource.Properties.RESOURCE_TYPE));
    // System state choices come from SystemState.defaultEditableSystemStates, as in TaxCodeEditor.
    format.addColumn(new EditablePropertyColumnFormat(WebResource.Properties.SYSTEM_STATE).setCustomEditor(new AutoCompleteComboCellEditor(GlazedLists.eventList(SystemState.defaultEditableSystemStates.values()))));
    format.addColumn(new PropertyColumnFormat(WebResource.Properties.ACTUAL_CONTEXT));
    format.addColumn(new EditablePropertyColumnFormat(WebResource.Properties.SECURE));
    format.addColumn(new EditablePropertyColumnFormat(WebResource.Properties.IP_RESTRICTED));
    format.addColumn(new EditablePropertyColumnFormat(WebResource.Properties.WHITE_LIST));
    // The same logConfigs instance is handed to the combo editor, so refilling it on refresh
    // changes the choices without rebuilding the column. The column is relabelled "Log Level".
    format.addColumn(new EditablePropertyColumnFormat(WebResource.Properties.LOG_CONFIG).setCustomEditor(new AutoCompleteComboCellEditor(logConfigs,false)).setName("Log Level"));

    PersistentObjectTable<WebResource> table = new PersistentObjectTable<WebResource>(getObjectList(), format);

    return table;
  }

  @Override
  protected Class<WebResource> getDisplayingType()
  {
    return WebResource.class;
  }

  /**
   * Returning false stops this screen from adding or removing web resources; only existing rows
   * are edited.
   */
  @Override
  public boolean canCreateOrDelete()
  {
    return false;
  }

  @Override
  public void refresh()
  {
    // Replaces the contents of the existing list rather than assigning a new one, keeping the
    // combo editor's reference valid. This runs before super.refresh.
    GlazedListUtils.setAsList(logConfigs, PersistenceManager.getObjectList(WebResourceLogConfig.class, Query.select(WebResourceLogConfig.class).toString()));
    super.refresh();
  }
}
