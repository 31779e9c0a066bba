/*
 * Defines a table screen that lists web resource log configurations, with columns for log level,
 * enabled flag and request and response log strategies. Its search panel loads every log config,
 * sorted by ID, into the shared object list that the table displays. It extends the non-editable
 * table state and passes no permission.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.webresource.WebResourceLogConfig;
import ordermate.reports.table.PropertyColumnFormat;

public class WebResourceLogConfigState extends AbstractTableState<WebResourceLogConfig>
{
  public WebResourceLogConfigState()
  {
    super("Log Levels", null, "Web Resource Log Levels");
  }

  @Override
  protected TableStateCentralArea<WebResourceLogConfig> createCentralArea()
  {
    // Columns are added one by one, and the table shows them in this order.
    ColumnTableFormat format = new ColumnTableFormat();
    format.addColumn(new PropertyColumnFormat(WebResourceLogConfig.Properties.LOG_LEVEL));
    format.addColumn(new PropertyColumnFormat(WebResourceLogConfig.Properties.ENABLED));
    format.addColumn(new PropertyColumnFormat(WebResourceLogConfig.Properties.REQUEST_LOG_STRATEGY));
    format.addColumn(new PropertyColumnFormat(WebResourceLogConfig.Properties.RESPONSE_LOG_STRATEGY));

    // getObjectList is the same list the search panel fills, so search results appear in this
    // table.
    PersistentObjectTable<WebResourceLogConfig> table = new PersistentObjectTable<WebResourceLogConfig>(getObjectList(), format);

    return table;
  }

  /**
   * Builds the search panel whose results feed getObjectList.
   */
  @Override
  protected NorvaVexObjectSearch<WebResourceLogConfig> createSearchPanelFactory()
  {
    PropertySearcher<WebResourceLogConfig> searcher = new PropertySearcher<WebResourceLogConfig>(WebResourceLogConfig.class)
    {
      // Base query for every search: all WebResourceLogConfig rows, ordered by ID so rows appear
      // in a stable order.
      protected ObjectQuery getBaseQuery()
      {
        return Query.select(WebResourceLogConfig.class).
          orderBy(WebResourceLogConfig.Properties.ID);
      }
    };

    // Starts from a new empty BasicEventList, which holds no results until a search runs.
    ObjectPropertySearch<WebResourceLogConfig> search = new ObjectPropertySearch<WebResourceLogConfig>(WebResourceLogConfig.class, searcher, new BasicEventList<WebResourceLogConfig>());
    return search;
  }

  @Override
  protected Class<WebResourceLogConfig> getDisplayingType()
  {
    return WebResourceLogConfig.class;
  }
}
