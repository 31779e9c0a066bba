/*
 * Edits one stock invoice record, which may be an Invoice, Credit Note, Delivery Note or Purchase
 * Order. init builds the header form, the entry table with its add, edit, remove and print
 * buttons, and a totals row, from the StockInvoice it is given or from a new one. The panel
 * changes that single invoice object as the user works: the fee listeners and the type combo write
 * into it at once, entry dialogs add and change rows, and assignObjectProperties copies the
 * remaining fields before saveObject stores it. requestSaveAllowed checks numbers, totals and
 * dates. The conversion button rebuilds the whole panel around an invoice made from a purchase
 * order.
 */
package norvavex.screens.maintainstock.invoice;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateDMY_HM;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

import norvavex.adminkit.AddRemoveButtonPanel;
import norvavex.adminkit.ObjectChangeRecorder;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.fieldpanels.DateFieldPanel;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.table.DefaultObjectTable;
import norvavex.adminkit.templates.StockInvoiceEntryTemplate;
import norvavex.screens.maintainstock.invoice.purchaseorder.PurchaseOrderReportProvider;

import ordermate.database.misc.StockControlEventLog;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockSupplier;
import ordermate.database.stock.StockTake;
import ordermate.database.users.AllPermissions;
import ordermate.gui.modify.security.StandardSecurityDecorator;
import ordermate.internationalization.Internationalization;

/**
 * Keeps one StockInvoice in the field invoice and edits it in place rather than on a copy. init
 * may run only once per instance unless awaitingInit is set back to true, which the purchase-order
 * conversion does before it calls init again.
 */
public class StockInvoiceEditorPanel extends ObjectEditorPanel {

    /**
     * Decimal places shown in the fee fields; for example 12.345678 is shown as 12.3457.
     */
    private static final int FEE_ROUND_DEC_PLACES = 4;
    /**
     * The suffix labels are built from the localized tax literal, substituted for {0}, with a
     * space on each side so the label stands apart from the field before it.
     */
    private static final String GST = Internationalization.getLiteralFor("GST");
    private static final String INC_GST = MessageFormat.format(" (Inc {0}) ", GST);
    private static final String EX_GST = MessageFormat.format(" (Ex {0}) ", GST);
    
    /**
     * True when init received no object and a fresh StockInvoice is being edited; isNewObject
     * reports it.
     */
    private boolean creatingNew = false;
    /**
     * Guards init against a second call. It is cleared at the end of init and set back to true
     * only by the conversion button, just before that button runs init again.
     */
    private boolean awaitingInit = true;
    /**
     * Set by the purchase-order conversion. When it is set, saveObject deletes oldPurchaseOrder
     * before it saves the converted invoice; cancelObject clears it.
     */
    private boolean deletePurchaseOrder = false;
    private StockInvoice invoice;
    /**
     * The purchase order being edited before a conversion; after the conversion, invoice refers to
     * the converted object instead.
     */
    private StockInvoice oldPurchaseOrder;
    /**
     * The frame and security objects are fetched once, when the panel is constructed. The frame
     * parents the dialogs and holds the status bar; security supplies the user for the stock event
     * log.
     */
    private ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
    private ApplicationSecurity security = GuiApp.getAppComplex().getApplicationSecurity();
    private ObjectManager manager;
    private ObjectTemplate invoiceTemplate;
    private ObjectTemplate invoiceEntryTemplate;
    private AddRemoveButtonPanel buttonPanel;
    private DefaultObjectTable table;
    private JComboBox stockAreaCombo;
    private JComboBox supplierCombo;
    private DateFieldPanel datePanel;
    private JComponent datePanelDecorator;
    private JTextField orderNumberField;
    private JTextField invoiceNumField;
    private JTextField expectedTotalField;
    /**
     * Each fee has an inc-tax field and an ex-tax field. InvoiceFocusListener recomputes one from
     * the other when focus leaves either one, and only the inc-tax figure is written into invoice.
     */
    private JTextField adminCostFieldInc;
    private JTextField freightCostFieldInc;
    private JTextField discountFieldInc;
    private JTextField adminCostFieldEx;
    private JTextField freightCostFieldEx;
    private JTextField discountFieldEx;
    /**
     * Each fee row gets its own label instances, because a Swing component can have only one
     * parent.
     */
    private JLabel incGSTLabel1 = new JLabel(INC_GST);
    private JLabel incGSTLabel2 = new JLabel(INC_GST);
    private JLabel incGSTLabel3 = new JLabel(INC_GST);
    private JLabel exGSTLabel1 = new JLabel(EX_GST);
    private JLabel exGSTLabel2 = new JLabel(EX_GST);
    private JLabel exGSTLabel3 = new JLabel(EX_GST);
    private JButton convertButton;
    /**
     * These currency-sign labels sit to the left of each amount. updateNegativeLabels puts a minus
     * before them for credit notes, because the fields themselves show only magnitudes.
     */
    private JLabel negExpectedTotalLabel = new JLabel(Internationalization.getLiteralFor("DOLLAR_SIGN"));
    private JLabel negAdminCostLabel = new JLabel(Internationalization.getLiteralFor("DOLLAR_SIGN"));
    private JLabel negFreightCostLabel = new JLabel(Internationalization.getLiteralFor("DOLLAR_SIGN"));
    private JLabel negDiscountLabel = new JLabel(Internationalization.getLiteralFor("DOLLAR_SIGN"));
    private JComboBox invoiceTypeCombo;
    private JLabel orderNumberLabel;
    private JLabel invoiceNumLabel;
    private JLabel stockAreaLabel;
    private JLabel supplierLabel;
    private JLabel dateLabel;
    private JLabel expectedTotalLabel;
    private JLabel adminCostLabel;
    private JLabel freightCostLabel;
    private JLabel discountLabel;
    private JLabel typeLabel;
    
    private JPanel adminCostPanel;
    private JPanel freightCostPanel;
    private JPanel discountPanel;
    /**
     * The columns shown by both the entry table and the totals panel, in the same order. The
     * totals panel also takes a boolean array with one flag per column, so the two must change
     * together.
     */
    private String[] usedTableFields = { "Stock Item", "Quantity", "Bonus", 
            StockInvoiceEntryTemplate.GST, 
            StockInvoiceEntryTemplate.COST_EX_GST,
            StockInvoiceEntryTemplate.COST_INC_GST, 
            "Cost Override"
    };
    private JPanel northPanel;
    private JPanel tablesPanel;
    private JPanel eastPanel;
    private JPanel westTablePanel;
    private JPanel totalWrapperPanel;
    private ObjectTotalsPanel totalsPanel;
    /**
     * The tax rate is read once, when the panel is constructed, and is used for every inc/ex
     * conversion. A rate changed elsewhere is not seen by a panel that is already open.
     */
    private double TAX = SystemProperty.getInstance().getBaseTaxRate();
    /**
     * When false, a save whose invoice number is already used by another invoice is refused
     * outright, instead of the user being asked whether to continue.
     */
    private boolean allowMergeInvoiceOption = true;

