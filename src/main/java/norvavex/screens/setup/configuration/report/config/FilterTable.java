/*
 * Table of a report config's filters with two columns: the filter name shown read-only and the
 * search value editable in place. It starts from a new empty event list.
 */
package norvavex.screens.setup.configuration.report.config;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.config.report.ReportConfigFilter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

class FilterTable extends PersistentObjectTable<ReportConfigFilter>
{
   public FilterTable()
   {
      super(new BasicEventList<ReportConfigFilter>(), new ColumnTableFormat(new ColumnFormat[] {new PropertyColumnFormat(ReportConfigFilter.Properties.FILTER_NAME), new EditablePropertyColumnFormat(ReportConfigFilter.Properties.SEARCH_VALUE)}));
   }
}
