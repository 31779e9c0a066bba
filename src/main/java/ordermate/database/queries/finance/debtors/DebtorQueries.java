package ordermate.database.queries.finance.debtors;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.implementation.CustomerDebtor;

/** Queries for debtors. */
public final class DebtorQueries {

    private DebtorQueries() {
    }

    /** Active debtors by name. */
    public static List<AbstractDebtor> getAllDebtors() {
        return PersistenceManager.getObjectList(AbstractDebtor.class, Query.select(AbstractDebtor.class).active(AbstractDebtor.class)
                .orderBy(AbstractDebtor.Properties.LABEL).toString());
    }

    /** Active debtors held by customers. */
    public static List<AbstractDebtor> getAllCustomerAccountDebtors() {
        List<AbstractDebtor> list = new ArrayList<AbstractDebtor>();
        for (AbstractDebtor d : getAllDebtors()) {
            if (d instanceof CustomerDebtor) list.add(d);
        }
        return list;
    }
}
