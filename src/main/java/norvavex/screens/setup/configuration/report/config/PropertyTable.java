/*
 * Table of a report config's properties with two columns: the property key shown read-only and its
 * value editable in place. It starts from a new empty event list.
 */
package norvavex.screens.setup.configuration.report.config;

import ca.odell.glazedlists.BasicEventList;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.config.report.ReportProperty;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

class PropertyTable extends PersistentObjectTable<ReportProperty>
{
   public PropertyTable()
   {
      super(new BasicEventList<ReportProperty>(), new ColumnTableFormat(new ColumnFormat[] {new PropertyColumnFormat(ReportProperty.Properties.PROP), new EditablePropertyColumnFormat(ReportProperty.Properties.VALUE)}));
   }
}
