/*
 * Wraps a Swing table model as a report provider. Each constructor stores the model, a column list
 * and a column format, then passes the columns and format straight to its own
 * TableModelReportBuilder. Later, getReport asks that builder for the report layout. getDataSource
 * reads the rows from the same table model, so the layout is fixed when the provider is built,
 * while the rows are read whenever a data source is requested.
 */
package norvavex.screens.reports.jasper.reportprovider.impl;

import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.BuilderException;

import java.util.List;

import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.jasper.TableModelReportBuilder;

import ordermate.reports.dynamicjasper.ReportBuilder;
import ordermate.reports.dynamicjasper.reportbuilder.AbstractReportProvider;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnModelExt;

public class TableModelReportProvider extends AbstractReportProvider {

    private final TableModel tableModel;

    private final List columnModel;

    private final ColumnTableFormat columnFormat;

    private final TableModelReportBuilder builder = new TableModelReportBuilder();

    public TableModelReportProvider(TableModel model, TableColumnModelExt colModel, ColumnTableFormat format) throws BuilderException {
        // Passing true to getColumns asks the extended column model for hidden columns as well, so
        // hidden columns still reach the report builder.
        this(model, colModel.getColumns(true), format);
    }

    public TableModelReportProvider(TableModel model, List colModelList, ColumnTableFormat format) throws BuilderException {
        this.tableModel = model;
        this.columnModel = colModelList;
        this.columnFormat = format;
        // initBuilder runs last because it reads columnModel and columnFormat; a subclass override
        // runs before that subclass's own fields are initialised.
        initBuilder();
    }

    protected void initBuilder() throws BuilderException {
        this.builder.addReportColumns(this.columnModel, this.columnFormat);
    }

    public TableModelReportProvider(JXTable table, ColumnTableFormat format) throws BuilderException {
        // Same as the column-model constructor, but takes the model and the columns (hidden ones
        // included) from the JXTable itself.
        this(table.getModel(), table.getColumns(true), format);
    }

    public JRRewindableDataSource getDataSource() {
        // A model with zero rows gets a JREmptyDataSource instead of a table-model source; any
        // positive row count wraps the live model.
        if (this.tableModel.getRowCount() > 0) {
            return new JRTableModelDataSource(this.tableModel);
        } else {
            return new JREmptyDataSource();
        }
    }

    public DynamicReport getReport() throws BuilderException {
        return getBuilder().buildJasperReport();
    }

    public final ReportBuilder getBuilder() {
        return builder;
    }

    @Override
    protected String getAdditionalFooterText() {
        return null;
    }
}
