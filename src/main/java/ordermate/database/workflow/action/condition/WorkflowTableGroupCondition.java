package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.tables.TableGroup;

public class WorkflowTableGroupCondition extends WorkflowCondition {

    public static class Props extends WorkflowCondition.Props {
        @Column("fk_table_group") public Property<TableGroup> TABLE_GROUP;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<TableGroup> tableGroup;

    public TableGroup getTableGroup() {
        return tableGroup == null ? null : tableGroup.resolve();
    }

    public void setTableGroup(TableGroup v) {
        if (tableGroup == null) {
            tableGroup = new CachedFKReference<TableGroup>(TableGroup.class);
        }
        tableGroup.set(v);
        markChanged();
    }

    @Override
    public WorkflowConditionType getConditionType() {
        return WorkflowConditionType.TableGroup;
    }
}
