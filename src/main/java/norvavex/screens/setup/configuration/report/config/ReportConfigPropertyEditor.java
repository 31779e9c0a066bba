/*
 * Table editor over the properties of a report config, shown through PropertyTable. Rows come from
 * the config's own property list. Creating yields null, and adding or removing leaves the config
 * untouched, so only the values of existing properties get edited.
 */
package norvavex.screens.setup.configuration.report.config;

import java.util.Collection;

import norvavex.components.table.TableListObjectEditor;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportProperty;

public class ReportConfigPropertyEditor extends TableListObjectEditor<ReportConfig, ReportProperty>
{
   public ReportConfigPropertyEditor()
   {
      super(new PropertyTable(), false);
   }

   @Override
   public ReportProperty createNewObject()
   {
      return null; //not supported
   }

   @Override
   public void addObjectToParent(ReportProperty toAdd)
   {
   }

   @Override
   public void removeObjectFromParent(ReportProperty toRemove)
   {
   }

   @Override
   public Collection<ReportProperty> getParentList()
   {
      return getObject().getReportProperties();
   }
}
