package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.sales.Account;
import ordermate.database.tables.TableGroup;

public class TableGroupTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        @Column("fk_table_group")
        public Property<TableGroup> TABLE_GROUP;
    }

    public static final Props Properties = new Props();

    private final CachedFKReference<TableGroup> tableGroup = new CachedFKReference<>(TableGroup.class);

    public TableGroup getTableGroup() {
        return tableGroup.resolve();
    }

    public void setTableGroup(TableGroup tableGroup) {
        this.tableGroup.set(tableGroup);
        markChanged();
    }

    public static final Types TYPE = Types.TABLE_GROUP_TYPE;

    public Types getDiscriminatorType() {
        return TYPE;
    }

    /** Active for accounts at a table of the group. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        Account account = context.getAccount();
        if (account == null || getTableGroup() == null || !account.getProperties().hasProperty("tableGroup")) {
            return false;
        }
        return getTableGroup().equals(PropsHelper.getPropertyValue(account, account.getProperties().getProperty("tableGroup")));
    }
}
