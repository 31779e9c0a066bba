/*
 * Collects the parts of one GLCodeLinkReport query and turns them into SQL through ObjectQuery in
 * build. The parts are selected expressions keyed by report property, a source table, joins, where
 * clauses and an optional union. Every setter returns the builder for chaining, and nothing runs
 * against the database here; the caller executes the returned string.
 */
package norvavex.screens.setup.configuration.accounting;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.maps.reports.GLCodeLinkReportMap;
import ordermate.reports.accounting.GLCodeLinkReport;

public class GLAccountQueryBuilder {
    /**
     * Keyed by property, so selecting the same property twice keeps only the last expression.
     * Because this is a HashMap, the column order in build follows hashing, not call order.
     */
    private Map<Property, String> selectors = new HashMap<>();
    private String fromTable;
    /**
     * Keyed by joined class, so joins keep the order of their first calls. Joining the same class
     * again replaces its property without moving it.
     */
    private Map<Class<? extends PersistentObject>, Property> leftJoins = new LinkedHashMap<>();
    /**
     * These are always emitted after all class-based joins, whatever order the calls came in.
     */
    private List<String> arbitraryJoins = new ArrayList<>();
    private List<String> wheres = new ArrayList<>();
    /**
     * Holds a single union; a second call replaces the first.
     */
    private String union = null;

    /**
     * The basic contract is:
     * <li>This class should not have any information about the business rules</li>
     * <li>This class builds up and provides the query for us, against ObjectQuery</li>
     * <li>Anything that is business rules should be done before, and provide wheres, selectors etc.</li>
     * <li>No parsing</li>
     */
    public GLAccountQueryBuilder() {
        // Every builder starts with these ten columns, and each query in GLAccountLinkQueries adds
        // the same three: export type, description and GL account. Statements joined by UNION
        // therefore have matching column counts. The ID uses the MySQL user-variable expression @m
        // := @m + 1, which numbers rows as they are produced.
        selectors.put(GLCodeLinkReport.Properties.ID, "@m := @m + 1");
        selectors.put(GLCodeLinkReport.Properties.MOD_COUNT, "0");
        selectors.put(GLCodeLinkReport.Properties.GL_TYPE, "NULL");
        selectors.put(GLCodeLinkReport.Properties.INVENTORY_GROUP, "NULL");
        selectors.put(GLCodeLinkReport.Properties.STOCK_AREA, "NULL");
        selectors.put(GLCodeLinkReport.Properties.STOCK_GROUP, "NULL");
        selectors.put(GLCodeLinkReport.Properties.INVENTORY_CATEGORY, "NULL");
        selectors.put(GLCodeLinkReport.Properties.FINANCE_ACCOUNTING_GROUP, "NULL");
        selectors.put(GLCodeLinkReport.Properties.SALES_LOCATION, "NULL");
        selectors.put(GLCodeLinkReport.Properties.VOUCHER_LINK, "NULL");
    }

    public GLAccountQueryBuilder select(Property property, String value) {
        selectors.put(property, value);
        return this;
    }

    public GLAccountQueryBuilder from(String fromTable) {
        this.fromTable = fromTable;
        return this;
    }

    public GLAccountQueryBuilder join(Class<? extends PersistentObject> joinClass, Property joinProperty) {
        leftJoins.put(joinClass, joinProperty);
        return this;
    }

    public GLAccountQueryBuilder join(String arbitraryJoin) {
        arbitraryJoins.add(arbitraryJoin);
        return this;
    }

    public GLAccountQueryBuilder where(String where) {
        wheres.add(where);
        return this;
    }

    public GLAccountQueryBuilder union(String union) {
        this.union = union;
        return this;
    }

    public String build() {
        ObjectQuery query = new ObjectQuery();

        GLCodeLinkReportMap map = new GLCodeLinkReportMap();

        for (Map.Entry<Property, String> selector : selectors.entrySet()) {
            // Aliases each expression with the column name GLCodeLinkReportMap gives its property.
            query.selectFunc(selector.getValue() + " AS " + map.getColumn(selector.getKey()));
        }

        query.from(fromTable, null);

        for (Map.Entry<Class<? extends PersistentObject>, Property> join : leftJoins.entrySet()) {
            query.joinLeft(join.getKey(), join.getValue());
        }

        for (String join : arbitraryJoins) {
            query.joinFunction(join);
        }

        for (String where : wheres) {
            query.whereFunction(where);
        }

        if (union != null) {
            query.union(union);
        }

        // The trailing space keeps this string apart from whatever is concatenated after it, as
        // with UNION_STR.
        return query.toString() + " ";
    }
}
