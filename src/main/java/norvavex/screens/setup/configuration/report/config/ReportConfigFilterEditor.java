/*
 * Table editor over the filters of a report config, shown through FilterTable. Rows come from the
 * config's own filter list. Creating returns null, and adding or removing leaves the config
 * untouched, so only the search values of existing filters get edited.
 */
package norvavex.screens.setup.configuration.report.config;

import java.util.Collection;

import norvavex.components.table.TableListObjectEditor;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigFilter;

public class ReportConfigFilterEditor extends TableListObjectEditor<ReportConfig, ReportConfigFilter>
{
   public ReportConfigFilterEditor()
   {
      super(new FilterTable(), false);
   }

   @Override
   public ReportConfigFilter createNewObject()
   {
      return null; //not supported
   }

   @Override
   public void addObjectToParent(ReportConfigFilter toAdd)
   {
   }

   @Override
   public void removeObjectFromParent(ReportConfigFilter toRemove)
   {
   }

   @Override
   public Collection<ReportConfigFilter> getParentList()
   {
      return getObject().getFilters();
   }
}
