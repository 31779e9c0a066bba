/*
 * Lets the sub-reports of a custom report be managed in a table showing title, grouping, default
 * period and sequence. New rows are created with the edited report as their parent. Add, remove
 * and list go through that report's sub-report collection. Double-clicking a row opens a full
 * CustomReportEditor for that sub-report in a modal dialog, so its own columns, series and nested
 * sub-reports can be edited.
 */
package norvavex.screens.setup.configuration.report.custom;

import ca.odell.glazedlists.BasicEventList;

import java.util.Collection;

import norvavex.components.EditorDialog;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableListObjectEditor;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CustomReportSubReportEditor extends TableListObjectEditor<CustomReport, CustomReport>
{
    public CustomReportSubReportEditor()
    {
        super(new PersistentObjectTable<CustomReport>(new BasicEventList<CustomReport>(),
                new ColumnTableFormat(new ColumnFormat[]
                {
                    new PropertyColumnFormat(CustomReport.Properties.TITLE),
                    new PropertyColumnFormat(CustomReport.Properties.GROUPING),
                    new PropertyColumnFormat(CustomReport.Properties.DEFAULT_PERIOD),
                    new PropertyColumnFormat(CustomReport.Properties.SEQUENCE)
                }
        )));
        // The handler is found by the name given as a string, so gotDoubleClick must keep that
        // name and stay public.
        getObjectTable().objectDoubleClicked().connect(this, "gotDoubleClick");
    }

    @Override
    public CustomReport createNewObject()
    {
        // Passing the edited report as parent is what makes the new report a sub-report.
        CustomReport subReport = new CustomReport("New SubReport", getObject());
        return subReport;
    }

    public void gotDoubleClick(Object value)
    {
        // Show fully functional custom report editor
        final CustomReportEditor editor = new CustomReportEditor();
        if (editor != null)
        {
            // The double-clicked value is cast to CustomReport, since the table holds only
            // sub-reports.
            CustomReport subReport = (CustomReport) value;
            editor.setObject(subReport);
            EditorDialog dialog = new EditorDialog(editor);
            // For a parent titled "Sales" this header reads "SUB-REPORT of Sales : New SubReport".
            dialog.setHeaderText("SUB-REPORT of " + getObject().getTitle() + " : " + subReport.getTitle());
            // The editor writes its state back to the sub-report only when doModal returns true.
            if (dialog.doModal())
            {
                editor.saveObject();
            }
        }
    }

    @Override
    public void addObjectToParent(CustomReport toAdd)
    {
        getObject().addSubReport(toAdd);
    }

    @Override
    public void removeObjectFromParent(CustomReport subReport)
    {
        getObject().removeSubReport(subReport);
    }

    @Override
    public Collection<CustomReport> getParentList()
    {
        return getObject().getSubReports();
    }
}
