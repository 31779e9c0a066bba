/*
 * Lets a report's series be edited as rows of a table whose eleven columns are all editable series
 * properties, from label and ordering through to top and bottom margins. The table starts on an
 * empty event list. Creating, adding, removing and listing series are all routed through the
 * report returned by getObject(), so a report must be set on the editor before any of these run.
 */
package norvavex.screens.setup.configuration.report.custom;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.CustomReportSeries;
import ordermate.reports.table.ColumnFormat;

class CustomReportSeriesEditor extends TableListObjectEditor<CustomReport, CustomReportSeries>
{

	public CustomReportSeriesEditor()
	{
		super(new PersistentObjectTable<CustomReportSeries>(new BasicEventList<CustomReportSeries>(),
				new ColumnTableFormat(
					new ColumnFormat[] {
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.LABEL),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.ORDERING),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.GROUPING),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.LIMIT),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.SEQUENCE),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.SHOW_AVERAGE),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.SHOW_TOTAL),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.SHOW_TITLE),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.INVERTED_TABLE),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.TOP_MARGIN),
						new EditablePropertyColumnFormat(CustomReportSeries.Properties.BOTTOM_MARGIN)
					}))
			, true);
	}

	@Override
	public CustomReportSeries createNewObject()
	{
		// The currently edited report is passed to the new series' constructor.
		return new CustomReportSeries(getObject());
	}

	@Override
	public void addObjectToParent(CustomReportSeries toAdd)
	{
		// Adding and removing change the report's own series collection, which getParentList
		// returns.
		getObject().addSeries(toAdd);
	}

	@Override
	public void removeObjectFromParent(CustomReportSeries toRemove)
	{
		getObject().removeSeries(toRemove);
	}

	@Override
	public Collection<CustomReportSeries> getParentList()
	{
		return getObject().getSeries();
	}
}
