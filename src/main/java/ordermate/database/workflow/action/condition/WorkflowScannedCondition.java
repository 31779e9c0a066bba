package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class WorkflowScannedCondition extends WorkflowCondition {

    public static class Props extends WorkflowCondition.Props {
        public Property<String> SCANNED_AT;
    }

    public static final Props Properties = new Props();

    private String scannedAt;

    public String getScannedAt() {
        return scannedAt;
    }

    public void setScannedAt(String v) {
        scannedAt = v;
        markChanged();
    }

    @Override
    public WorkflowConditionType getConditionType() {
        return WorkflowConditionType.Scanned;
    }
}
