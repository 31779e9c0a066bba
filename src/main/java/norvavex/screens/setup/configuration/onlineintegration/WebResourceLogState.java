/*
 * Lists logged web requests in a table and lets the user narrow them by creation date. Each row
 * shows the creation date and time, method, query string, remote host and remote address, and
 * WebResourceLogEditor is the editor used for a row. The search is built from two inner classes.
 * WebResourceLogSearcher owns a date-range filter on the creation date and starts from a query
 * over all logs. WebResourceLogSearch puts a date-range field on the search panel that is bound to
 * that same filter instance and runs this state's refresh action.
 */
package norvavex.screens.setup.configuration.onlineintegration;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;

import java.util.Date;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.misc.WebResourceLog;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class WebResourceLogState extends AbstractEditableTableState<WebResourceLog> {

    @Override
    protected ObjectEditor<WebResourceLog> createObjectEditor() {
        return new WebResourceLogEditor();
    }

    @Override
    public String getTypeName() {
        return "Web Requests";
    }

    @Override
    protected TableStateCentralArea<WebResourceLog> createCentralArea() {
        // Only the creation time column is given an explicit format (the SQL time format); the
        // other columns use their property's default formatting.
        final ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                new PropertyColumnFormat(WebResourceLog.Properties.CREATION_DATE),
                new PropertyColumnFormat(WebResourceLog.Properties.CREATION_TIME,
                        DateTimeUtils.getSQLTimeFormat()),
                new PropertyColumnFormat(WebResourceLog.Properties.HTTP_METHOD),
                new PropertyColumnFormat(WebResourceLog.Properties.QUERY_STRING),
                new PropertyColumnFormat(WebResourceLog.Properties.REMOTE_HOST),
                new PropertyColumnFormat(WebResourceLog.Properties.REMOTE_ADDRESS)
        });

        final PersistentObjectTable<WebResourceLog> table =
                new PersistentObjectTable<WebResourceLog>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<WebResourceLog> getDisplayingType() {
        return WebResourceLog.class;
    }

    @Override
    protected NorvaVexObjectSearch<WebResourceLog> createSearchPanelFactory() {
        return new WebResourceLogSearch();
    }

    /**
     * Declared as a non-static inner class so it can reach WebResourceLogState.this for the
     * refresh action.
     */
    class WebResourceLogSearch extends ObjectPropertySearch<WebResourceLog> {

        public WebResourceLogSearch() {
            super(WebResourceLog.class, new WebResourceLogSearcher(),
                    new BasicEventList());

            // The cast only holds because the constructor passed a WebResourceLogSearcher to
            // super, so getPropertySearcher returns that instance. As a result the field and the
            // searcher share one filter object. The range is seeded with the current date.
            DateRangeSearchField dateSearch = new DateRangeSearchField("Date Range",
                    (IRangedQuerySearchFilter) ((WebResourceLogSearcher) getPropertySearcher()).getDateRangeFilter(),
                    new Date(), WebResourceLogState.this.getRefreshAction());
            dateSearch.useFixedDates();
            addSearchField(dateSearch);
        }
    }

    /**
     * The filter is created along with the searcher and registered in its constructor, so
     * getDateRangeFilter hands out the very instance that narrows the query.
     */
    class WebResourceLogSearcher extends PropertySearcher<WebResourceLog> {

        private final DateRangeSearchFilter dateFilter =
                new DateRangeSearchFilter(WebResourceLog.Properties.CREATION_DATE,
                SQLDateType.DATE);

        public WebResourceLogSearcher() {
            super(WebResourceLog.class);
            addSearchFilter(dateFilter);
        }

        public DateRangeSearchFilter getDateRangeFilter() {
            return dateFilter;
        }

        /**
         * Starts from every web resource log; the registered date filter is what narrows the
         * result.
         */
        protected ObjectQuery getBaseQuery() {
            return Query.select(WebResourceLog.class);
        }
    }
}
