/*
 * Runs the customer CSV import as a GUI action. Rows come from CustomerImporter and go to an
 * ImportMapCustomerPanel shown in a mapping dialog, and after a second confirmation each built
 * customer is saved inside a progress task. A customer with nonzero loyalty points also gets an
 * adjusting loyalty transaction. A static signal fires after any import that read rows, so
 * listeners can refresh.
 */
package norvavex.screens.customers.external;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;

import ordermate.OrderMate;
import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.sales.Customer;
import ordermate.database.sales.loyalty.LoyaltyPointAdministrator;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class ImportCustomerAction extends BasicAction {

	/**
	 * Shared by every instance. It is emitted whenever some rows were read, whether the mapping
	 * was saved, cancelled or failed.
	 */
	public static final Signal doAfterActionHandled = Signals.createSignal();

	public ImportCustomerAction() {
		super("Import from CSV", IconLoader.get("/ordermate/images/users.png"), "Import a customer from an .csv file.");
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		CustomerImporter importer = new CustomerImporter();
		List<String[]> csvStrings = new ArrayList<String[]>();
		try {
			// On an IOException the error is logged and csvStrings stays the empty list, so
			// nothing more happens.
			csvStrings = importer.importCustomers();
		} catch (IOException e1) {
			OrderMate.LOG.error("Cannot import customers string:", e1);
		}
		// A mapping exception is logged rather than rethrown, so the signal below still fires.
		if(csvStrings != null && !csvStrings.isEmpty()){
			try {
				mapCustomers(csvStrings);
			} catch (Exception e1) {
				OrderMate.LOG.error("Cannot map customers from csv data:", e1);
			}
			doAfterActionHandled.emit();
		}
	}

	private void mapCustomers(List<String[]> newCustomers) throws Exception {
		// If the user accepts the mapping but declines the confirmation, the loop shows the
		// mapping dialog again on the same panel, so the chosen mappings are kept. Cancelling the
		// mapping dialog ends the loop.
		boolean loopAgain = false;
		final ImportMapCustomerPanel panel = new ImportMapCustomerPanel(newCustomers);
		panel.setPreferredSize(new Dimension(400, 400));
		do {
			OkCancelDialogBuilder dialog =  Dialogs.getOkCancelDialogBuilder(panel);
			dialog.setTitle("Map Customer Fields");
			dialog.setHtmlHeader("Use the table below to map your import fields to the Customers' Property Fields required in OrderMate");
			loopAgain = false;
			if(dialog.doShow()){
				final OkCancelDialogBuilder confirmSave =  Dialogs.getOkCancelDialogBuilder(new JPanel());
				confirmSave.setTitle("Confirm");
				confirmSave.setHtmlHeader("It is recommended that you preview changes first as Customer additions will be final");
				if(confirmSave.doShow()){
					// The customers are built once, before the task starts, so the progress total
					// and the saved objects come from the same list.
					final List<Customer> finalList= panel.getCustomerList(); //save on calling one too many times
					Dialogs.showProgressDialog(new AbstractTask() {
						@Override
						public String getName() {
							return "Importing Customers...";
						}

						@Override
						protected void performTask() throws Exception {
							// The loyalty transactions are recorded against the server terminal
							// and the user currently logged in.
							EventContext context = new EventContext(Terminal.getServerMateTerminal(),GuiApp.getAppComplex().getApplicationSecurity().getUser());
							for(Customer customer: finalList){
								// The points come from the mapped CSV value. The adjusting
								// transaction is created only after the customer is saved, and
								// only when the points are nonzero.
								int points = customer.getLoyaltyPoints();
								customer.save();
								if(points != 0){
									LoyaltyPointAdministrator.getInstance().createAdjustingTransaction(customer, points, null, context);
								}
								// One progress step per customer, matching the count from
								// getTotalSubTasks.
								emitProgress();
							}

						}

						@Override
						protected int getTotalSubTasks() {
							return finalList.size();
						}
					});
				} else {
					loopAgain = true;
				}
			}
		} while(loopAgain);
	}

}