    /**
     * Builds every component from editObject, or from a new StockInvoice when editObject is null.
     * It then lays the components out, locks the form for frozen invoices, and hides the
     * invoice-only controls for purchase orders. An existing Delivery Note also brings up a prompt
     * offering to turn it into an Invoice.
     */
    @Override
    public void init(ObjectManager objManager, ObjectTemplate objTemplate, Object editObject) {
        // The conversion button resets awaitingInit before it calls init again on the same panel;
        // any other second call fails this assertion.
        Assert.isTrue(awaitingInit, "Cannot call init(), object has already been initialised");
        Assert.isEqual(StockInvoice.class, objTemplate.getObjectJavaClass(),
                "Template must describe StockItem");
        Assert.isTrue(editObject == null || objTemplate.objectBelongs(editObject),
                "Edited object <" + editObject + "> must belong to template \"" + objTemplate + "\"");
        
        if (editObject != null) {
            Assert.isInstanceOf(editObject, StockInvoice.class, "Edited object must be a StockInvoice");
        }
        
        creatingNew = editObject == null;
        manager = objManager;
        invoice = (StockInvoice) editObject;
        invoiceTemplate = objTemplate;
        // The entry template comes from the manager and is shared by the table, the totals panel
        // and every entry editor.
        invoiceEntryTemplate = manager.getTemplate(StockInvoiceEntry.class);
        
        // A new invoice starts empty, and the fields below are filled from its getters just as
        // they are for an existing one.
        if (creatingNew) {
            invoice = new StockInvoice(); 
        }

        negExpectedTotalLabel.setName("negExpectedTotalLabel");
        negAdminCostLabel.setName("negAdminCostLabel");
        negFreightCostLabel.setName("negFreightCostLabel");
        negDiscountLabel.setName("negDiscountLabel");
        stockAreaLabel = new JLabel("Add stock to: ");
        dateLabel = new JLabel("Date: ");
        invoiceNumLabel = new JLabel("Invoice number: ");
        orderNumberLabel = new JLabel("Order number: ");
        supplierLabel = new JLabel("Supplier: ");
        adminCostLabel = new JLabel("Admin cost: ");
        freightCostLabel = new JLabel("Freight cost: ");
        discountLabel = new JLabel("Discount: ");
        expectedTotalLabel = new JLabel("Expected total: ");
        typeLabel = new JLabel("Type: ");
        
        stockAreaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        invoiceNumLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        orderNumberLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        supplierLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        adminCostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        freightCostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        discountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        expectedTotalLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        typeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // Stock areas and suppliers are read from the database when init runs. An existing invoice
        // has its own values selected. A new one keeps each combo's first item, and the stock area
        // is copied into the invoice near the end of init.
        stockAreaCombo = new JComboBox(StockArea.getStockAreas().toArray());
        ComponentUtils.setupComboBox(stockAreaCombo);
        stockAreaCombo.setName("stockAreaCombo");
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(stockAreaCombo);
        if (!creatingNew) {
            stockAreaCombo.setSelectedItem(invoice.getStockArea());
        }
       
        // The date editor comes from the template's "Date" field type and is cast to
        // DateFieldPanel. It stays empty for a new invoice until the user picks a date.
        datePanel = (DateFieldPanel)objTemplate.getFieldType("Date").getPanel(manager);            
        if (!creatingNew && invoice != null) {
            datePanel.setValue(invoice.getDate());
        }
        
        // tab and enter both move focus forward
        Set<AWTKeyStroke> traversalKeys = new HashSet<AWTKeyStroke>();
        // One key set is shared by all the text fields. Setting it replaces each field's default
        // forward-traversal keys with just these two keys.
        traversalKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 0));
        traversalKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        // The invoice and order numbers show the stored strings as they are.
        // HighlightFocusListener selects the whole text when a field gains focus, so typing
        // overwrites it.
        invoiceNumField = new JTextField(invoice.getInvoiceNumber());
        invoiceNumField.setName("invoiceNumField");
        invoiceNumField.addFocusListener(new HighlightFocusListener(invoiceNumField));
        invoiceNumField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);
        invoiceNumField.setPreferredSize(new Dimension(120,10));

        orderNumberField = new JTextField(invoice.getOrderNumber());
        orderNumberField.setName("orderNumberField");
        orderNumberField.addFocusListener(new HighlightFocusListener(orderNumberField));
        orderNumberField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);

        expectedTotalField = new JTextField();
        expectedTotalField.setName("expectedTotalField");
        expectedTotalField.addFocusListener(new HighlightFocusListener(expectedTotalField));
        expectedTotalField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);
        
        // A single InvoiceFocusListener serves all six fee fields and tells them apart by the
        // event source.
        InvoiceFocusListener updateListener = new InvoiceFocusListener();
        // Fees are shown as magnitudes. Credit notes are saved with negated values by
        // assignObjectProperties, so Math.abs turns a stored -11.0 back into 11.0 for display, and
        // the minus appears in the sign label instead.
        double adminCostVal = Math.abs(invoice.getAdminCost().doubleValue());
        adminCostFieldInc = new JTextField(Double.toString(MathsUtils.roundDoubleToDecPlaces(adminCostVal,FEE_ROUND_DEC_PLACES)));
        adminCostFieldInc.setName("adminCostFieldInc");
        adminCostFieldInc.setPreferredSize(new Dimension(50,20));
        adminCostFieldInc.addFocusListener(updateListener);            // update invoice price
        adminCostFieldInc.addFocusListener(new HighlightFocusListener(adminCostFieldInc));
        adminCostFieldInc.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);

        // The ex-tax value shown at start is derived from the inc-tax magnitude with
        // FinanceUtils.removeTax and TAX, then rounded to four places; the saved invoice holds no
        // separate ex-tax figure.
        adminCostFieldEx = new JTextField(Double.toString(MathsUtils.roundDoubleToDecPlaces(FinanceUtils.removeTax(adminCostVal, TAX), FEE_ROUND_DEC_PLACES)));
        adminCostFieldEx.setPreferredSize(new Dimension(50,20));
        adminCostFieldEx.addFocusListener(updateListener);            // update invoice price
        adminCostFieldEx.addFocusListener(new HighlightFocusListener(adminCostFieldEx));                
        adminCostFieldEx.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);
        
        // Each fee row is one horizontal box holding the inc field, the inc label, the ex field
        // and the ex label, and it occupies a single grid cell.
        adminCostPanel = new JPanel();
        adminCostPanel.setLayout(new BoxLayout(adminCostPanel, BoxLayout.X_AXIS));
        adminCostPanel.add(adminCostFieldInc);
        adminCostPanel.add(incGSTLabel1);
        adminCostPanel.add(adminCostFieldEx);        
        adminCostPanel.add(exGSTLabel1);
        
        double freightCostVal = Math.abs(invoice.getFreightCost().doubleValue());
        freightCostFieldInc = new JTextField(Double.toString(MathsUtils.roundDoubleToDecPlaces(freightCostVal,FEE_ROUND_DEC_PLACES)));
        freightCostFieldInc.setName("freightCostFieldInc");
        freightCostFieldInc.setPreferredSize(new Dimension(50,20));
        freightCostFieldInc.addFocusListener(updateListener);            // update invoice price
        freightCostFieldInc.addFocusListener(new HighlightFocusListener(freightCostFieldInc));
        freightCostFieldInc.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);

        freightCostFieldEx = new JTextField(Double.toString(MathsUtils.roundDoubleToDecPlaces(FinanceUtils.removeTax(freightCostVal, TAX), FEE_ROUND_DEC_PLACES)));
        freightCostFieldEx.setPreferredSize(new Dimension(50,20));
        freightCostFieldEx.addFocusListener(updateListener);            // update invoice price
        freightCostFieldEx.addFocusListener(new HighlightFocusListener(freightCostFieldEx));                
        freightCostFieldEx.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);        
        
        freightCostPanel = new JPanel();
        freightCostPanel.setLayout(new BoxLayout(freightCostPanel, BoxLayout.X_AXIS));
        freightCostPanel.add(freightCostFieldInc);
        freightCostPanel.add(incGSTLabel2);
        freightCostPanel.add(freightCostFieldEx);                
        freightCostPanel.add(exGSTLabel2);
        
        double discountVal = Math.abs(invoice.getDiscount().doubleValue());
        discountFieldInc = new JTextField(Double.toString(MathsUtils.roundDoubleToDecPlaces(discountVal,FEE_ROUND_DEC_PLACES)));
        discountFieldInc.setName("discountFieldInc");
        discountFieldInc.setPreferredSize(new Dimension(50,20));
        discountFieldInc.addFocusListener(updateListener);            // update invoice price
        discountFieldInc.addFocusListener(new HighlightFocusListener(discountFieldInc));
        discountFieldInc.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);

        discountFieldEx = new JTextField(Double.toString(MathsUtils.roundDoubleToDecPlaces(FinanceUtils.removeTax(discountVal, TAX), FEE_ROUND_DEC_PLACES)));
        discountFieldEx.setName("discountFieldEx");
        discountFieldEx.setPreferredSize(new Dimension(50,20));
        discountFieldEx.addFocusListener(updateListener);            // update invoice price
        discountFieldEx.addFocusListener(new HighlightFocusListener(discountFieldEx));                
        discountFieldEx.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);        
        
        discountPanel = new JPanel();
        discountPanel.setLayout(new BoxLayout(discountPanel, BoxLayout.X_AXIS));
        discountPanel.add(discountFieldInc);
        discountPanel.add(incGSTLabel3);
        discountPanel.add(discountFieldEx);                        
        discountPanel.add(exGSTLabel3);                
        
        supplierCombo = new JComboBox(StockSupplier.getSuppliers().toArray());
        supplierCombo.setName("supplierCombo");
        ComponentUtils.setupComboBox(supplierCombo);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(supplierCombo);
        if (!creatingNew) {
            supplierCombo.setSelectedItem(invoice.getSupplier());
        }
        
        // Only these three types can be chosen. A purchase order's type is not in the list, so
        // setSelectedItem leaves the combo on its first item until the model is replaced further
        // down.
        invoiceTypeCombo = new JComboBox(
                new String[]{"Invoice", 
                             "Credit Note",
                             "Delivery Note"});
        ComponentUtils.setupComboBox(invoiceTypeCombo);
        invoiceTypeCombo.setName("invoiceTypeCombo");
        // The selection is set before the listener is attached, so loading an existing type does
        // not trigger InvoiceTypeActionListener; later changes of selection do.
        invoiceTypeCombo.setSelectedItem(invoice.getInvoiceType());
        invoiceTypeCombo.addActionListener(new InvoiceTypeActionListener());
        // Not focusable, so Tab and Enter traversal skips the type combo.
        invoiceTypeCombo.setFocusable(false);
                
        Date date = invoice.getDate();
        if (date == null) {
            date = new Date();
        }
        
        // The date panel is wrapped with the date-correction permission. The layout adds the
        // wrapper, not datePanel, and the wrapper is what gets disabled for frozen invoices.
        datePanelDecorator = new StandardSecurityDecorator(datePanel, AllPermissions.STOCK_INVOICE_DATE_CORRECTION);                
 
        // The order matters. setupGUI creates tablesPanel, eastPanel and convertButton; setupTable
        // fills the first two and creates table and westTablePanel; setupTotalsPanel needs the
        // table and westTablePanel; updateButtonStates needs the table and the button panel.
        setupGUI();
        setupTable();       
        setupTotalsPanel();
        updateButtonStates();
        
        // Existing invoices show the expected total as a magnitude, like the fees; for example
        // -250.5 shows as "250.5". A missing total leaves the field blank. New invoices also start
        // blank, which priceFromString later reads as zero.
        if (!creatingNew) {
            Price expectedTotal = invoice.getExpectedTotal();
            String totalString = "";
            if (expectedTotal != null) {
                double expectedTotalVal = expectedTotal.doubleValue();
                totalString = String.valueOf(Math.abs(expectedTotalVal));
            }
            expectedTotalField.setText(totalString);
        }
        // Sets the sign labels for the type loaded here; InvoiceTypeActionListener calls this
        // again whenever the type changes.
        updateNegativeLabels();
        
        // A frozen invoice becomes read-only: every input and the add and remove buttons are
        // disabled, and getDialogMode offers only Close. updateButtonStates can still enable Edit
        // when a row is selected.
        if (invoice.isFrozen()) {
            buttonPanel.enableAddButton(false);
            buttonPanel.enableRemoveButton(false);
            stockAreaCombo.setEnabled(false);
            supplierCombo.setEnabled(false);
            datePanelDecorator.setEnabled(false);
            orderNumberField.setEnabled(false);
            invoiceNumField.setEnabled(false);
            expectedTotalField.setEnabled(false);
            adminCostFieldInc.setEnabled(false);
            freightCostFieldInc.setEnabled(false);
            discountFieldInc.setEnabled(false);
            adminCostFieldEx.setEnabled(false);
            freightCostFieldEx.setEnabled(false);
            discountFieldEx.setEnabled(false);
            invoiceTypeCombo.setEnabled(false);
            if(convertButton != null) {
            	convertButton.setEnabled(false);
            }
        }
        
        // Purchase orders hide the invoice number, the supplier combo, the three fee rows with
        // their sign and tax labels, and the expected total. What is left to edit is the order
        // number, date, stock area and entries.
        boolean isPurchaseOrder = invoice.getInvoiceType().equals("Purchase Order");
        invoiceNumField.setVisible(!isPurchaseOrder);
        adminCostFieldInc.setVisible(!isPurchaseOrder);
        freightCostFieldInc.setVisible(!isPurchaseOrder);
        discountFieldInc.setVisible(!isPurchaseOrder);
        adminCostFieldEx.setVisible(!isPurchaseOrder);
        freightCostFieldEx.setVisible(!isPurchaseOrder);
        discountFieldEx.setVisible(!isPurchaseOrder);
        expectedTotalField.setVisible(!isPurchaseOrder);
        supplierCombo.setVisible(!isPurchaseOrder);
        invoiceNumLabel.setVisible(!isPurchaseOrder);
        expectedTotalLabel.setVisible(!isPurchaseOrder);
        adminCostLabel.setVisible(!isPurchaseOrder);
        freightCostLabel.setVisible(!isPurchaseOrder);
        discountLabel.setVisible(!isPurchaseOrder);                  
        negExpectedTotalLabel.setVisible(!isPurchaseOrder);
        negAdminCostLabel.setVisible(!isPurchaseOrder);
        negFreightCostLabel.setVisible(!isPurchaseOrder);
        negDiscountLabel.setVisible(!isPurchaseOrder);                        
        incGSTLabel1.setVisible(!isPurchaseOrder);
        incGSTLabel2.setVisible(!isPurchaseOrder);        
        incGSTLabel3.setVisible(!isPurchaseOrder);        
        exGSTLabel1.setVisible(!isPurchaseOrder);
        exGSTLabel2.setVisible(!isPurchaseOrder);        
        exGSTLabel3.setVisible(!isPurchaseOrder);                
        // For a purchase order the combo gets a one-item model. getSelectedItem then returns
        // "Purchase Order" in assignObjectProperties and requestSaveAllowed, and the type cannot
        // be changed by hand; conversion goes through convertButton.
        if (isPurchaseOrder) {
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            model.addElement("Purchase Order");
            invoiceTypeCombo.setModel(model);
            invoiceTypeCombo.setEnabled(false);
        }
        // convertButton shares grid cell (0,1) with invoiceNumLabel. One of them is hidden
        // whenever the other is shown, so they never appear together.
        convertButton.setVisible(isPurchaseOrder);
        // A new invoice takes the combo's initial stock area at once, so it has an area even
        // before assignObjectProperties runs.
        if (creatingNew) {
            invoice.setStockArea((StockArea) stockAreaCombo.getSelectedItem());
        }
        
        // Only an existing, unfrozen Delivery Note triggers this prompt. Yes changes the type both
        // on the invoice and in the combo; the combo change fires InvoiceTypeActionListener, which
        // refreshes the permissions, sign labels and totals. Any other answer keeps the delivery
        // note as it is.
        if (!invoice.isFrozen() && !creatingNew && invoice.getInvoiceType().equals("Delivery Note")) {
        	int result = JOptionPane.showConfirmDialog(frame.getFrame(), 
        		"Would you like to convert this Delivery Note into an Invoice?");        	
        	if (result == JOptionPane.YES_OPTION) {
        		invoice.setInvoiceType("Invoice");
        		invoiceTypeCombo.setSelectedItem("Invoice");
        	}
        }
        
        // Cleared last, so any later call to init, other than through the conversion path, fails
        // the assertion at the top.
        awaitingInit = false;
    }

    /**
     * Credit notes get a "-" before the currency sign, and every other type gets a space, so the
     * label text keeps the same number of characters. Only the labels change here; the fields stay
     * unsigned, and assignObjectProperties applies the sign when it copies them.
     */
    private void updateNegativeLabels() {
        if (invoice.getInvoiceType().equals("Credit Note")) {
            negAdminCostLabel.setText("-"+Internationalization.getLiteralFor("DOLLAR_SIGN"));
            negFreightCostLabel.setText("-"+Internationalization.getLiteralFor("DOLLAR_SIGN"));
            negDiscountLabel.setText("-"+Internationalization.getLiteralFor("DOLLAR_SIGN"));
            negExpectedTotalLabel.setText("-"+Internationalization.getLiteralFor("DOLLAR_SIGN"));
        } else {
            negAdminCostLabel.setText(" "+Internationalization.getLiteralFor("DOLLAR_SIGN"));
            negFreightCostLabel.setText(" "+Internationalization.getLiteralFor("DOLLAR_SIGN"));
            negDiscountLabel.setText(" "+Internationalization.getLiteralFor("DOLLAR_SIGN"));
            negExpectedTotalLabel.setText(" "+Internationalization.getLiteralFor("DOLLAR_SIGN"));
        }        
    }
    
    /**
     * Handles a change of type. The type is written into invoice at once because the add and
     * remove permissions are computed from the invoice. The source check guards only that model
     * update; the label, table and totals refresh below runs for any event.
     */
    private class InvoiceTypeActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == invoiceTypeCombo) {
                invoice.setInvoiceType((String) invoiceTypeCombo.getSelectedItem());
                buttonPanel.setAddBtnPermission(StockInvoicePermission.getAddPermission(invoice));
                buttonPanel.setRemoveBtnPermission(StockInvoicePermission.getRemovePermission(invoice));
            }
            updateNegativeLabels();
            table.repaint();
            totalsPanel.update();
            totalsPanel.repaint();
        }
    }    
    
    /**
     * Selects all the text when a field gains focus, so typed input replaces the old value instead
     * of being added to it. Losing focus changes nothing.
     */
    private static class HighlightFocusListener implements FocusListener {
        private JTextComponent textComp;
        
        HighlightFocusListener(JTextComponent comp) {
            textComp = comp;
        }
        
        @Override
        public void focusGained(FocusEvent e) {
            textComp.setSelectionStart(0);
            textComp.setSelectionEnd(textComp.getText().length());
        }

        @Override
        public void focusLost(FocusEvent e) {
            //do nothing
        }        
    }
    
    /**
     * Creates the conversion button and lays out the header in a five-column GridBag. Column 0
     * holds the left labels, column 1 a strut or currency sign, column 2 the inputs, and columns 3
     * and 4 the right-hand labels and controls. It also creates tablesPanel and eastPanel, which
     * setupTable fills, so it must run first.
     */
    private void setupGUI() {
        setLayout(new BorderLayout());

        convertButton = new JButton("Convert to invoice");
        convertButton.setName("convertPOToInvoice");
        convertButton.setToolTipText("Converts this purchase order to an invoice.");
        // After the user confirms, the current stock area is copied into the purchase order and
        // the order is kept for deletion on save. The panel is then emptied and rebuilt by init
        // around the converted invoice. Nothing is deleted until saveObject runs, and cancelObject
        // clears the flag.
        convertButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The button is visible only for purchase orders, so this holds whenever it is
                // pressed.
                Assert.isEqual("Purchase Order", invoice.getInvoiceType(), 
                    "Invoice to convert must be a purchase order");
                if (Dialogs.showChoiceDialog("Warning", "<HTML>You are about to change a 'Purchase Order' into an 'Invoice'!" +
                    "<BR> Do you really want to continue?")) {
                    invoice.setStockArea((StockArea)stockAreaCombo.getSelectedItem());
                    deletePurchaseOrder = true;
                    oldPurchaseOrder = invoice;
                    StockInvoice convertedInvoice = invoice.convertPurchaseOrderToInvoice();

                    // removeAll drops every child component before init builds new ones, and
                    // awaitingInit is set back so that init's first assertion accepts the second
                    // run.
                    removeAll();
                    awaitingInit = true;
                    init(manager, invoiceTemplate, convertedInvoice);
                    // revalidate and repaint make Swing lay out and draw the rebuilt component
                    // tree.
                    revalidate();
                    repaint();
                }
            }
        });

        GridBagLayout gridBag = new GridBagLayout();
        // One constraints object is reused for every cell, and each block changes only the fields
        // it sets. The fill and anchor changed for a sign label must therefore be restored before
        // the next input is placed.
        GridBagConstraints defaultGrid = new GridBagConstraints();
        defaultGrid.gridwidth = 1;
        defaultGrid.gridheight = 1;
        defaultGrid.weighty = 1.0;
        defaultGrid.insets = new Insets(2, 5, 2, 5);
        defaultGrid.fill = GridBagConstraints.BOTH;
        defaultGrid.anchor = GridBagConstraints.NORTHWEST;

        northPanel = new JPanel(gridBag);

        defaultGrid.gridx = 0;
        defaultGrid.gridy = 0;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(orderNumberLabel, defaultGrid);
        northPanel.add(orderNumberLabel);

        defaultGrid.gridx = 1;
        defaultGrid.gridy = 0;
        defaultGrid.weightx = 0.0;
        defaultGrid.anchor = GridBagConstraints.EAST;
        // A 15-pixel strut fills column 1 of the first row, keeping that column's gap in place.
        Component glue = Box.createHorizontalStrut(15);
        gridBag.setConstraints(glue, defaultGrid);
        northPanel.add(glue);        
        
        defaultGrid.gridx = 2;
        defaultGrid.gridy = 0;
        defaultGrid.weightx = 1.0;
        defaultGrid.anchor = GridBagConstraints.NORTHWEST;
        gridBag.setConstraints(orderNumberField, defaultGrid);
        northPanel.add(orderNumberField);
        
        defaultGrid.gridx = 0;
        defaultGrid.gridy = 1;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(invoiceNumLabel, defaultGrid);
        northPanel.add(invoiceNumLabel);
        
        defaultGrid.gridx = 2;
        defaultGrid.gridy = 1;
        defaultGrid.weightx = 1.0;
        gridBag.setConstraints(invoiceNumField, defaultGrid);
        northPanel.add(invoiceNumField);

        defaultGrid.gridx = 3;
        defaultGrid.gridy = 0;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(dateLabel, defaultGrid);
        northPanel.add(dateLabel);

        defaultGrid.gridx = 4;
        defaultGrid.gridy = 0;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(datePanelDecorator, defaultGrid);
        northPanel.add(datePanelDecorator);

        defaultGrid.gridx = 3;
        defaultGrid.gridy = 1;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(stockAreaLabel, defaultGrid);
        northPanel.add(stockAreaLabel);

        defaultGrid.gridx = 4;
        defaultGrid.gridy = 1;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(stockAreaCombo, defaultGrid);
        northPanel.add(stockAreaCombo);
        
        defaultGrid.gridx = 3;
        defaultGrid.gridy = 2;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(supplierLabel, defaultGrid);
        northPanel.add(supplierLabel);

        defaultGrid.gridx = 4;
        defaultGrid.gridy = 2;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(supplierCombo, defaultGrid);
        northPanel.add(supplierCombo);

        defaultGrid.gridx = 0;
        defaultGrid.gridy = 2;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(adminCostLabel, defaultGrid);
        northPanel.add(adminCostLabel);

        defaultGrid.gridx = 1;
        defaultGrid.gridy = 2;
        defaultGrid.weightx = 0.0;
        // The sign labels keep their natural size and sit against the right edge of column 1,
        // right next to the amount they belong to.
        defaultGrid.fill = GridBagConstraints.NONE;
        defaultGrid.anchor = GridBagConstraints.EAST;
        gridBag.setConstraints(negAdminCostLabel, defaultGrid);
        northPanel.add(negAdminCostLabel);
        
        defaultGrid.gridx = 2;
        defaultGrid.gridy = 2;
        defaultGrid.weightx = 1.0;
        // The fill and anchor are restored for the input cell after the sign label's settings.
        defaultGrid.fill = GridBagConstraints.BOTH;
        defaultGrid.anchor = GridBagConstraints.NORTHWEST;
        gridBag.setConstraints(adminCostPanel, defaultGrid);
        northPanel.add(adminCostPanel);
        
        defaultGrid.gridx = 0;
        defaultGrid.gridy = 3;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(freightCostLabel, defaultGrid);
        northPanel.add(freightCostLabel);

        defaultGrid.gridx = 1;
        defaultGrid.gridy = 3;
        defaultGrid.weightx = 0.0;
        defaultGrid.fill = GridBagConstraints.NONE;
        defaultGrid.anchor = GridBagConstraints.EAST;
        gridBag.setConstraints(negFreightCostLabel, defaultGrid);
        northPanel.add(negFreightCostLabel);
        
        defaultGrid.gridx = 2;
        defaultGrid.gridy = 3;
        defaultGrid.weightx = 1.0;
        defaultGrid.fill = GridBagConstraints.BOTH;
        defaultGrid.anchor = GridBagConstraints.NORTHWEST;
        gridBag.setConstraints(freightCostPanel, defaultGrid);
        northPanel.add(freightCostPanel);

        defaultGrid.gridx = 0;
        defaultGrid.gridy = 4;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(discountLabel, defaultGrid);
        northPanel.add(discountLabel);

        defaultGrid.gridx = 1;
        defaultGrid.gridy = 4;
        defaultGrid.weightx = 0.0;
        defaultGrid.fill = GridBagConstraints.NONE;
        defaultGrid.anchor = GridBagConstraints.EAST;
        gridBag.setConstraints(negDiscountLabel, defaultGrid);
        northPanel.add(negDiscountLabel);
        
        defaultGrid.gridx = 2;
        defaultGrid.gridy = 4;
        defaultGrid.weightx = 1.0;
        defaultGrid.fill = GridBagConstraints.BOTH;
        defaultGrid.anchor = GridBagConstraints.NORTHWEST;
        gridBag.setConstraints(discountPanel, defaultGrid);
        northPanel.add(discountPanel);

        defaultGrid.gridx = 0;
        defaultGrid.gridy = 5;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(expectedTotalLabel, defaultGrid);
        northPanel.add(expectedTotalLabel);

        defaultGrid.gridx = 1;
        defaultGrid.gridy = 5;
        defaultGrid.weightx = 0.0;
        defaultGrid.fill = GridBagConstraints.NONE;
        defaultGrid.anchor = GridBagConstraints.EAST;
        gridBag.setConstraints(negExpectedTotalLabel, defaultGrid);
        northPanel.add(negExpectedTotalLabel);

        defaultGrid.gridx = 2;
        defaultGrid.gridy = 5;
        defaultGrid.weightx = 1.0;
        defaultGrid.fill = GridBagConstraints.BOTH;
        defaultGrid.anchor = GridBagConstraints.NORTHWEST;
        gridBag.setConstraints(expectedTotalField, defaultGrid);
        northPanel.add(expectedTotalField);
        
        // The type combo and its label take the fourth row of the right-hand columns, below the
        // supplier.
        defaultGrid.gridx = 4;
        defaultGrid.gridy = 3;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(invoiceTypeCombo, defaultGrid);
        northPanel.add(invoiceTypeCombo);
        
        defaultGrid.gridx = 3;
        defaultGrid.gridy = 3;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(typeLabel, defaultGrid);
        northPanel.add(typeLabel);
        
        // This cell is the same as invoiceNumLabel's; see the visibility rules at the end of init.
        defaultGrid.gridx = 0;
        defaultGrid.gridy = 1;
        defaultGrid.weightx = 0.0;
        gridBag.setConstraints(convertButton, defaultGrid);
        northPanel.add(convertButton);
        
        // tablesPanel starts empty and setupTable fills it. eastPanel later receives the button
        // panel on its north side.
        tablesPanel = new JPanel(new BorderLayout());

        eastPanel = new JPanel(new BorderLayout());

        add(northPanel, BorderLayout.NORTH);
        add(eastPanel, BorderLayout.EAST);
    }
    
    /**
     * Builds the totals row under the entry table. It gets the invoice's entry list, the same
     * column names as the table and a flag per column asking for a total. It copies the table's
     * column model so that the columns line up, and it relies on the table and westTablePanel
     * created by setupTable.
     */
    private void setupTotalsPanel() {                           
        // Seven flags, one for each entry of usedTableFields, all asking for a total.
        boolean[] doTotalFields = {true,true,true,true,true,true,true};
        
        totalWrapperPanel = new JPanel(new BorderLayout());
        totalWrapperPanel.setName("totalWrapperPanel");
        totalWrapperPanel.add(new JLabel("Totals:"), BorderLayout.NORTH);
        totalsPanel = new StockInvoiceTotalsPanel(invoice.getEntries(), invoiceEntryTemplate, usedTableFields, doTotalFields, null, invoice);
        
        totalsPanel.getJTable().setFocusable(false);
        totalsPanel.setColumnModelToImitate(table.getColumnModel());
        totalWrapperPanel.add(totalsPanel, BorderLayout.SOUTH);

        westTablePanel.add(totalWrapperPanel, BorderLayout.SOUTH);
        
        // Computes the first totals for the entries that were loaded.
        totalsPanel.update();
    }    
    
    /**
     * Creates the add, edit, remove and print button panel, with add and remove permissions taken
     * from the invoice, and the entry table. The signals are connected by method-name strings, so
     * addObject, editObject, removeObject, gotPrintPressed and gotTableObjectSelected must keep
     * those names.
     */
    private void setupTable() {
        buttonPanel = new AddRemoveButtonPanel.AddRemovePanelBuilder()
            .setAllowPrint(true)
            .setAddPermission(StockInvoicePermission.getAddPermission(invoice))
            .setRemovePermission(StockInvoicePermission.getRemovePermission(invoice))
            .build();
        buttonPanel.addPressed.connect(this, "addObject");
        buttonPanel.editPressed.connect(this, "editObject");
        buttonPanel.removePressed.connect(this, "removeObject");
        buttonPanel.printPressed.connect(this, "gotPrintPressed");
        
        table = new DefaultObjectTable(invoiceEntryTemplate, usedTableFields, null);
        table.setName("stockEntryTable");
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        
        // The table is not focusable, which keeps keyboard traversal on the form fields.
        table.setFocusable(false);
        
        // Selecting a row updates the buttons; choosing a row through objectChosen opens the
        // editor just as Edit does.
        table.objectSelected.connect(this, "gotTableObjectSelected");
        table.objectChosen.connect(this, "editObject");
        
        // Rows are filled from the invoice's own entry list. addObject then adds new entries to
        // the table, and removeObject removes an entry from both the table and the invoice.
        List entries = invoice.getEntries();
        Iterator i = entries.iterator();
        while (i.hasNext()) {
            StockInvoiceEntry entry = (StockInvoiceEntry) i.next();
            table.addObject(entry);
        }

        westTablePanel = new JPanel(new BorderLayout());
        table.getScroller().setName("tablePanel");
        westTablePanel.add(table.getScroller(), BorderLayout.CENTER);        
        tablesPanel.add(westTablePanel, BorderLayout.CENTER);

        eastPanel.add(buttonPanel, BorderLayout.NORTH);

        add(tablesPanel, BorderLayout.CENTER);
    }

    /**
     * Purchase orders print through a report, with the order label and date as parameters. Every
     * other type prints the table and its totals row under a title such as "Invoice: 1234 Order:
     * 77 (date)"; the order part is left out when the order number is blank. The title uses the
     * values stored on invoice, not the text currently in the fields.
     */
    void gotPrintPressed() {
    	if (invoice.getInvoiceType().equals("Purchase Order")) {
    		PurchaseOrderReportProvider provider = 
    			new PurchaseOrderReportProvider(invoice.getEntries(), invoice.getSupplier());
    		
            provider.addParam("PARAM_PO_NO", invoice.getLabel());
            provider.addParam("PARAM_PO_DATE", invoice.getDate());
            
            Dialogs.showJasperPrintDialog(provider, frame.getFrame(), true);   
    			
    	} else {    		
    		StockSupplier supplier = invoice.getSupplier();
    		String title = invoice.getInvoiceType() + ": " + invoice.getInvoiceNumber() +
    		    (!invoice.getOrderNumber().trim().equals("") ? " Order: " + invoice.getOrderNumber() : "") + 
    		    " (" + DateTimeUtils.getLongFormat().format(invoice.getDate()) + ")";  
    		
    		Printing.printJTableReport(table, title, "", 8, totalsPanel.getColumnValues(), supplier, false);
    	}
    }
   
    void gotTableObjectSelected() {
        updateButtonStates();
    }

    /**
     * Opens the entry editor repeatedly. Each OK saves the entry, adds it to the table, resets the
     * totals from the table rows and logs the creation, then a fresh editor is prepared for the
     * next entry. Cancel ends the loop, and cancelObject is called on the editor open at that
     * moment. The supplier read at the start is used for every editor in the run. When no stock
     * items exist, only a warning is shown.
     */
    void addObject() {
        if (StockItemQueries.stockItemsExist()) {
            frame.setStatusBarText("Creating invoice entry...");
            StockSupplier supplier = (StockSupplier) supplierCombo.getSelectedItem();
            StockInvoiceEntryEditorPanel editorView = new StockInvoiceEntryEditorPanel(supplier);
            editorView.setInvoice(invoice);
            editorView.init(manager, invoiceEntryTemplate, null);
            while (ObjectEditorDialog.doDialog(frame.getFrame(), editorView, true) == JOptionPane.OK_OPTION) {
                editorView.saveObject();
                StockInvoiceEntry entry = (StockInvoiceEntry) editorView.getEditedObject();
                Assert.isTrue(entry != null, "Edited StockInvoiceEntry may not be null");
                table.addObject(entry);
                // The totals are reset from the table's object list, which now includes the new
                // entry.
                totalsPanel.setObjects(table.getObjectModel().getObjects());
                StockControlEventLog.logCreateStockInvoiceEntry(
                    security.getUser(),
                    entry);
                // a fresh editor for the next entry, so the dialog keeps
                // taking entries until it is cancelled
                editorView = new StockInvoiceEntryEditorPanel(supplier);
                editorView.setInvoice(invoice);
                editorView.init(manager, invoiceEntryTemplate, null);
            }  
            editorView.cancelObject();
            frame.resetStatusBarText();
            repaint();
        } else {
            JOptionPane.showMessageDialog(this, "No stock items have yet been configured; nothing can be added to invoice.", "Can't add invoice", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * Edits the selected entry in a single dialog. The change recorder takes a snapshot before the
     * editor is set up, so getChanges can list what the save altered for the event log. On cancel,
     * the editor's own cancelObject is called.
     */
    void editObject() {
        Object obj = table.getSelectedObject();
        ObjectChangeRecorder changeRecord = new ObjectChangeRecorder(invoiceEntryTemplate);
        changeRecord.snapshot(obj);
        Assert.isTrue(obj != null, "Object selected for editing may not be null");
        StockSupplier supplier = (StockSupplier) supplierCombo.getSelectedItem();
        StockInvoiceEntryEditorPanel editorView = new StockInvoiceEntryEditorPanel(supplier);
        editorView.setInvoice(invoice);
        editorView.init(manager, invoiceEntryTemplate, obj);
        if (ObjectEditorDialog.doDialog(frame.getFrame(), editorView) == JOptionPane.OK_OPTION) {
            editorView.saveObject();
            StockInvoiceEntry invoiceEntry = (StockInvoiceEntry) editorView.getEditedObject();
            List changes = changeRecord.getChanges(invoiceEntry);
            StockControlEventLog.logEditStockInvoiceEntry(security.getUser(), invoiceEntry, changes);
            totalsPanel.update();
            table.revalidate();
            repaint();
        } else {
            editorView.cancelObject();
        }        
    }
    
    /**
     * Logs the deletion, then removes the entry from both the table and the invoice, and keeps a
     * row selected. The same index is reselected if it still exists, otherwise the new last row.
     * For example, removing row 4 of 5 leaves rows 0–3, so row 3 is selected; removing row 1 of 5
     * selects the entry that moved up into row 1; removing the only row leaves nothing selected.
     */
    void removeObject() {
        int selRow = table.getSelectedRow();
        StockInvoiceEntry entry = (StockInvoiceEntry) table.getSelectedObject();
        ObjectTemplate template = table.getTemplate();
        frame.setStatusBarText("Removing "+template.getName()+":  "+template.getObjectText(entry));
        StockControlEventLog.logDeleteStockInvoiceEntry(security.getUser(), entry);
        table.removeObject(entry);
        invoice.removeEntry(entry);
        int rowCount = table.getModel().getRowCount();
        table.requestFocus();
        if (selRow < rowCount) {
            table.setRowSelectionInterval(selRow, selRow);
        } else if (rowCount > 0) {
            table.setRowSelectionInterval(rowCount-1, rowCount-1);
        }
        // The buttons are updated after the reselection, so Edit and Remove match whether a row is
        // now selected.
        updateButtonStates();
        totalsPanel.setObjects(table.getObjectModel().getObjects());
        totalsPanel.repaint();
        repaint();
    }

    /**
     * Edit and Remove follow the table selection, and Remove also stays off for frozen invoices.
     * Add is not touched here; init disables it for frozen invoices.
     */
    private void updateButtonStates() {
        boolean objectSelected = table.getSelectedObject() != null;
        buttonPanel.enableEditButton(objectSelected);
        buttonPanel.enableRemoveButton(objectSelected && !invoice.isFrozen());
    }
    
    /**
     * Parses a fee or total field. Blank text, or anything Double.parseDouble rejects such as
     * "12,50" or "$5", becomes 0.0 with no message. "12.5" gives 12.5, and a typed minus sign is
     * kept.
     */
    private Price priceFromString(String text) {
    	double retval = 0.0d;
        try {
            retval = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // text that is not a number counts as zero
        } 
        
        return new Price(retval,0);
    }
    
    /**
     * Read straight from the field text, so an empty expected total counts as 0 in
     * requestSaveAllowed and assignObjectProperties.
     */
    private Price getExpectedTotal() {
        String text = expectedTotalField.getText();
        return priceFromString(text);
    }

    /**
     * The fee readers each return the field's current text through priceFromString, whatever value
     * the invoice holds at the time.
     */
    private Price getAdminCostFieldInc()
    {
        String text = adminCostFieldInc.getText();
        return priceFromString(text);                
    }
    
    private Price getFreightCostFieldInc()
    {
        String text = freightCostFieldInc.getText();
        return priceFromString(text);                
    }
    
    private Price getDiscountFieldInc()
    {
        String text = discountFieldInc.getText();
        return priceFromString(text);                
    }
    
    private Price getAdminCostFieldEx()
    {
        String text = adminCostFieldEx.getText();
        return priceFromString(text);                
    }
    
    private Price getFreightCostFieldEx()
    {
        String text = freightCostFieldEx.getText();
        return priceFromString(text);                
    }
    
    private Price getDiscountFieldEx()
    {
        String text = discountFieldEx.getText();
        return priceFromString(text);                
    }

    /**
     * Keeps each fee's inc and ex fields in step when focus leaves one of them, writes the inc-tax
     * amount into invoice unsigned, and refreshes the totals. Nothing happens while the user is
     * still typing in a field, so the totals update only when focus moves away. The credit-note
     * negation happens later, in assignObjectProperties.
     */
    private class InvoiceFocusListener implements FocusListener
    {
        @Override
        public void focusGained(FocusEvent e) {}

        @Override
        public void focusLost(FocusEvent e) 
        {
            Object src = e.getSource();
            if (src == adminCostFieldInc)
            {
                // From an inc field, the ex field is recomputed with removeTax and TAX, rounded to
                // four places and then passed through roundDouble. The typed inc value is stored
                // in the invoice unchanged.
                double adminCostInc = getAdminCostFieldInc().doubleValue();
                adminCostFieldEx.setText(Double.toString(MathsUtils.roundDouble(MathsUtils.roundDoubleToDecPlaces(FinanceUtils.removeTax(adminCostInc, TAX), FEE_ROUND_DEC_PLACES),0)));
                invoice.setAdminCost(new Price(adminCostInc,0));
            }
            else if (src == freightCostFieldInc)
            {
                double freightCostInc = getFreightCostFieldInc().doubleValue();
                freightCostFieldEx.setText(Double.toString(MathsUtils.roundDouble(MathsUtils.roundDoubleToDecPlaces(FinanceUtils.removeTax(freightCostInc, TAX), FEE_ROUND_DEC_PLACES),0)));
                invoice.setFreightCost(new Price(freightCostInc,0));
            }
            else if (src == discountFieldInc)
            {
                double discountInc = getDiscountFieldInc().doubleValue();
                discountFieldEx.setText(Double.toString(MathsUtils.roundDouble(MathsUtils.roundDoubleToDecPlaces(FinanceUtils.removeTax(discountInc, TAX), FEE_ROUND_DEC_PLACES),0)));
                invoice.setDiscount(new Price(discountInc,0));
            }
            else if (src == adminCostFieldEx)
            {
                // From an ex field, the inc value is computed with addTax. The field shows it at
                // four places, but invoice receives the unrounded figure; that figure is replaced
                // by the field text when assignObjectProperties runs.
                double adminCostEx = getAdminCostFieldEx().doubleValue();
                double adminCostInc = FinanceUtils.addTax(adminCostEx, TAX);
                adminCostFieldInc.setText(Double.toString(MathsUtils.roundDoubleToDecPlaces(adminCostInc, FEE_ROUND_DEC_PLACES)));
                invoice.setAdminCost(new Price(adminCostInc,0));                
            }
            else if (src == freightCostFieldEx)
            {
                double freightCostEx = getFreightCostFieldEx().doubleValue();
                double freightCostInc = FinanceUtils.addTax(freightCostEx, TAX);
                freightCostFieldInc.setText(Double.toString(MathsUtils.roundDoubleToDecPlaces(freightCostInc, FEE_ROUND_DEC_PLACES)));
                invoice.setFreightCost(new Price(freightCostInc,0));
            }
            else if (src == discountFieldEx)
            {
                double discountEx = getDiscountFieldEx().doubleValue();
                double discountInc = FinanceUtils.addTax(discountEx, TAX);
                discountFieldInc.setText(Double.toString(MathsUtils.roundDoubleToDecPlaces(discountInc, FEE_ROUND_DEC_PLACES)));
                invoice.setDiscount(new Price(discountInc,0));
            }
            // Runs for every source, so the totals reflect the fee that was just stored.
            totalsPanel.update();
        }
    }    
    

    
    /**
     * Warns when a stocktake is live and returns without doing anything if the user declines.
     * Otherwise it copies the form into invoice, deletes the replaced purchase order only when a
     * conversion took place and that order is already persistent, and then saves the invoice.
     */
    @Override
    public void saveObject() {
        if (StockTake.hasLiveStockTake()) {
            if (!Dialogs.showChoiceDialog(
                "Open stocktake warning",
                "<HTML>There is a live stocktake."
                    + "<BR> By entering this invoice the expected quantity"
                    + "<BR>will change, but any counted quantities will not."
                    + "<P>Do you want to continue?")) {
                return;
            }
        }
        assignObjectProperties();
        // An unsaved purchase order has nothing to delete, hence the isPersistent check. The
        // deletion runs before the converted invoice is saved.
        if (deletePurchaseOrder && oldPurchaseOrder != null && oldPurchaseOrder.isPersistent()) {
            oldPurchaseOrder.delete();
        }
        invoice.save();
    }

    /**
     * Copies every form value into invoice: the trimmed numbers, supplier, date, type and stock
     * area. Credit notes store the typed magnitudes negated, so an admin cost of 5.5 becomes -5.5
     * and an expected total of 100 becomes -100; other types store the values as typed. This
     * overwrites the fees stored by InvoiceFocusListener, so the field text is what gets saved.
     */
    public void assignObjectProperties() {
        Date date = (Date) datePanel.getValue();
        invoice.setOrderNumber(orderNumberField.getText().trim());
        invoice.setInvoiceNumber(invoiceNumField.getText().trim());
        invoice.setSupplier((StockSupplier)supplierCombo.getSelectedItem());
        invoice.setDate(date);
        String invoiceType = (String) invoiceTypeCombo.getSelectedItem();
        invoice.setInvoiceType(invoiceType);
        StockArea newStockArea = (StockArea) stockAreaCombo.getSelectedItem();
        invoice.setStockArea(newStockArea);
        
        if (invoiceType.equals("Credit Note")) {
            invoice.setExpectedTotal(new Price(-getExpectedTotal().doubleValue(),0d));
            invoice.setAdminCost(new Price(-getAdminCostFieldInc().doubleValue(),0.01d));
            invoice.setFreightCost(new Price(-getFreightCostFieldInc().doubleValue(),0.01d));
            invoice.setDiscount(new Price(-getDiscountFieldInc().doubleValue(),0.01d));            
        } else {
            invoice.setExpectedTotal(getExpectedTotal());
            invoice.setAdminCost(getAdminCostFieldInc());
            invoice.setFreightCost(getFreightCostFieldInc());
            invoice.setDiscount(getDiscountFieldInc());
        }        
    }
    
    /**
     * Validates the form before a save and returns false, after a message, at the first check that
     * fails. Types other than purchase order need an invoice number that is unique, or the user's
     * consent when merging is allowed, and a cost total matching the expected total, or the user's
     * consent. Purchase orders need an order number instead. Every type then needs a date, after
     * the year adjustment, that is not before the last saved stocktake, unless the invoice is
     * frozen.
     */
    @Override
    public boolean requestSaveAllowed() {
        String orderNum = orderNumberField.getText();
        String invoiceNum = invoiceNumField.getText();
        String invoiceType = (String) invoiceTypeCombo.getSelectedItem();

        if (!invoiceType.equals("Purchase Order")) {
            if (invoiceNum == null || invoiceNum.length() == 0) {
                JOptionPane.showMessageDialog(
                    this,
                    "'Invoice Number' field must not be blank.", 
                    "Can't save invoice",
                    JOptionPane.WARNING_MESSAGE);
                    return false;
            } else {
                // A match on this same invoice is accepted, so saving an existing invoice again
                // does not fail the uniqueness check.
                StockInvoice forNumber = 
                    StockInvoice.getStockInvoiceForNumber(invoiceNum);
                if (forNumber != null
                    && !forNumber.equals(invoice)) {
                    if (!allowMergeInvoiceOption) {
                        JOptionPane.showMessageDialog(
                            this,
                            "Invoice number must be unique; another invoice has "
                                + "\nalready taken this invoice number.",
                            "Can't save invoice",
                            JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                    // With merging allowed the user may go on; only an explicit Cancel blocks the
                    // save, while OK or closing the prompt lets it continue.
                    if (JOptionPane.showConfirmDialog(this,
                        "Invoice number must be unique; another invoice has "
                        +"\nalready taken this invoice number."
                        + "\n\nIf you continue this Invoice will only be able to be merged "
                        + "\nunless you change the Invoice Number.",
                        "Invoice number already exists",
                        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.CANCEL_OPTION) {                             
                        return false;
                    }
                }
            }
            // Compares the totals panel's "Cost" total with the expected total after rounding both
            // to two places and dropping their signs, so a credit note's negative sum can match a
            // positive typed total. For example, an actual total of -50.004 rounds to -50.0, loses
            // its sign and matches an expected total typed as 50. A blank expected field reads as
            // 0, so it differs from any nonzero cost and brings up the confirmation.
            Number actualTotal = 
                totalsPanel.getTotal("Cost");
            Number expectedTotal = (Number) getExpectedTotal();
            if (expectedTotal != null && actualTotal != null) {
                double roundedActual = MathsUtils.roundDoubleToDecPlaces(actualTotal.doubleValue(), 2);
                double roundedExpected = MathsUtils.roundDoubleToDecPlaces(expectedTotal.doubleValue(), 2);
                if (roundedActual < 0) {
                    roundedActual *= -1d;
                } 
                if (roundedExpected < 0) {
                    roundedExpected *= -1d;
                }
                boolean totalsDontMatch = roundedActual != roundedExpected;
                if (totalsDontMatch) {
                    int result = JOptionPane.showConfirmDialog(
                        this,
                        "The invoice total does not match the expected total, are you sure you want to save the invoice?",
                        "Non-matching total",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                    if (result != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
            }
        } else {
        	// Purchase orders skip the invoice-number and total checks and need only an order
        	// number.
        	if(orderNum == null || orderNum.length() == 0) {
        		JOptionPane.showMessageDialog(
        				this, 
        				"'Order Number' field must not be blank.", 
        				"Can't save purchase order", 
        				JOptionPane.WARNING_MESSAGE);
        		
        		return false;
        	}
        }

        // A missing date is refused before the year is examined.
        Date theDate = (Date) datePanel.getValue();
        if (theDate == null) {
            JOptionPane.showMessageDialog(
                this,
                "A date must be entered for the invoice.");

            return false;
        }
        // two-digit years are taken to be in the 2000s
        Calendar cal = Calendar.getInstance();
        cal.setTime(theDate);
        int year = cal.get(Calendar.YEAR);
        // Years below 100 are moved into the 2000s and written back to the date panel, so 24
        // becomes 2024 and 5 becomes 2005. Years from 100 to 1899 are refused, and 1900 onward
        // passes unchanged.
        if (year < 100) {
            cal.set(Calendar.YEAR, year + 2000);
            datePanel.setValue(cal.getTime());
        } else if (year < 1900) {
            JOptionPane.showMessageDialog(this, year + " is not a valid year.");

            return false;
        }

        // The date is read from the panel again so that a corrected year is used, and getEndOfDay
        // moves it to the end of its day before it is compared with the stocktake date.
        Date date = DateTimeUtils.getEndOfDay((Date) datePanel.getValue());
        StockTake stockTake = StockTake.getLastSavedStockTake();
        // Frozen invoices are exempt from the stocktake date check.
        boolean frozen = invoice != null && invoice.isFrozen();
        if (!frozen
            && stockTake != null
            && date.before(stockTake.getDate())) {

            JOptionPane.showMessageDialog(
                this,
                "The invoice date must be more recent than the last stocktake. ("
                    + new DateDMY_HM(stockTake.getDate())
                    + ") \nPlease choose a more recent date. ",
                "Can't create invoice",
                JOptionPane.WARNING_MESSAGE);

            return false;
        }

        return true;
    }
    
    /**
     * Always asks the user. Only Yes returns true; No or closing the prompt returns false.
     */
    @Override
    public boolean requestCancelAllowed() {
        int result = 
            JOptionPane.showConfirmDialog(
                this, 
                "Are you sure you wish to cancel changes made? " + 
                "\nAll changes will be lost.", 
                "Cancel changes?", 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.WARNING_MESSAGE);
        
        return result == JOptionPane.YES_OPTION;
    }
    
    @Override
    public Object getEditedObject() {
        return invoice;
    }

    @Override
    public ObjectTemplate getTemplate() {
        return invoiceTemplate;
    }
    
    /**
     * Clears the conversion flag, so a later saveObject will not delete the replaced purchase
     * order.
     */
    @Override
    public void cancelObject() {
        deletePurchaseOrder = false;
    }
    
    @Override
    public boolean isNewObject() {
        return creatingNew;
    }

    /**
     * Frozen invoices get MODE_CLOSE, and all others get MODE_OK_CANCEL; requestCloseAllowed
     * depends on this choice.
     */
    @Override
    public int getDialogMode() {
        //don't allow invoice saving if invoice is locked
        if (invoice != null && invoice.isFrozen()) {
            return MODE_CLOSE;
        } else {
            return MODE_OK_CANCEL;
        }
    }
 
    /**
     * A close is allowed only when getDialogMode offers Close, which happens only for frozen
     * invoices; in OK/Cancel mode this returns false.
     */
    @Override
    public boolean requestCloseAllowed() {
        return getDialogMode() == MODE_CLOSE;
    }     
    
    /**
     * Takes effect at the next requestSaveAllowed call. When false, a duplicate invoice number is
     * refused instead of the user being asked.
     */
    public void setAllowMergeInvoiceOption(boolean value) {
        allowMergeInvoiceOption = value;
    }
        
}
