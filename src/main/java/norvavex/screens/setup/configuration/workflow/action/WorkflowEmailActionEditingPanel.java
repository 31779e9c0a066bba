/*
 * Editing panel for email actions. It has a single message text area bound to MESSAGE, and a
 * not-empty validator checks that area.
 */
package norvavex.screens.setup.configuration.workflow.action;

import javax.swing.JTextArea;

import ordermate.database.workflow.action.WorkflowEmailAction;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class WorkflowEmailActionEditingPanel extends WorkflowActionEditingPanel<WorkflowEmailAction> {
    
    private JTextArea messageArea;

    @Override
    protected void addToFieldPanel(FieldPanelBuilder builder) {
         messageArea = setupTextArea( WorkflowEmailAction.Properties.MESSAGE, 20, 3, new NotEmptyValidator());
        builder.addRow("Message", messageArea);
    }
}
