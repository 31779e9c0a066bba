/*
 * Table screen that lists tax totals per tax code. Its rows come from TaxReportSearchControl,
 * which fills the object list shown by the table. The searcher is created lazily, and the same
 * instance goes to the search control and to getSearcher callers, such as the report tab in
 * TaxReportCompositeState.
 */
package norvavex.screens.reports.tax;

import au.com.ordermate.search.control.DateRangePanel;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.text.NumberFormat;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.finance.tax.TaxCode;
import ordermate.database.reports.tax.TaxCodeReportItem;
import ordermate.database.reports.tax.TaxCodeReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class TaxReportState extends AbstractTableState<TaxCodeReportItem>
{
    PersistentObjectTable tablePanel;
    private TaxCodeReportSearcher searcher;
    private DateRangePanel dateRange;

    public TaxReportState()
    {
        super("Tax Report", AllPermissions.ACCESS_SALES_REPORT, "View sales and tax reports.");
    }

    @Override
    public TableStateCentralArea<TaxCodeReportItem> createCentralArea()
    {
        // The columns show the tax code, then its description and its rate (both read from the
        // code), then the total amount.
        ColumnFormat[] columns = new ColumnFormat[]
                {
                        new PropertyColumnFormat(TaxCodeReportItem.Properties.TAX_CODE),
                        new PropertyAccessorColumnFormat(TaxCodeReportItem.Properties.TAX_CODE, TaxCode.Properties.DESCRIPTION),
                        new PropertyAccessorColumnFormat(TaxCodeReportItem.Properties.TAX_CODE, TaxCode.Properties.RATE, NumberFormat.getPercentInstance()),
                        new PropertyColumnFormat(TaxCodeReportItem.Properties.AMOUNT)
                };

        tablePanel = new PersistentObjectTable<TaxCodeReportItem>(getObjectList(), new ColumnTableFormat(columns));
        // The search panel sits above the table, so the date range is edited on the same tab.
        tablePanel.add(getSearchFactory().getSearchPanel(), BorderLayout.NORTH);
        return tablePanel;
    }

    @Override
    public Class<TaxCodeReportItem> getDisplayingType()
    {
        return TaxCodeReportItem.class;
    }

    @Override
    public NorvaVexObjectSearch<TaxCodeReportItem> createSearchPanelFactory()
    {
        // Called to make sure the searcher field is set, because the next line reads the field
        // directly.
        getSearcher();
        return new TaxReportSearchControl(searcher, new BasicEventList<TaxCodeReportItem>());
    }

    /**
     * Creates the searcher on first use, so every caller gets the same instance and sees the same
     * date filter.
     */
    public TaxCodeReportSearcher getSearcher()
    {
        if (searcher == null)
        {
            searcher = new TaxCodeReportSearcher();
        }

        return searcher;
    }
}
