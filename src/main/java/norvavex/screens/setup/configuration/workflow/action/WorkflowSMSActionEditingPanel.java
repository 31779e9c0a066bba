/*
 * Editing panel for SMS actions. It has a single message text area bound to MESSAGE, with no
 * validator, placed in a scroll pane.
 */
package norvavex.screens.setup.configuration.workflow.action;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ordermate.database.workflow.action.WorkflowSMSAction;
import ordermate.gui.FieldPanelBuilder;

public class WorkflowSMSActionEditingPanel extends WorkflowActionEditingPanel<WorkflowSMSAction> {

    private JTextArea messageArea;

    @Override
    protected void addToFieldPanel(FieldPanelBuilder builder) {
         messageArea = setupTextArea(WorkflowSMSAction.Properties.MESSAGE,30,3,null);
        builder.addRow("Message", new JScrollPane(messageArea));
    }
}
