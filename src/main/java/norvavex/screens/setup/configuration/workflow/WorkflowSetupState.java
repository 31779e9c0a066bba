/*
 * Provides the setup screen for workflows: an editable table of prototype workflows, with a table
 * of action sets for the selected row beneath it. createCentralArea builds the columns and fills
 * the shared trigger list that the trigger popup offers. init is guarded so it runs once; it adds
 * the selection listener and then the action-set table, which the listener feeds. refresh reloads
 * the trigger list before the superclass refresh, so the popup offers the current set of
 * user-linkable triggers. The constructor sets the save strategy to the instant one from
 * SaveStrategyFactory.
 */
package norvavex.screens.setup.configuration.workflow;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.users.AllPermissions;
import ordermate.database.workflow.Workflow;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class WorkflowSetupState extends AbstractEditableTableState<Workflow> {
	/**
	 * This list instance is shared with the trigger link editor built in createCentralArea.
	 * refresh clears and refills this same list rather than replacing it, so the editor's
	 * reference stays current.
	 */
	private EventList<AbstractTrigger> triggerList = new BasicEventList<AbstractTrigger>();
	/**
	 * This field is created in init, not in the constructor. The selection listener dereferences
	 * it, so it must exist before any row can be selected.
	 */
	private WorkflowActionSetTable actionSetSetup;

	public WorkflowSetupState() {
		super("Workflow",
				AllPermissions.PRINTING_OPTIONS,
				"Add, edit and remove workflows from the system.");

		setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy());

		// Each use of this action calls showWorkflows, which starts a new ShowWorkflows.
		addAction(new BasicAction("View Workflows") {
			public void actionPerformed(ActionEvent e) {
				showWorkflows();
			}
		});
	}

	@Override
	protected ObjectEditor<Workflow> createObjectEditor() {
		return null;
	}

	@Override
	protected NorvaVexObjectSearch<Workflow> createSearchPanelFactory() {
		// The base query only matches workflows whose PROTOTYPE property equals "1". This agrees
		// with createNewObject marking new workflows as prototypes, so added rows fall inside the
		// search.
		PropertySearcher<Workflow> searcher = new PropertySearcher<Workflow>(
				Workflow.class) {
			protected ObjectQuery getBaseQuery() {
				return Query.select(Workflow.class).equals(
						Workflow.Properties.PROTOTYPE, "1");
			}
		};

		ObjectPropertySearch<Workflow> search = new ObjectPropertySearch<Workflow>(
				Workflow.class, searcher, new BasicEventList<Workflow>());
		return search;
	}

	@Override
	public String getTypeName() {
		return "Workflow";
	}

	@Override
	protected void init() {
		// initCalled is inherited state. Returning early stops a second call from adding another
		// selection listener and another action-set table to the south of the central area.
		if (initCalled)
			return;

		super.init();

		addSelectionChangeListener(new WorkflowSelectedListener());

		actionSetSetup = new WorkflowActionSetTable(this);
		// The table starts with no workflow, so it shows no action sets until a row is selected.
		actionSetSetup.setObject(null);
		getCentralArea().add(actionSetSetup.getComponent(),
				BorderLayout.SOUTH);
	}

	@Override
	protected TableStateCentralArea<Workflow> createCentralArea() {
		// Each combo editor is given exactly two choices: all triggers or any triggers for
		// activation, and active or inactive for system state.
		EventList<TriggerActivationStrategy> strategies = GlazedLists.eventListOf(TriggerActivationStrategy.ALL_TRIGGERS,
				TriggerActivationStrategy.ANY_TRIGGERS);
		
		EventList<SystemState> states = GlazedLists.eventListOf(SystemState.ACTIVE_STATE,
				SystemState.INACTIVE_STATE);
		AutoCompleteComboCellEditor systemStateEditor = new AutoCompleteComboCellEditor(states);
		AutoCompleteComboCellEditor triggerActivationEditor = new AutoCompleteComboCellEditor(strategies);

		// The list is filled here without clearing; refresh clears it before it refills.
		triggerList.addAll(AbstractTrigger.getUserLinkableTriggers());
		
		WorkflowTriggerLinkEditor triggerLinkEditor = new WorkflowTriggerLinkEditor(triggerList);

		// ID is shown read-only. Label and sequence are edited in the cell. System state and
		// activation strategy use the combo editors. Triggers are edited in a popup through the
		// link editor, which writes to the shared trigger list.
		ColumnFormat[] format = {
			new PropertyColumnFormat(Workflow.Properties.ID),
			new EditablePropertyColumnFormat(Workflow.Properties.LABEL),
			new EditablePropertyColumnFormat(Workflow.Properties.SEQUENCE),
			new EditablePropertyColumnFormat(Workflow.Properties.SYSTEM_STATE).setCustomEditor(systemStateEditor),
			new EditablePropertyColumnFormat(Workflow.Properties.TRIGGER_ACTIVATION_STRATEGY).setCustomEditor(triggerActivationEditor),
			new PopupEditableColumnFormat(Workflow.Properties.TRIGGERS, triggerLinkEditor, this)
		};

		PersistentObjectTable<Workflow> table = new PersistentObjectTable<Workflow>(
				getObjectList(), new ColumnTableFormat(format));
		table.getTable().setName("WorkflowTable");
		
		return table;
	}
	
	@Override
	public void refresh()
	{
		// Clearing first keeps each refresh from adding a second copy of every trigger to the list
		// the popup offers.
		triggerList.clear();
		triggerList.addAll(AbstractTrigger.getUserLinkableTriggers());
		super.refresh();
	}

	class WorkflowSelectedListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			// Intermediate events are skipped while the selection is still adjusting, so the
			// action-set table is reloaded only once per settled selection.
			if (e.getValueIsAdjusting())
				return;

			actionSetSetup.setObject(getCentralArea().getSelectedObject());
		}
	}

	@Override
	protected Class<Workflow> getDisplayingType() {
		return Workflow.class;
	}

	@Override
	protected Workflow createNewObject() {
		// A new workflow is marked as a prototype so it matches the search's base query and stays
		// listed. Its sequence starts at 1, and it is linked to the trigger returned by
		// getDefaultTriggerIfExists.
		Workflow workflow = new Workflow();
		workflow.setLabel("New Workflow");
		workflow.setPrototype(true);
		workflow.setSequence(1);
		workflow.addTrigger(AbstractTrigger.getDefaultTriggerIfExists());
		return workflow;

	}

	void showWorkflows() {
		new ShowWorkflows().start();
	}
}
