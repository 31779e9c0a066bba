/*
 * Popup editor behind the workflow table's trigger column. It offers the shared list of possible
 * triggers and reads the current choice from the edited workflow's triggers. setParentList copies
 * the chosen set into a new ArrayList, assigns it to the workflow and saves the workflow at once.
 */
package norvavex.screens.setup.configuration.workflow;

import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.workflow.Workflow;

public class WorkflowTriggerLinkEditor extends ChooseListElementsObjectEditor
{

	public WorkflowTriggerLinkEditor(EventList possibleElements)
	{
		super(possibleElements);
	}

	@Override
	public void addObjectToParent(Object toAdd)
	{
		
	}

	@Override
	public void removeObjectFromParent(Object toRemove)
	{
		
	}

	@Override
	public Collection getParentList()
	{
		// The edited object is cast to Workflow, so this editor only works when a workflow row is
		// being edited.
		return ((Workflow) getObject()).getTriggers();
	}
	
	@Override
	protected void setParentList(Collection toSet)
	{
		((Workflow) getObject()).setTriggers(new ArrayList<>(toSet));
		((Workflow) getObject()).save();
	}

}
