/*
 * Base for the per-type action editors. The constructor sets bindings to read-write, so field
 * edits flow back to the action, then has the subclass add rows to one field panel.
 */
package norvavex.screens.setup.configuration.workflow.action;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.workflow.action.WorkflowAction;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;

public abstract class WorkflowActionEditingPanel<T extends WorkflowAction> extends AbstractObjectEditor<T> {

	public WorkflowActionEditingPanel() {
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
		setupComponents();
	}

	private void setupComponents() {
		FieldPanelBuilder builder = new FieldPanelBuilder();
		addToFieldPanel(builder);
		add(builder.getPanel());
	}

	/**
	 * This runs inside the base constructor, before subclass field initializers run, so subclasses
	 * assign their component fields here.
	 */
	protected abstract void addToFieldPanel(FieldPanelBuilder builder);
}
