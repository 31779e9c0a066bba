package ordermate.database.queries.inventory;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

/** The trigger list query of the triggers screen. */
public final class TriggerQueries {

    private TriggerQueries() {
    }

    /** Every trigger except deleted ones: ID, name and type. */
    public static SelectQuery getAllTriggersExcluding() {
        SelectQuery query = SQL.createQuery("inventory_trigger");
        query.addSelectValue("inventory_trigger.ID");
        query.addSelectValue("inventory_trigger.name");
        query.addSelectValue("inventory_trigger.class_type AS Type");
        query.addWhere("inventory_trigger.system_state <> 'DELETED'");
        query.addOrderBy("inventory_trigger.name");
        return query;
    }
}
