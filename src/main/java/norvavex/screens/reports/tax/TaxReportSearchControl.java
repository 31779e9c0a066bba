/*
 * Search control for the tax table. It offers one trading-day date range field that feeds the
 * searcher's trading-day filter. A refresh reads the field, runs the searcher and replaces the
 * whole result list with the new results. The field is only created in createSearchPanel, so
 * resetSearch and doRefresh assume that method has already run.
 */
package norvavex.screens.reports.tax;

import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.search.AbstractObjectSearch;

import ordermate.database.reports.tax.TaxCodeReportItem;
import ordermate.database.reports.tax.TaxCodeReportSearcher;
import ordermate.gui.FieldPanelBuilder;

import org.apache.commons.lang.NotImplementedException;

public class TaxReportSearchControl extends AbstractObjectSearch<TaxCodeReportItem>
{
    private DateRangeSearchField dateRangePanel;
    private TaxCodeReportSearcher searcher;

    public TaxReportSearchControl(TaxCodeReportSearcher searcher, EventList<TaxCodeReportItem> dataList)
    {
        super(dataList);
        this.searcher = searcher;
    }

    @Override
    public void resetSearch()
    {
        // Assumes createSearchPanel has already created the field.
        dateRangePanel.reset();
    }

    @Override
    public JPanel createSearchPanel()
    {
        RefreshAction refresh = new RefreshAction(this);
        // The range starts three months back by default. Changing it triggers a refresh of this
        // control.
        dateRangePanel = new DateRangeSearchField("", searcher.getTradingDayDateRangeFilter(),
                DateTimeUtils.getThreeMonthsAgoCal().getTime(), refresh);

        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Trading Day Range", dateRangePanel.getGuiComponent());
        return builder.getPanel();

    }

    @Override
    public void reaquireSearchOptions()
    {
    }

    @Override
    public void doRefresh()
    {
        dateRangePanel.getSearchProperty(); //force query update

        // The old results are cleared first, so the list holds only the latest search rather than
        // adding to it.
        clearObjectList();
        copyIntoObjectList(searcher.search());
    }

    @Override
    public void addToSearchPanel(JComponent comp)
    {
        throw new NotImplementedException("This has not been implemented for this class");
    }
}
