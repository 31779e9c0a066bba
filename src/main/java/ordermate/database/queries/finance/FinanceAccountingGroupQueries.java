package ordermate.database.queries.finance;

import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.finance.FinanceAccountingGroup;

/** Queries for the accounting groups of payment types. */
public final class FinanceAccountingGroupQueries {

    private FinanceAccountingGroupQueries() {
    }

    /** All groups by name. */
    public static List<FinanceAccountingGroup> getAccoutingGroups() {
        return PersistenceManager.getObjectList(FinanceAccountingGroup.class, Query.select(FinanceAccountingGroup.class)
                .orderBy(FinanceAccountingGroup.Properties.LABEL).toString());
    }
}
