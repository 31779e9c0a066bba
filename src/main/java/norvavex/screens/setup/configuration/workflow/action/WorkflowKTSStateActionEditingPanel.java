/*
 * Editing panel for KTS state-change actions, with combos for the from-state, the to-state and the
 * KTS printer. The from-state and printer combos are nullable, with "Any" as the null entry, while
 * the to-state combo needs a value. Printers are loaded once, when the panel is built.
 */
package norvavex.screens.setup.configuration.workflow.action;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JComboBox;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketState;
import ordermate.database.workflow.action.WorkflowKTSStateAction;
import ordermate.gui.FieldPanelBuilder;

public class WorkflowKTSStateActionEditingPanel extends WorkflowActionEditingPanel<WorkflowKTSStateAction>
{
	private JComboBox ktsCombo;
	private EventList<KTSDocketPrinter> printers;

	@Override
	protected void addToFieldPanel( FieldPanelBuilder builder ) 
	{
		printers = new BasicEventList<KTSDocketPrinter> ();
		
		// The printer list is filled from a query for active KTSDocketPrinter records. Printers
		// added later only appear in panels built after they exist.
		GlazedListUtils.setAsList(printers, PersistenceManager.<KTSDocketPrinter>getObjectList(KTSDocketPrinter.class,Query.select(KTSDocketPrinter.class).active(KTSDocketPrinter.class).toString()));
			
		EventList<KTSDocketState> events = GlazedLists.eventListOf(KTSDocketState.values());
		JComboBox stateCombo = setupNullableComboBox( WorkflowKTSStateAction.Properties.FROM_STATE ,events,"Any");
		builder.addRow("From State", stateCombo);
		
		// The to-state combo gets its own list of states instead of sharing the from-state list.
		stateCombo = setupComboBox( WorkflowKTSStateAction.Properties.TO_STATE, GlazedLists.eventListOf(KTSDocketState.values()));
		builder.addRow("To State", stateCombo);
				
		ktsCombo = setupNullableComboBox( WorkflowKTSStateAction.Properties.KTS_PRINTER, printers,"Any"  );
		builder.addRow("KTS Printer",ktsCombo);
	}
}
