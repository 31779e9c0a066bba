package ordermate.database.reports;

import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;
import ar.com.fdvs.dj.domain.DJCalculation;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordermate.database.users.User;
import ordermate.reports.dynamicjasper.OrderMateOmorphosReportStyle;
import ordermate.reports.dynamicjasper.ReportBuilder;
import ordermate.reports.dynamicjasper.reportbuilder.AbstractReportProvider;

import ar.com.fdvs.dj.domain.builders.BuilderException;

/**
 * A printable report of the rows a searcher finds: one column per given property, totals under
 * the money and quantity columns asked for.
 */
public class SearcherReportProvider<T> extends AbstractReportProvider {
    private final List<Property<?>> props = new ArrayList<Property<?>>();
    private final List<String> titles = new ArrayList<String>();
    private final List<String> patterns = new ArrayList<String>();
    private final List<Property<?>> totals = new ArrayList<Property<?>>();
    private ObjectQuerySearcher<T> searcher;
    private String title;
    private ReportBuilder builder;

    public SearcherReportProvider(ObjectQuerySearcher<T> searcher, String title) {
        this.searcher = searcher;
        this.title = title;
    }

    /** Adds a column; {@code total} puts a grand total under it. */
    public SearcherReportProvider<T> column(Property<?> prop, String columnTitle, boolean total) {
        return column(prop, columnTitle, total, null);
    }

    /** Adds a column shown with the given pattern (e.g. "HH:mm" for a time of day). */
    public SearcherReportProvider<T> column(Property<?> prop, String columnTitle, boolean total, String pattern) {
        patterns.add(pattern);
        props.add(prop);
        titles.add(columnTitle == null ? prop.getUserVisibleLabel() : columnTitle);
        if (total) {
            totals.add(prop);
        }
        builder = null;
        return this;
    }

    /** Drops the columns so a report can be laid out again. */
    protected void clearColumns() {
        props.clear();
        titles.clear();
        patterns.clear();
        totals.clear();
        builder = null;
    }

    public ObjectQuerySearcher<T> getSearcher() {
        return searcher;
    }

    public void setSearcher(ObjectQuerySearcher<T> searcher) {
        this.searcher = searcher;
    }

    public void setReportTitle(String title) {
        this.title = title;
        builder = null;
    }

    /** The user shown on the report. */
    public void setUser(User user) {
        addParam("OM_USER", user);
    }

    /** The rows printed. */
    protected Collection<?> getRows() {
        return searcher.search();
    }

    @Override
    public JRRewindableDataSource getDataSource() {
        return new JRBeanCollectionDataSource(getRows());
    }

    @Override
    public ReportBuilder getBuilder() throws BuilderException {
        if (builder == null) {
            builder = new ReportBuilder(new OrderMateOmorphosReportStyle()) {
                @Override
                public void setTitle(String newTitle) {
                    title = newTitle;
                    super.setTitle(newTitle);
                }
            };
            getParameters().putAll(builder.addBusinessLogoDetailHeaderAndFooterTemplate());
            builder.setTitle(title);
            for (int i = 0; i < props.size(); i++) {
                builder.addReportColumn(props.get(i), titles.get(i), patterns.get(i));
            }
            for (Property<?> p : totals) {
                PropertyColumn col = builder.getPropertyColumn(p);
                builder.addFooterCalculation(col, Number.class, DJCalculation.SUM);
            }
            builder.setUseGrandTotal(!totals.isEmpty());
        }
        return builder;
    }

    @Override
    protected DynamicReport getReport() throws BuilderException {
        return getBuilder().buildJasperReport();
    }

    @Override
    protected String getAdditionalFooterText() {
        return null;
    }
}
