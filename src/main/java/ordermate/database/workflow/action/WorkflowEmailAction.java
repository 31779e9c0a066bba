package ordermate.database.workflow.action;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class WorkflowEmailAction extends WorkflowAction {

    public static class Props extends WorkflowAction.Props {
        public Property<String> MESSAGE;
    }

    public static final Props Properties = new Props();

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String v) {
        message = v;
        markChanged();
    }

    @Override
    public WorkflowActionType getActionType() {
        return WorkflowActionType.Email;
    }
}
