/*
 * Maps a condition type to a new, empty editing panel for that type. Each call builds a fresh
 * panel, and only the seven listed types are handled.
 */
package norvavex.screens.setup.configuration.workflow.condition;

import ordermate.database.workflow.action.condition.WorkflowConditionType;

class WorkflowConditionPanelFactory {
   WorkflowConditionEditingPanel getPanelFor(WorkflowConditionType type) {
      // A null or unlisted type matches no branch and ends in the exception, e.g. null gives
      // "Unknown WorkflowConditionType :null".
      if(WorkflowConditionType.Printed.equals(type)) {
         return new WorkflowPrintedConditionEditingPanel();
      } else if(WorkflowConditionType.KTS.equals(type)) {
         return new WorkflowKTSConditionEditingPanel();
      } else if(WorkflowConditionType.Time.equals(type)) {
         return new WorkflowTimeConditionEditingPanel();
      } else if(WorkflowConditionType.Contains.equals(type)) {
         return new WorkflowContainsConditionEditingPanel();
      } else if (WorkflowConditionType.TimeDue.equals(type)){
         return new WorkflowTimeDueConditionEditingPanel();
      } else if(WorkflowConditionType.Scanned.equals(type)) {
         return new WorkflowScannedConditionEditingPanel();
      } else if(WorkflowConditionType.TableGroup.equals(type)) {
         return new WorkflowTableGroupConditionEditingPanel();
      } else {
         throw new IllegalArgumentException("Unknown WorkflowConditionType :" + type);
      }
   }
}
