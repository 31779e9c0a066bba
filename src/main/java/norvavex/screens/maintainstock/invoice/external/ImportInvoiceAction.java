/*
 * Runs the invoice import from a button action. The user picks an integration config and a stock
 * area, InvoiceImporter imports the invoices, and the user reviews them in ImportedInvoicePanel.
 * Each selection step ends the action if the user cancels. The static doAfterActionHandled signal
 * is emitted after the review dialog closes, and only when at least one invoice was imported, so
 * listeners can react to the new data.
 */
package norvavex.screens.maintainstock.invoice.external;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.HtmlUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockInvoice;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Imports invoices from a third party invoice provider into OrderMate.
 */
public class ImportInvoiceAction extends BasicAction {
    
    /**
     * The signal is static, so every instance of this action emits the same signal, and listeners
     * connect once for all of them.
     */
    public static final Signal doAfterActionHandled = Signals.createSignal();
    
    public ImportInvoiceAction() {
        super(HtmlUtils.htmlCenter("Import Invoice"), 
                IconLoader.get("/ordermate/images/button_import.png"),
                "Import an invoice from a third party invoice provider.");
    }

    // Call Stock Invoice Importer
    @Override
    public void actionPerformed(ActionEvent e) {
        // Loads every stored integration config with an unfiltered select.
        List<InvoiceIntegrationConfig> configs = PersistenceManager.getObjectList(InvoiceIntegrationConfig.class, 
                Query.select(InvoiceIntegrationConfig.class).toString(), null);
        if (configs.size() == 0) {
            Dialogs.showErrorDialog("No Integration", "No Stock Invoice integrations have been set up.");
            return;
        }
        
        // The first config is the default. When there is more than one, it is replaced by the
        // user's choice, and that choice can be null if the dialog is cancelled.
        InvoiceIntegrationConfig config = configs.get(0);

        if (configs.size() > 1) {
            config = (InvoiceIntegrationConfig) Dialogs.showOptionDialog("Select Integration Type", 
                    "Multiple stock invoice integration has been configured. Please select which one...", 
                    configs);
        }
        
        if (config == null) {
            return;
        }
        
        // When the config has no stock area, the first stock area in the system is used. This
        // assumes at least one stock area exists.
        StockArea stockArea = config.getStockArea();
        if (stockArea == null) {
            stockArea = StockArea.getStockAreas().get(0);
        }
        
        // The chosen or default area is moved to the front of the list so it is offered first; the
        // dialog may return null, which ends the action.
        if (StockArea.getStockAreas().size() > 1) {
            // Working on a copy means the reordering does not touch the list returned by
            // StockArea.getStockAreas.
            List<StockArea> stockAreas = new ArrayList<StockArea>(StockArea.getStockAreas());
            stockAreas.remove(stockArea);
            stockAreas.add(0, stockArea);
            stockArea = (StockArea) Dialogs.showOptionDialog("Select stock area for invoices", 
                    "Multiple stock areas has been configured. Please select which one...", stockAreas);
            if (stockArea == null) {
                return;
            }
        }
       
        // importInvoices may return null, which is checked before the invoices are used.
        InvoiceImporter importer = new InvoiceImporter(config.getType());
        List<StockInvoice> invoices = importer.importInvoices();
        
        // The areas are compared by reference. Invoices are re-pointed only when the chosen area
        // differs from the config's area. For example, a config with no area plus a chosen area A
        // sets every invoice to A.
        if ((invoices != null) && (config.getStockArea() != stockArea)) {
            for (StockInvoice invoice : invoices) {
                invoice.setStockArea(stockArea);
            }
        }

        // An empty or null result skips both the review dialog and the signal.
        if ((invoices != null) && !invoices.isEmpty()) {
            handleInvoices(invoices);
            
            doAfterActionHandled.emit();
        }
    }
    
    /**
     * Blocks until the user closes the dialog. Adding, merging and dropping happen inside the
     * panel while it is open.
     */
    private void handleInvoices(List<StockInvoice> invoices) {
        ImportedInvoicePanel panel = new ImportedInvoicePanel(invoices);
        Dialogs.showOkCustomDialog("Imported Invoices", 
                "All Invoices imported are shown in the table below.  Invoice can be added," 
                + " merged or dropped.", panel);
    }

}
