/*
 * Shows freshly imported invoices for review, with buttons to save (Add), merge into a stored
 * invoice with the same number, drop, or edit each one. The incoming list is wrapped in a
 * GlazedLists EventList that the table displays. Removing an invoice from that list, after it is
 * added, merged or dropped, takes its row off the table. Button enabling follows the selection.
 * Add is enabled only when no other stored invoice has the selected invoice's number, and Merge
 * only when one does, so for a selected row the two are mutually exclusive.
 */
package norvavex.screens.maintainstock.invoice.external;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.templates.Templates;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TotalsTableModelBuilder;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.maintainstock.invoice.StockInvoiceEditorPanel;

import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ImportedInvoicePanel extends JPanel {

    /**
     * GlazedLists.eventList copies the given elements into a new list. Removals here therefore
     * change what the table shows but not the caller's list.
     */
    private EventList<StockInvoice> stockInvoices;
    private PersistentObjectTable<StockInvoice> stockInvoiceTable;

    public ImportedInvoicePanel(List<StockInvoice> stockInvoices) {
        super(new BorderLayout());
        this.stockInvoices = GlazedLists.eventList(stockInvoices);

        createAndAddStockInvoicesTable();
        createAndAddButtonPanel();
    }

    private void createAndAddStockInvoicesTable() {
        // The columns mix plain invoice properties with three computed price columns. Their
        // headers use the system's tax label; for example, a label of "GST" gives "GST Amount",
        // "Total (Ex GST)" and "Total (Inc GST)".
        stockInvoiceTable = new PersistentObjectTable<>(stockInvoices,
                new ColumnTableFormat(new AbstractColumnFormat[]{
                            new PropertyColumnFormat(StockInvoice.Properties.INVOICE_NUMBER),
                            new PropertyColumnFormat(StockInvoice.Properties.ORDER_NUMBER),
                            new PropertyColumnFormat(StockInvoice.Properties.DATE),
                            new PropertyColumnFormat(StockInvoice.Properties.SUPPLIER),
                            new PropertyColumnFormat(StockInvoice.Properties.STOCK_AREA),
                            new PropertyColumnFormat(StockInvoice.Properties.EXPECTED_TOTAL),
                            new AbstractColumnFormat(SystemProperty.getInstance().getBaseTaxLabel()
                            + " Amount", Price.class) {

                                @Override
                                public Object resolveColumnValue(Object baseObject) {
                                    StockInvoice item = (StockInvoice) baseObject;
                                    return item.getTaxAmount();
                                }
                            },
                            new AbstractColumnFormat("Total (Ex "
                            + SystemProperty.getInstance().getBaseTaxLabel() + ")",
                            Price.class) {

                                @Override
                                public Object resolveColumnValue(Object baseObject) {
                                    StockInvoice item = (StockInvoice) baseObject;
                                    return item.getTotalCostExTax();
                                }
                            },
                            new AbstractColumnFormat("Total (Inc "
                            + SystemProperty.getInstance().getBaseTaxLabel() + ")",
                            Price.class) {

                                @Override
                                public Object resolveColumnValue(Object baseObject) {
                                    StockInvoice item = (StockInvoice) baseObject;
                                    return item.getTotalCost();
                                }
                            },
                            new PropertyColumnFormat(StockInvoice.Properties.INVOICE_TYPE)
                        }));

        // The handler is named by a string. If doShowInvoice is renamed, this string must be
        // changed with it, or double-clicking stops opening the editor.
        stockInvoiceTable.objectDoubleClicked().connect(this, "doShowInvoice");
        // The labels of the non-computed columns are passed to the totals builder as the ones to
        // ignore. Only the tax and two total columns are left off this list.
        List<String> ignore = new ArrayList<String>();
        ignore.add(StockInvoice.Properties.INVOICE_NUMBER.getUserVisibleLabel());
        ignore.add(StockInvoice.Properties.ORDER_NUMBER.getUserVisibleLabel());
        ignore.add(StockInvoice.Properties.DATE.getUserVisibleLabel());
        ignore.add(StockInvoice.Properties.SUPPLIER.getUserVisibleLabel());
        ignore.add(StockInvoice.Properties.STOCK_AREA.getUserVisibleLabel());
        ignore.add(StockInvoice.Properties.INVOICE_TYPE.getUserVisibleLabel());
        ignore.add(StockInvoice.Properties.EXPECTED_TOTAL.getUserVisibleLabel());
        stockInvoiceTable.setTotalsBuilder(new TotalsTableModelBuilder(ignore));

        add(stockInvoiceTable, BorderLayout.CENTER);
    }

    private void createAndAddButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

        // The buttons have no text, only an icon and a tooltip from their action. setName gives
        // each button an identifiable component name.
        JButton addButton = new JButton(new AddInvoiceAction());
        addButton.setName("Add Invoice");
        JButton dropButton = new JButton(new DropInvoiceAction());
        dropButton.setName("Remove Invoice");
        JButton mergeButton = new JButton(new MergeInvoiceAction());
        mergeButton.setName("Merge Invoice");
        JButton editButton = new JButton(new EditInvoiceAction());
        editButton.setName("Edit Invoice");

        buttonPanel.add(editButton);
        buttonPanel.add(addButton);
        buttonPanel.add(mergeButton);
        buttonPanel.add(dropButton);
        
        // The table calls setEnabled on these actions as the selection changes. Add and Merge
        // override setEnabled to apply their invoice-number check on top of the selection state.
        stockInvoiceTable.addSelectionDependentAction(editButton.getAction());
        stockInvoiceTable.addSelectionDependentAction(addButton.getAction());
        stockInvoiceTable.addSelectionDependentAction(mergeButton.getAction());
        stockInvoiceTable.addSelectionDependentAction(dropButton.getAction());

        add(buttonPanel, BorderLayout.EAST);
    }

    /**
     * Opens the standard invoice editor with the merge option allowed. On OK, the edits are
     * written into the selected invoice. The invoice is then replaced with itself in the
     * EventList, so the list fires a change and the row redraws with the new values.
     */
    private void doShowInvoice() {
        StockInvoice invoice = stockInvoiceTable.getSelectedObject();
        StockInvoiceEditorPanel editorView = (StockInvoiceEditorPanel) Templates.STOCK_INVOICE.getNewEditPanel(invoice);
        editorView.setAllowMergeInvoiceOption(true);

        if (ObjectEditorDialog.doDialog(NorvaVex.getApplicationFrame(), editorView) == ObjectEditorDialog.RESULT_OK) {
            editorView.assignObjectProperties();
            GlazedListUtils.replace(stockInvoices, stockInvoiceTable.getSelectedObject(),
                    stockInvoiceTable.getSelectedObject());
        }
    }
    
    /**
     * Looks up a stored invoice by the selected invoice's number. It returns true only when one
     * exists and is not equal to the selected invoice. With no selection, or with no stored match,
     * it returns false.
     */
    private boolean checkInvoiceNoAlreadyExists() {
        StockInvoice selectedInvoice = stockInvoiceTable.getSelectedObject();
        
        if (selectedInvoice != null) {
            StockInvoice forNumber = StockInvoice.getStockInvoiceForNumber(
                    selectedInvoice.getInvoiceNumber());
            
            return ((forNumber != null) && !forNumber.equals(selectedInvoice));
        }
        
        return false;
    }
    
    /**
     * Adds the merged invoice's admin cost, discount, expected total and freight onto the target.
     * For example, freight of 10 and 5 becomes 15. All entries are then appended to the target,
     * and only the target is saved.
     */
    private void doMergeInvoices(StockInvoice stockInvoice, StockInvoice mergeInvoice) {
        // add expected amounts
        stockInvoice.setAdminCost(stockInvoice.getAdminCost().add(mergeInvoice.getAdminCost()));
        stockInvoice.setDiscount(stockInvoice.getDiscount().add(mergeInvoice.getDiscount()));
        stockInvoice.setExpectedTotal(stockInvoice.getExpectedTotal().add(
                mergeInvoice.getExpectedTotal()));
        stockInvoice.setFreightCost(stockInvoice.getFreightCost().add(mergeInvoice.getFreightCost()));
        
        // merge invoice entries
        List<StockInvoiceEntry> entries = mergeInvoice.getEntries();
        for (StockInvoiceEntry entry : entries) {
            stockInvoice.addEntry(entry);
        }
        
        stockInvoice.save();
    }

    private class AddInvoiceAction extends BasicAction {

        public AddInvoiceAction() {
            super("", IconLoader.get("/ordermate/images/new_icon22.png"),
                    "Add Invoice");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Saves every selected invoice, then removes them from the review list, so an invoice
            // cannot be added twice from this dialog.
            for (StockInvoice invoice : stockInvoiceTable.getAllSelectedObjects()) {
                invoice.save();
            }

            GlazedListUtils.removeInList(stockInvoices,
                    stockInvoiceTable.getAllSelectedObjects());
        }

        @Override
        public void setEnabled(boolean newValue) {
            boolean toSet = newValue;
            
            // The number check runs only when enabling. A disable request always disables the
            // action.
            if (newValue) {
                // Check already exists
                toSet = !checkInvoiceNoAlreadyExists();
            }
            super.setEnabled(toSet);
        }
    }

    private class DropInvoiceAction extends BasicAction {

        public DropInvoiceAction() {
            super("", IconLoader.get("/ordermate/images/delete_icon22.png"),
                    "Drop Invoice");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Dropping only removes invoices from the review list. Nothing is saved or deleted in
            // storage.
            GlazedListUtils.removeInList(stockInvoices,
                    stockInvoiceTable.getAllSelectedObjects());
        }
    }
    
    private class MergeInvoiceAction extends BasicAction {
        
        public MergeInvoiceAction() {
            super("", IconLoader.get("/ordermate/images/next.png"), "Merge Invoice");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the single selected invoice is merged, even when several rows are selected. The
            // target is the stored invoice with the same number, which the Merge enabling check
            // found to exist.
            StockInvoice selectedInvoice = stockInvoiceTable.getSelectedObject();
            StockInvoice mergeToInvoice = StockInvoice.getStockInvoiceForNumber(
                    stockInvoiceTable.getSelectedObject().getInvoiceNumber());
            
            doMergeInvoices(mergeToInvoice, selectedInvoice);
            // After its costs and entries have been added to the stored invoice, the imported
            // invoice is taken out of the review list.
            GlazedListUtils.delete(stockInvoices, selectedInvoice);
        }

        @Override
        public void setEnabled(boolean newValue) {
            // Mirrors AddInvoiceAction with the check inverted, so Merge is offered exactly when
            // Add is not.
            boolean toSet = newValue;
            
            if (newValue) {
                // Check already exists
                toSet = checkInvoiceNoAlreadyExists();
            }
            super.setEnabled(toSet);
        }
    }
    
    private class EditInvoiceAction extends BasicAction {

        public EditInvoiceAction() {
            super("", IconLoader.get("/ordermate/images/edit_icon22.png"), "Edit Invoice");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Does the same as double-clicking a row.
            doShowInvoice();
        }
    }
}
