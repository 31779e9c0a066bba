/*
 * Lists the Adyen terminals returned by the management API in a table and lets the user turn the
 * selected one into a saved VirtualEftpos. refreshTerminals() fetches the terminal message and
 * refills the termConfig EventList in place. createCentralArea() wraps that list in a table whose
 * columns come from AdyenTerminalsTableFormat. The add action registered in init() runs
 * saveTerminalToEftpos(), which checks the selection, rejects an ID that is already configured and
 * asks for a cash drawer before saving.
 */
package norvavex.screens.setup.configuration.adyen;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalData;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalsMessage;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;

import ordermate.OrderMate;
import ordermate.database.hardware.eftpos.EftposType;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.integration.eftpos.adyen.AdyenIntegrationProcessor;

public class AdyenTerminalsTable  extends AbstractTableState<AdyenTerminalData>{
	
	/**
	 * Holds the last fetched message; createCentralArea() passes it to the table format, which
	 * calls getData() on it.
	 */
	private AdyenTerminalsMessage terminalData;
	
	private EventList<AdyenTerminalData> termConfig = new BasicEventList<AdyenTerminalData>();
	
	private PersistentObjectTable<AdyenTerminalData> termConfigTable;
	
	@Override
    public void refresh() {
        refreshTerminals();
    }
	
	/**
     * Initialize this screen.
     */
    @Override
    protected void init() {
    	
        super.init();
        
        // Registered through addSelectionDependentAction; its handler works on the table's
        // selected row.
        addSelectionDependentAction(new AddTerminalAction());
    }
    
    private void refreshTerminals() {
		// Called before getInstance() so the management URL below is read after the reference
		// refresh.
		AdyenIntegrationConfig.refreshReference();
		String endpoint = AdyenIntegrationConfig.getInstance().getManagementUrlString()+"/terminals";
		terminalData = AdyenIntegrationProcessor.getInstance().getAllTerminals(endpoint);
		// termConfig is created with the field; the catch in the constructor replaces it when a call throws.
		termConfig.clear();
		// A null message or a null data array leaves the list empty instead of failing.
		if(terminalData != null && terminalData.getData() != null) {
			termConfig.addAll(Arrays.asList(terminalData.getData()));
		}
    }

	public AdyenTerminalsTable() {
		super("Oolio Terminals", null, "");
		try {
			refreshTerminals();
		}catch(Exception ex) {
			OrderMate.LOG.info(ex.getMessage());
			// The empty message keeps terminalData non-null for the table format's getData() call.
			// The exception itself is logged only at info level, with just its message.
			terminalData = new AdyenTerminalsMessage();
			terminalData.setData(new AdyenTerminalData[] {});
			this.termConfig = new BasicEventList();
			termConfig.addAll(Arrays.asList(terminalData.getData()));
		}
	}
	
	public List<AdyenTerminalData> getTerminalModes() {
		// Returns a copy, so callers can change the returned list without touching the table's
		// rows.
		return new ArrayList(termConfig);
	}

	@Override
	protected TableStateCentralArea<AdyenTerminalData> createCentralArea() {
		// The table is given termConfig itself, which is why refreshTerminals() refills that list
		// rather than replacing it. The inner table's current size becomes both the size and the
		// preferred size.
		termConfigTable = new PersistentObjectTable(termConfig, new AdyenTerminalsTableFormat(terminalData));
		termConfigTable.setSize(termConfigTable.getTable().getSize());
		termConfigTable.setPreferredSize(termConfigTable.getTable().getSize());
		return termConfigTable;
	}

	@Override
	protected Class<AdyenTerminalData> getDisplayingType() {
		return AdyenTerminalData.class;
	}
	
	
	/**
	 * Offers every cash drawer from CashDrawer.getAllCashDrawers() in an option dialog. With none,
	 * it shows an info dialog and returns null, which the caller treats as no drawer chosen.
	 */
	private  final CashDrawer selectTerminal() {
        List <CashDrawer> terminals = new ArrayList<CashDrawer>(CashDrawer.getAllCashDrawers());

        if (terminals.isEmpty()) {
            Dialogs.showInfoDialog("No Cash Drawers", "There are no CashDrawers to assign");
            return null;
        }

        
        return (CashDrawer) Dialogs.showOptionDialog("Which Cashdrawer?", "Please select a Cashdrawer to Assign.", terminals);
    }
	
	/**
	 * Runs its checks in order, and each failing check stops the save: no selection throws
	 * IllegalArgumentException, while an unassigned terminal, an existing active Adyen eftpos with
	 * the same terminal ID, or no chosen cash drawer each show an error. The duplicate check runs
	 * before the drawer prompt, so a duplicate is refused without asking for a drawer.
	 */
	protected void saveTerminalToEftpos(){
		
        AdyenTerminalData toSave = getCentralArea().getSelectedObject();

        if (toSave == null ) {
            throw new IllegalArgumentException("No terminal selected, cannot save");
        }    
        
        if (!toSave.isAssigned()) {
        	Dialogs.showErrorDialog("Error Saving Terminal", "Terminal has not been assigned, check with Oolio");
        	return;
        }

        // Only active records of type ADYEN count as duplicates; an inactive record with the same
        // terminal ID does not block the save.
        List<VirtualEftpos> ls = PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class)
                                                             .active(VirtualEftpos.class)
                                                             .equals(VirtualEftpos.Properties.EFTPOS_TYPE,EftposType.ADYEN)
                                                             .equals(VirtualEftpos.Properties.TERMINAL_ID, toSave.getID())
                                                             .toString());

        if (ls.size() > 0) {
        	Dialogs.showErrorDialog("Error Saving Terminal", "Terminal ID found in current Eftpos Configuration");
            return ;
        }
        
        CashDrawer selection = this.selectTerminal();
        
        if(selection == null) {
        	Dialogs.showErrorDialog("Error Saving Terminal", "No Cashdrawer assigned to eftpos");
        	return ;
        }        
        
        // The new eftpos gets the label Oolio- plus the terminal ID (terminal T1 gives Oolio-T1),
        // the fixed sync address below, tipping and receipt printing on, card acquisition off, and
        // the store identifier from the Adyen config as its merchant ID.
        VirtualEftpos newEftpos = new VirtualEftpos();
        newEftpos.setEftposType(EftposType.ADYEN);
        newEftpos.setLabel("Oolio-"+toSave.getID());
        newEftpos.setCashDrawer(selection);
        newEftpos.setIpAddress("https://terminal-api-live-au.adyen.com/sync");
        newEftpos.setEnableTip(true);
        newEftpos.setPrintReceipts(true);
        newEftpos.setTerminalId(toSave.getID());
        newEftpos.setMerchantId(AdyenIntegrationConfig.getInstance().getStoreIdentifier());
        newEftpos.setSupportsCardAcq(false);
          
        
        newEftpos.save();
        
        Dialogs.showInfoDialog("Successful", "Eftpos added to configuration successfully");
               

     }

	
	
	 private  class AddTerminalAction extends BasicAction {

	        AddTerminalAction() {
	            super("Add To NorvaVex",IconLoader.get("/ordermate/images/button_add.png")
                        ,"Creates a new terminal as a copy of the selected one.");
	    	
	        }
	        @Override
	        public void actionPerformed(ActionEvent e) {
	            // Delegates to saveTerminalToEftpos(), which shows its own dialog for each outcome
	            // except the no-selection case, which throws.
	            saveTerminalToEftpos();
	        }
	    }

}
