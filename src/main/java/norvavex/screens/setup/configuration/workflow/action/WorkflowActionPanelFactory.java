/*
 * Returns a new editing panel for an action type, one for each of Print, SMS, Email and KTSState.
 * Any other value raises IllegalArgumentException. Calling equals on the constants means a null
 * type also reaches the exception.
 */
package norvavex.screens.setup.configuration.workflow.action;

import ordermate.database.workflow.action.WorkflowActionType;

public class WorkflowActionPanelFactory {

    public WorkflowActionEditingPanel getPanelFor(WorkflowActionType type ) {

        if ( WorkflowActionType.Print.equals(type))
            return new WorkflowPrintActionEditingPanel();

        if ( WorkflowActionType.SMS.equals(type))
            return new WorkflowSMSActionEditingPanel();

        if ( WorkflowActionType.Email.equals(type))
            return new WorkflowEmailActionEditingPanel();

        if ( WorkflowActionType.KTSState.equals(type))
            return new WorkflowKTSStateActionEditingPanel();

        throw new IllegalArgumentException("Do not know WorkflowActionType:" + type);

    }

}
