/*
 * Provides the screen for registering customer cards and switching them between active and
 * inactive. The table shows the card ID and an editable state column whose combo editor offers
 * only ACTIVE_STATE and INACTIVE_STATE. New cards come from createNewObject, which reads a swiped
 * card ID from an input dialog, trims it, and returns null after a warning when the ID is blank,
 * invalid or already registered.
 */
package norvavex.screens.setup.configuration.cards;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JOptionPane;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.misc.CustomerCard;
import ordermate.database.sales.CustomerCardHelper;
import ordermate.database.users.Permission;
import ordermate.reports.table.PropertyColumnFormat;

public class CustomerCardState extends AbstractEditableTableState<CustomerCard> {

	public CustomerCardState(Permission permission) {
		// The caller supplies the permission, so whoever creates this state decides who may open
		// it.
		super("Customer Card", permission, "Register, activate and deactivate customer cards.");
	}
	
	@Override
	protected TableStateCentralArea<CustomerCard> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat();
		format.addColumn(new PropertyColumnFormat(CustomerCard.Properties.CARD_ID));
		
		// This two-element list is the complete set of choices the state column's editor can
		// offer.
		EventList<SystemState> states = GlazedLists.eventListOf(SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE);
		format.addColumn(new EditablePropertyColumnFormat("Active", CustomerCard.Properties.SYSTEM_STATE).setCustomEditor(new AutoCompleteComboCellEditor<SystemState>(states)));
		
		PersistentObjectTable<CustomerCard> cardTable = new PersistentObjectTable<>(getObjectList(), format);
		return cardTable;
	}

	@Override
	protected Class<CustomerCard> getDisplayingType() {
		return CustomerCard.class;
	}

	@Override
	protected ObjectEditor<CustomerCard> createObjectEditor() {
		return null;
	}

	@Override
	public String getTypeName() {
		return "Customer Card";
	}

	@Override
	protected CustomerCard createNewObject() {
		String input = JOptionPane.showInputDialog(this, "Please swipe the card now...");
		
		// JOptionPane returns null when the dialog is cancelled. Input made only of spaces also
		// trims to empty, so for example "   " creates no card.
		if (input == null || input.trim().isEmpty())
			return null;
		// Trimming happens before validation and lookup, so " 1234 " is checked, looked up and
		// stored as "1234".
		input = input.trim();
		
		CustomerCardHelper helper = new CustomerCardHelper();
		if (!helper.isValidCardId(input)) {
			Dialogs.showWarningDialog("Invalid Customer Input", "'" + input + "' is not a valid card id.");
			return null;
		}
		
		// A non-null result means the ID is already registered, and this lookup is the only
		// duplicate check before the card is created.
		CustomerCard card = helper.getCardByCardId(input);
		if (card != null) {
			Dialogs.showWarningDialog("Duplicate Card", "'" + input + "' is already registered.");
			return null;
		}
		
		// This line is reached only after the ID has passed both the validity check and the
		// duplicate check.
		return new CustomerCard(input);
	}

}
