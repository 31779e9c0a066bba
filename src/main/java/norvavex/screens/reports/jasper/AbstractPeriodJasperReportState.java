/*
 * Adds a date picker to a Jasper report screen and keeps the report title in step with the chosen
 * date. The toolbar factory it returns builds the picker only when the base state asks for the
 * toolbar during its first init. The picker is a combo over getDateList, tied to a fixed-range
 * filter on the subclass's searcher and given a RefreshAction on this state. On each refresh the
 * title is rebuilt from the filter's start date and the combo's list is reloaded in place, and
 * only then does the base refresh load the report.
 */
package norvavex.screens.reports.jasper;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.util.OffsetFunction;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import ordermate.OrderMate;
import ordermate.database.searchers.reports.DateSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.dynamicjasper.reportbuilder.DynamicReportProvider;

public abstract class AbstractPeriodJasperReportState<T extends PersistentObjectI, S extends DateSearcher<T>> extends JasperReportState {

    private EventList dates;
    /**
     * Same object as the base class's provider, kept here with its dynamic type so refresh can
     * reach its builder to set the title.
     */
    private final DynamicReportProvider reportProvider;

    public AbstractPeriodJasperReportState(DynamicReportProvider reportBuilder, String stateName, Permission permission, String description) {
        super(reportBuilder, stateName, permission, description);
        this.reportProvider = reportBuilder;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public JasperToolbarFactory createJasperToolbarFactory() {
        // The panel is built only when the toolbar is created, not here, because this method runs
        // from the base constructor before this class's fields are assigned.
        return new JasperToolbarFactory() {
            @Override
            protected JPanel getCustomReportControlPanel() {
                return createCustomReportControlPanel(new JPanel());
            }
        };
    }

    protected JPanel createCustomReportControlPanel(JPanel panel) {

        FixedRangeSearchFilter filter = new FixedRangeSearchFilter((IRangedQuerySearchFilter) getSearcher().getTradingDayDateRangeFilter(), getDateOffset());
        RefreshAction refresh = new RefreshAction(this);

        // The combo works on a copy held in the dates field, so refresh can swap its contents
        // without rebuilding the combo.
        dates = GlazedLists.eventList(new ArrayList(getDateList()));
        ComboSearchField field = new ComboSearchField(getComboLabel(), filter, false, refresh, dates, constructFormatter());
        panel.add(field.getJLabelForComponent());
        panel.add(field.getGuiComponent());

        return panel;
    }

    protected String getComboLabel() {
        return getLabel();
    }

    @Override
    public void refresh() {
        Date date = getSearcher().getTradingDayDateRangeFilter().getStart();
        String dateString = date != null ? constructFormatter().format(date) : null;
        try {
            // With no start date the title reads the name followed by No Date Set. A builder
            // failure is logged and the refresh stops here, so neither the date list nor the
            // report is reloaded.
            this.reportProvider.getBuilder().setTitle(getName() + " " + (dateString != null ? dateString : "No Date Set"));
        } catch (BuilderException ex) {
            OrderMate.LOG.warn("Exception caught setting the date on the report.", ex);
            return;
        }
        GlazedListUtils.setAsList(dates, new ArrayList(getDateList()));
        super.refresh();
    }

    protected abstract OffsetFunction getDateOffset();

    protected abstract S getSearcher();

    protected abstract String getLabel();

    protected abstract List getDateList();

    protected abstract Format constructFormatter();
}
