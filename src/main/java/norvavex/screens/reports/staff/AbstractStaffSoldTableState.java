/*
 * Base table state for staff sold reports, pairing a lazily created search control supplied by a
 * subclass with a column table over the object list. Columns come from getDisplayableProperties
 * and getPropertyFormats. The formatted label column takes its heading from the subclass rather
 * than from the property. getSearchFactory and createSearchPanelFactory return the same cached
 * search, whose searcher and period signal other code reads.
 */
package norvavex.screens.reports.staff;

import au.com.ordermate.persistence.PropertiedObject;

import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.sales.staff.AbstractStaffSoldReport;
import ordermate.database.searchers.reports.sales.staff.AbstractStaffSoldReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;

public abstract class AbstractStaffSoldTableState<T extends AbstractStaffSoldReport> extends AbstractTableState<T>
{

    /**
     * Cached so that every factory call returns one instance. It is null until one of the factory
     * methods runs, so getPeriodSignal depends on that having happened.
     */
    private AbstractStaffSoldReportSearch<T> search;

    public AbstractStaffSoldTableState(String name, Permission permission, String description)
    {
        super(name, permission, description);
    }

    @Override
    protected TableStateCentralArea<T> createCentralArea()
    {

        // The format is built from overridable hooks, so subclasses change columns by overriding
        // those methods rather than this one.
        ColumnTableFormat<T> format = createTableFormat();
        PersistentObjectTable<T> table = new PersistentObjectTable<T>(getObjectList(), format);
        return table;
    }

    public AbstractStaffSoldReportSearcher<T> getSearcher()
    {
        return getSearchFactory().getSearcher();
    }

    @Override
    protected AbstractStaffSoldReportSearch<T> createSearchPanelFactory()
    {
        if (search == null)
        {
            search = createSearchControl();
        }
        return search;
    }

    public Signal getPeriodSignal()
    {
        return search.periodSignal;
    }

    @Override
    public AbstractStaffSoldReportSearch<T> getSearchFactory()
    {
        return createSearchPanelFactory();
    }

    protected boolean isFormattedLabel(PropertiedObject.Property p)
    {
        return AbstractStaffSoldReport.Properties.FORMATTED_LABEL.equals(p);
    }

    protected ColumnTableFormat<T> createTableFormat()
    {

        List<PropertiedObject.Property> props = getDisplayableProperties();
        Map<PropertiedObject.Property, Format> propFormats = getPropertyFormats();
        ColumnTableFormat<AbstractStaffSoldReport> tableFormat = new ColumnTableFormat<AbstractStaffSoldReport>();

        // One column per property, in list order; propFormats.get yields null for any property
        // without an entry.
        for (PropertiedObject.Property p : props)
        {
            if (isFormattedLabel(p))
            {
                tableFormat.addColumn(new PropertyColumnFormat(getStaffSoldReportColumnLabel(), p, propFormats.get(p)));
            }
            else
            {
                tableFormat.addColumn(new PropertyColumnFormat(p.getUserVisibleLabel(), p, propFormats.get(p)));
            }
        }
        // The format is built on the base report type and cast to T, which extends that type.
        return (ColumnTableFormat<T>) tableFormat;
    }

    /**
     * Empty by default, so columns get no format unless a subclass supplies one.
     */
    protected Map<PropertiedObject.Property, Format> getPropertyFormats()
    {
        Map<PropertiedObject.Property, Format> propFormats = new HashMap<PropertiedObject.Property, Format>();
        return propFormats;
    }

    /**
     * Default columns, in order: the formatted label, full name, quantity and total.
     */
    protected List<PropertiedObject.Property> getDisplayableProperties()
    {
        List<PropertiedObject.Property> props = new ArrayList<PropertiedObject.Property>();
        props.add(AbstractStaffSoldReport.Properties.FORMATTED_LABEL);
        props.add(AbstractStaffSoldReport.Properties.FULLNAME);
        props.add(AbstractStaffSoldReport.Properties.QUANTITY);
        props.add(AbstractStaffSoldReport.Properties.TOTAL);
        return props;
    }

    protected abstract AbstractStaffSoldReportSearch<T> createSearchControl();

    protected abstract String getStaffSoldReportColumnLabel();
}
