/*
 * Base Swing editor for one workflow condition, with one concrete subclass per condition type. The
 * constructor switches the inherited bindings to two-way mode, then lays out a description label,
 * a logical-not check box and the subclass's own rows in a FieldPanelBuilder. Subclasses add their
 * rows through createTypeEditor, which runs inside this constructor, before the subclass's own
 * field initialisers.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.workflow.action.condition.WorkflowCondition;
import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;

abstract class WorkflowConditionEditingPanel<T extends WorkflowCondition> extends AbstractObjectEditor<T> {
   private JCheckBox logicalNotCheck;
   private JLabel descriptiveLabel;

   /**
    * Because createTypeEditor runs during this super constructor, subclass fields it assigns must
    * not carry initialisers, or those would run afterwards and overwrite the built components.
    */
   WorkflowConditionEditingPanel() {
      // The strategy is set before setupComponents creates the bound editors, so edits in them
      // flow back into the condition.
      this.getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
      this.setupComponents();
   }

   public void setObject(T object) {
      super.setObject(object);
      // The description is plain text, not a binding, so it is refreshed by hand on every new
      // object.
      this.descriptiveLabel.setText(object.getLabel());
   }

   private void setupComponents() {
      this.logicalNotCheck = this.setupCheckBox(WorkflowCondition.Properties.LOGICAL_NOT);
      this.descriptiveLabel = new JLabel();
      FieldPanelBuilder builder = new FieldPanelBuilder();

      builder.addRow("Description", this.descriptiveLabel);
      builder.addRow("Logical Not", this.logicalNotCheck);
      this.createTypeEditor(builder);

      this.add(builder.getPanel());
   }

   public abstract WorkflowConditionType getConditionType();

   protected abstract void createTypeEditor(FieldPanelBuilder builder);
}
