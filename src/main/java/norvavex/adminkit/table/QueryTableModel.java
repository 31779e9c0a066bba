package norvavex.adminkit.table;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.sql.queries.SelectQuery;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.RowSet;
import javax.sql.rowset.FilteredRowSet;
import javax.sql.rowset.Predicate;
import javax.sql.rowset.RowSetProvider;

import javax.swing.table.JTableHeader;

import ordermate.database.DBConnectionInterface;

/**
 * Table model whose rows come from running a select query (or a fixed SQL statement) on the
 * database connection; call update after changing the query to refresh the rows. Client filters
 * keep only the rows every one of them accepts. Clicking a column header of a query model orders
 * the query by that column, a second click reverses it.
 */
public class QueryTableModel extends DefaultResultSetTableModel {

    private SelectQuery query;
    private final String sql;
    private final DBConnectionInterface dc;
    private final List<Predicate> clientFilters = new ArrayList<>();
    private int sortColumn = -1;
    private boolean sortAscending = true;

    public QueryTableModel(SelectQuery selQuery, DBConnectionInterface dc, String idField, String[] dbColNames, String[] colDisplayNames) {
        super(idField, dbColNames, colDisplayNames);
        this.query = selQuery;
        this.sql = null;
        this.dc = dc;
    }

    public QueryTableModel(String selQuery, DBConnectionInterface dc, int idField, int[] colsToShow, String[] colDisplayNames) {
        super(idField, colsToShow, colDisplayNames);
        this.query = null;
        this.sql = selQuery;
        this.dc = dc;
    }

    public SelectQuery getQuery() {
        return query;
    }

    public void setQuery(SelectQuery selQuery) {
        query = selQuery;
    }

    public DBConnectionInterface getDBConnection() {
        return dc;
    }

    /**
     * Re-runs the query and replaces the rows; on an error the old rows stay and the error is logged.
     */
    public void update() {
        String statement = query != null ? query.toString() : sql;
        try {
            ResultSet rs = dc.executeQuery(statement);
            try {
                setData(clientFilters.isEmpty() ? rs : filtered(rs));
            } finally {
                dc.release(rs);
            }
        } catch (SQLException sqle) {
            OrderMateLog.LOG.error("SQL error updating SQL table : " + statement, sqle);
        }
    }

    /** A null filter is ignored. */
    public void addClientFilter(Predicate filter) {
        if (filter != null) {
            clientFilters.add(filter);
        }
    }

    public void clearClientFilters() {
        clientFilters.clear();
    }

    private ResultSet filtered(ResultSet rs) throws SQLException {
        FilteredRowSet rows = RowSetProvider.newFactory().createFilteredRowSet();
        rows.populate(rs);
        final List<Predicate> filters = new ArrayList<>(clientFilters);
        rows.setFilter(new Predicate() {
            public boolean evaluate(RowSet row) {
                for (Predicate filter : filters) {
                    if (!filter.evaluate(row)) {
                        return false;
                    }
                }
                return true;
            }

            public boolean evaluate(Object value, int column) throws SQLException {
                for (Predicate filter : filters) {
                    if (!filter.evaluate(value, column)) {
                        return false;
                    }
                }
                return true;
            }

            public boolean evaluate(Object value, String columnName) throws SQLException {
                for (Predicate filter : filters) {
                    if (!filter.evaluate(value, columnName)) {
                        return false;
                    }
                }
                return true;
            }
        });
        rows.beforeFirst();
        return rows;
    }

    public void setTableHeader(JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTableHeader source = (JTableHeader) e.getSource();
                int viewColumn = source.columnAtPoint(e.getPoint());
                if (viewColumn >= 0 && source.getTable() != null) {
                    sortBy(source.getTable().convertColumnIndexToModel(viewColumn));
                }
            }
        });
    }

    private void sortBy(int column) {
        if (query == null || column < 0 || getDBColumnName(column) == null) {
            return;
        }
        sortAscending = column != sortColumn || !sortAscending;
        sortColumn = column;
        query.clearOrderBy();
        query.addOrderBy(getDBColumnName(column), sortAscending);
        update();
    }
}
