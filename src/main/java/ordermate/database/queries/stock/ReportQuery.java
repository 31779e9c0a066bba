package ordermate.database.queries.stock;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

/** A report's select query, handed to table models as SQL text. */
public class ReportQuery {

    private final SelectQuery query;

    public ReportQuery(SelectQuery query) {
        this.query = query;
    }

    public String getSQL() {
        return query.toString();
    }

    public SelectQuery getSelectQuery() {
        return query;
    }
}
