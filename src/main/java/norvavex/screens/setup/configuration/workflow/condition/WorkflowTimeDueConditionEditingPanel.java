/*
 * Editor for the time-due condition, which holds one signed number of seconds that cannot be bound
 * directly. It is split into two unbound editors, a minutes spinner and a Before/After combo.
 * setObject converts the stored seconds into those two, and saveObject joins them back before the
 * base save. The two controls exist only after the base constructor has run createTypeEditor.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import norvavex.adminkit.NorvaVexAdminGuiUtils;

import ordermate.database.workflow.action.condition.WorkflowConditionType;
import ordermate.database.workflow.action.condition.WorkflowTimeDueCondition;
import ordermate.gui.FieldPanelBuilder;

public class WorkflowTimeDueConditionEditingPanel extends WorkflowConditionEditingPanel<WorkflowTimeDueCondition> {
   /**
    * Neither control is bound, so their values reach the condition only through saveObject.
    */
   JComboBox signComboBox;
   JSpinner timeBeforeSpinner;

   /**
    * The order matters: Before is index 0, the default picked in createTypeEditor.
    */
   private static enum WhenDue {
      Before, After;
   }

   @Override
   public WorkflowConditionType getConditionType() {
      return WorkflowConditionType.TimeDue;
   }

   @Override
   protected void createTypeEditor(FieldPanelBuilder builder) {
      timeBeforeSpinner = new JSpinner();
      timeBeforeSpinner.setName("timeBeforeSpinner");
      NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(timeBeforeSpinner);
      // Starts at 10 minutes, with no upper limit, a minimum of 0 and half-minute steps; the sign
      // is carried by the combo, not by a negative number.
      timeBeforeSpinner.setModel(new SpinnerNumberModel(10d, 0d, null, 0.5d));

      signComboBox = new JComboBox();
      signComboBox.setName("signComboBox");
      EventComboBoxModel signModel = new EventComboBoxModel<WhenDue>(GlazedLists.eventListOf(WhenDue.values()));
      signComboBox.setModel(signModel);
      signComboBox.setSelectedIndex(0);
      builder.addRow("Time (minutes)", timeBeforeSpinner
      		, "The number of seconds since the workflow was created");
      builder.addRow("Before/After Due Time", signComboBox
      		, "Whether to run before or after the Due Time");
   }

   @Override
   public void setObject(WorkflowTimeDueCondition object) {
      object.getLabel();
      super.setObject(object);
      // stored in seconds; a negative value means after the due time
      int timeBefore = object.getTimeBefore();
      WhenDue o = object.getTimeBefore() < 0 ? WhenDue.After : WhenDue.Before;
      signComboBox.setSelectedItem(o);

      // Dividing by 60.0 rather than 60 keeps fractions, so 630 seconds shows as 10.5 and not 10.
      timeBeforeSpinner.setValue(Math.abs(timeBefore / 60.));
   }


   @Override
   public void saveObject() {
      WorkflowTimeDueCondition workflowCond = super.getObject();
      // After maps to -1 and Before to +1, giving the sign that setObject reads back.
      int sign = ((WhenDue) signComboBox.getSelectedItem()).equals(WhenDue.After) ? -1 : 1;
      // Example: 1.5 minutes After gives 1.5 * 60 * -1 = -90. Floor rounds down, so a fractional
      // After value such as -0.6 becomes -1.
      workflowCond.setTimeBefore((int) Math.floor(((Number) timeBeforeSpinner.getValue()).doubleValue() * 60 * sign));
      super.saveObject();
   }
}
