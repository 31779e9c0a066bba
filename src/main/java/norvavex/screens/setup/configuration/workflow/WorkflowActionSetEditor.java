/*
 * Edits one workflow action set's label and optional flag, and opens modal table editors for its
 * conditions and actions. Every edit goes through gotObjectEdited, whether it comes from the bound
 * fields through the objectEdited signal or from an accepted dialog. That method saves the set and
 * its children and then rebuilds the read-only HTML description from a reacquired copy. The
 * controls stay disabled until a non-null action set is loaded.
 */
package norvavex.screens.setup.configuration.workflow;

import au.com.ordermate.persistence.PersistenceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLEditorKit;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.AbstractObjectEditor;
import norvavex.components.EditorDialog;
import norvavex.screens.setup.configuration.workflow.action.WorkflowActionTable;
import norvavex.screens.setup.configuration.workflow.condition.WorkflowConditionTable;

import ordermate.database.workflow.action.WorkflowActionSet;
import ordermate.gui.FieldPanelBuilder;

class WorkflowActionSetEditor extends AbstractObjectEditor<WorkflowActionSet> implements ActionListener {
  private JEditorPane descriptionArea;
  private JButton setupConditionsButton;
  private JButton setupActionsButton;
  private JTextComponent labelComp;
  private JCheckBox optionalCheck;

  private BasicNorvaVexState state;

  WorkflowActionSetEditor(BasicNorvaVexState yourState) {
    setName("WorkflowActionSetEditor");
    state = yourState;
    // Connected by method name, so gotObjectEdited must stay public and keep that name.
    objectEdited.connect(this, "gotObjectEdited");
    setupComponents();
  }

  private void setupComponents() {
    labelComp = setupTextField(WorkflowActionSet.Properties.LABEL, 20);
    labelComp.setName("labelComp");
    optionalCheck = setupCheckBox(WorkflowActionSet.Properties.OPTIONAL);
    optionalCheck.setName("optionalCheck");
    descriptionArea = new JEditorPane();
    descriptionArea.setName("descriptionArea");
    // A null background makes the pane use its parent's background.
    descriptionArea.setBackground(null);
    descriptionArea.setEditorKit(new HTMLEditorKit());
    descriptionArea.setEditable(false);
    descriptionArea.setPreferredSize(new Dimension(300, 180));

    setupConditionsButton = new JButton("Edit Conditions");
    setupConditionsButton.setName("setupConditionsButton");
    setupConditionsButton.addActionListener(this);
    setupActionsButton = new JButton("Edit Actions");
    setupActionsButton.setName("setupActionsButton");
    setupActionsButton.addActionListener(this);

    // Disabled at first because no action set is loaded yet.
    setMainCompsEnabled(false);

    FieldPanelBuilder builder = new FieldPanelBuilder();
    builder.addRow("Label", labelComp, "The name of this Action Set, eg: 'Print to Staging'");
    builder.addRow("Optional", optionalCheck, "If unchecked, the workflow will not terminate until this action set is performed.");
    builder.addRow("If...", setupConditionsButton, "Starts a dialog to help the user set up conditions");
    builder.addRow("Then...", setupActionsButton, "Starts a dialog to help the user set up actions");
    builder.addRow("", new JScrollPane(descriptionArea), "A verbal description of this Action Set");
    add(builder.getPanel());
  }

  private void setMainCompsEnabled(boolean enabled) {
    setupActionsButton.setEnabled(enabled);
    setupConditionsButton.setEnabled(enabled);
    labelComp.setEnabled(enabled);
    optionalCheck.setEnabled(enabled);
  }

  @Override
  public void setObject(WorkflowActionSet toEdit) {
    super.setObject(toEdit);
    boolean isNull = toEdit == null;
    setMainCompsEnabled(!isNull);
    updateDescription();
  }

  /**
   * Edits the current set's conditions in a modal dialog; it saves only when the dialog returns
   * true and OK was clicked, and otherwise nothing is saved here.
   */
  private void setupConditions() {
    WorkflowConditionTable editor = new WorkflowConditionTable();
    editor.setObject(getObject());
    EditorDialog dialog = new EditorDialog(editor);
    if (dialog.doModal() && dialog.getOkClicked()) {
      editor.saveObject();
      gotObjectEdited();
    }
  }

  private void setupActions() {
    WorkflowActionTable editor = new WorkflowActionTable();
    editor.setObject(getObject());
    EditorDialog dialog = new EditorDialog(editor);
    if (dialog.doModal() && dialog.getOkClicked()) {
      editor.saveObject();
      gotObjectEdited();
    }
  }

  /**
   * Requires a current object, because saveChild is called on it directly after the editor's own
   * save.
   */
  public void gotObjectEdited() {
    saveObject();
    getObject().saveChild();
    updateDescription();
  }

  private void updateDescription() {
    WorkflowActionSet object = getObject();
    // Renders the reacquired copy's toString rather than the in-memory object held by the editor.
    if (object != null) object = PersistenceManager.reacquire(object);
    descriptionArea.setText(object == null ? "" : object.toString());
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == setupConditionsButton) setupConditions();
    else if (source == setupActionsButton) setupActions();
  }
}
