/*
 * A Swing panel that lists a chosen debtor's payment transactions, filtered by date range and by
 * whether each payment is assigned to a sale, and shows the sales linked to whichever transaction
 * is selected. Picking a debtor through the search dialog or setObject, changing the status combo,
 * or changing either date all lead to update. update clears both tables and the payment map, then
 * rebuilds the transaction list from the debtor's payments that pass the filter. The map filled
 * during that rebuild is what gotPaymentSelected reads to fill the sales table. Three print
 * actions turn the selected sale, the selected transactions or every listed transaction into a
 * report shown in a dialog.
 */
package norvavex.screens.debtor.debtorsales;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.jgoodies.forms.factories.Borders;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.columnformats.DebtorTransactionColumnFormat;
import norvavex.components.search.AbstractSearchDialog;
import norvavex.components.search.SearchBarPanel;
import norvavex.components.search.SingleSearchDialog;
import norvavex.components.search.objectsearch.DebtorSearchState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TotalTableModel;

import ordermate.database.finance.DebtorTransactionGroupAdapter;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.DebtorPaymentAgent;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.gui.UIFSplitPane;
import ordermate.reports.printing.DebtorPaymentReport;
import ordermate.reports.printing.InvoiceReport;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;
import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTitledSeparator;

/**
 * Editor for one AbstractDebtor that never changes it: saving and reverting do nothing and the GUI
 * is always valid, so it only views the debtor's payments.
 */
class FinanceTransactionPanel extends JPanel implements ObjectEditor<AbstractDebtor>, ActionListener{

  /**
   * Keys are the FinanceTransactions listed in the top table, and values are the DebtorPayments
   * behind each one that passed the filter. One transaction can hold several payments, so get
   * returns a collection. It is refilled only by update.
   */
  private MultiMap debtorPaymentsByTransaction = new MultiHashMap();  
	
	//Filter variables  	
	private JXDatePicker startDatePicker;
	private JXDatePicker endDatePicker;
	/**
	 * Its selected text is compared literally in paymentMeetsFilter, so the item strings built in
	 * getFilterPanel must stay in step with those comparisons.
	 */
	private JComboBox paymentStatus;
	
    /**
     * Holds only the sales behind the currently selected transaction, not all of the debtor's
     * sales.
     */
    private EventList<DebtorSale> salesList;
    private EventList<FinanceTransaction> transactionList;
    private PersistentObjectTable salesTable;
    private PersistentObjectTable transactionTable;
    /**
     * Null means no debtor is chosen, and update then leaves both tables empty.
     */
    private AbstractDebtor debtor;
    private UIFSplitPane splitter;
    private JButton debtorButton; 
    private AbstractSearchDialog debtorDialog;
    
	public FinanceTransactionPanel(){
		super(new BorderLayout());
        
        addComponentListener(new Resizer());      
        
        //Transactions
        transactionList = new BasicEventList();
        transactionTable = new PersistentObjectTable<FinanceTransaction>(transactionList,new DebtorTransactionColumnFormat());
        // The handler is named by the string "gotPaymentSelected", so renaming that method must be
        // matched here.
        transactionTable.objectSelected().connect(this, "gotPaymentSelected");               
        transactionTable.add(TotalTableModel.createTotalTable(transactionTable.getTable()),BorderLayout.SOUTH);
        transactionTable.add(new JXTitledSeparator("Payments"), BorderLayout.NORTH);
        transactionTable.setBorder(Borders.DLU2_BORDER);     
        
        PrintAllTransactionsAction printAllTrans = new PrintAllTransactionsAction();
        PrintTransactionAction printTrans = new PrintTransactionAction();
        // Only the selected-payments print is tied to the table selection; printAllTrans prints
        // the whole list and stays usable without a selection.
        this.transactionTable.addSelectionDependentAction(printTrans);
        
        //Sales Table
        salesList = new BasicEventList();
        salesTable = new PersistentObjectTable<DebtorSale>(salesList,new DebtorSalesColumnFormat());        
        PrintInvoiceAction printInvoiceAction = new PrintInvoiceAction();
        salesTable.addSelectionDependentAction(printInvoiceAction);
        salesTable.add(new JXTitledSeparator("Sales"), BorderLayout.NORTH);
        salesTable.add(TotalTableModel.createTotalTable(this.salesTable.getTable()),BorderLayout.SOUTH);
        salesTable.setBorder(Borders.DLU2_BORDER);
        
        // Built once and reused for every "Set Debtor..." click.
        debtorDialog = new SingleSearchDialog(new DebtorSearchState(), DebtorSearchState.DEFAULT_TABLE_FORMAT, "Debtor",null);
               
		JPanel topPanel = new JPanel(new BorderLayout()); 
        topPanel.add(getFilterPanel(),BorderLayout.WEST);
		
		//Printing panel
		JPanel printingPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));		
		printingPanel.add(new JButton(printInvoiceAction));
		printingPanel.add(new JButton(printTrans));
		printingPanel.add(new JButton(printAllTrans));		
		
		topPanel.add(printingPanel,BorderLayout.CENTER); 
		add(topPanel,BorderLayout.NORTH);
		
		// Payments go in the top pane and the sales of the selected payment go below; Resizer
		// keeps the divider at 70% on every resize.
		splitter = new UIFSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitter.setTopComponent(transactionTable);
		splitter.setBottomComponent(salesTable);
		add(splitter,BorderLayout.CENTER);
	}
	
	
	private SearchBarPanel getFilterPanel(){
			SearchBarPanel filter = new SearchBarPanel();	
			debtorButton = new JButton("Set Debtor...");
			debtorButton.addActionListener(this);
			filter.addSearchField("Debtor:",debtorButton);
			

			// These exact strings are matched in paymentMeetsFilter: "All" skips the sale check,
			// and "Assigned" versus anything else picks which payments are kept.
			String items[] = {"All","Assigned","Unassigned" };
			paymentStatus = new JComboBox (items);
			// The panel itself is the listener; actionPerformed tells the combo apart from the
			// debtor button by event source.
			paymentStatus.addActionListener(this);
			filter.addSearchField("Status",paymentStatus);
    		ComponentUtils.setupComboBox(paymentStatus);
			
		        // Starts three months back, pairing with the end picker's default of today.
		        startDatePicker = NorvaVexAdminGuiUtils.getInstance().standardDatePickerSetup(new JXDatePicker(DateTimeUtils.getThreeMonthsAgo()));
		        startDatePicker.setName("paymentsStartDate");
        
		        // The end picker starts on today, so by default the last three months of payments
		        // are listed.
		        endDatePicker = NorvaVexAdminGuiUtils.getInstance().standardDatePickerSetup(new JXDatePicker(new Date()));
		        endDatePicker.setName("paymentsEndDate");              
        
		        // One listener serves both pickers, so any change to either "date" property
		        // rebuilds the list straight away.
		        PropertyChangeListener dateChanged = new PropertyChangeListener() {
		        	public void propertyChange(PropertyChangeEvent evt){
		        		update(); 
		        	}
	        
		        };
		        startDatePicker.addPropertyChangeListener("date",dateChanged);
		        endDatePicker.addPropertyChangeListener("date",dateChanged);
	        

		        filter.addSearchField("Date From",startDatePicker);
		        filter.addSearchField("Date To",endDatePicker);	    
		        
	        return filter;
		}

	
	void doDebtorDialog() {
	  AbstractDebtor theDebtor = (AbstractDebtor) debtorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
	  // A cancelled search leaves the current debtor and tables as they were.
	  if (!debtorDialog.wasCancelled()) {
	    setObject(theDebtor);
	  }
	}

	public void saveObject() {
		//Nothing to save
	}

	public boolean isGuiValid() {
		return true;
	}
	
	
	/**
	 * Sets the debtor, shows its label on the button or resets the button's prompt when given
	 * null, then rebuilds the tables from the current filter.
	 */
	public void setObject(AbstractDebtor toEdit) {
    this.debtor = toEdit;
    if(debtor!=null){
  	  debtorButton.setText(debtor.getLabel());
    }
    else{
    	debtorButton.setText("Set Debtor...");
    }
		update();
		
	}


	public AbstractDebtor getObject() {
		return debtor;
	}


	public JComponent getComponent() {
		return this;
	}
	

    /**
     * The map is cleared with the list so it never keeps payments of transactions no longer shown.
     * The sales list is cleared because the selection it belonged to is gone.
     */
    private void update() {
        transactionList.clear();
        debtorPaymentsByTransaction.clear();
        salesList.clear();
        if (debtor != null) {
            transactionList.addAll(getFinanceTransactions(debtor));
        }
    }
    
    /**
     * Collects transactions in a set, so a transaction reached through several passing payments is
     * listed once, while the map keeps each of those payments. For example, two passing payments
     * of one transaction give one row and a map entry holding both payments.
     */
    private Set<FinanceTransaction> getFinanceTransactions(AbstractDebtor debtor) {
      Set<FinanceTransaction> financeTransactions = new HashSet<FinanceTransaction>();
      Iterator it = debtor.getAllPayments().iterator();
      while(it.hasNext()){
    	  DebtorPayment payment = (DebtorPayment)it.next();
    	  if(paymentMeetsFilter(payment)){
    		  FinanceTransaction transaction = payment.getFinanceTransaction();
    		  financeTransactions.add(transaction);
              debtorPaymentsByTransaction.put(payment.getFinanceTransaction(), payment);
    	  }
      }
      return financeTransactions;
  }

    private boolean paymentMeetsFilter(DebtorPayment payment){
    	FinanceTransaction transaction = payment.getFinanceTransaction();
    	// The range is inclusive at both ends: the end picker's date is widened to the end of that
    	// day, so a payment made that afternoon still counts. The start is compared with the
    	// picker's date as given. A transaction with no creation time is always left out.
    	if ((transaction.getCreationTime() != null) && (!transaction.getCreationTime().before(startDatePicker.getDate())) && (!transaction.getCreationTime().after(DateTimeUtils.getEndOfDay(endDatePicker.getDate())))){
    		String status = paymentStatus.getSelectedItem().toString();
    		if(status.equals("All")){
    			return true;
    		}
    		else{
    			// With "Assigned" this keeps payments that have a sale. With "Unassigned",
    			// equals("Assigned") is false, so it keeps payments where hasDebtorSale() is
    			// false.
    			return payment.hasDebtorSale() == (status.equals("Assigned"));
    		}
    	}
    	else{
    		return false;
    	}
    }
    
    /**
     * Fills the sales table from the payments stored for the selected transaction during the last
     * update. Payments without a sale add nothing, so a transaction whose payments are all
     * unassigned shows an empty sales table.
     */
    void gotPaymentSelected(Object selected) {
        FinanceTransaction selectedTransaction  = (FinanceTransaction) selected;
        Collection payments = (Collection) debtorPaymentsByTransaction.get(selectedTransaction); 
        salesList.clear();
        Iterator it = payments.iterator();
        while (it.hasNext()) {		
        	DebtorPayment payment = (DebtorPayment) it.next();
        	if(payment.hasDebtorSale()){
        		salesList.add(payment.getSale());
        	}
        }
    }
    
	public void revertObject() {
		//Nothing to revert		
	}

    /**
     * Prints an invoice for the sale selected in the lower table, using the A4 invoice template;
     * it is tied to that table's selection.
     */
    private class PrintInvoiceAction extends BasicAction {
        public PrintInvoiceAction() {
            super("Print Invoice", 
                  IconLoader.get("/ordermate/images/print_icon22.png"),
                  "Print Invoice");
        }

        public void actionPerformed(ActionEvent e) { 
            
          DebtorSale sale = (DebtorSale)salesTable.getSelectedObject();
          InvoiceReport report = new InvoiceReport(sale.getSaleAccount(),"/ordermate/reports/printing/InvoiceReportA4.jrxml"
                  ,"Invoice Report A4 Path");      
          
          try{
              report.generate(); 
              
              // The report viewer is shown in a fresh 800 by 600 dialog. JDialog is non-modal by
              // default, so the panel stays usable while it is open.
              JDialog reportDisplay = new JDialog();                                                                                                                    
              reportDisplay.setContentPane(report.getReportViewer());                   
              reportDisplay.setSize(800,600);   
              reportDisplay.setVisible(true);                   
          }
          catch(Exception ex){
              // Failures while generating or showing the report are only logged, and the user gets
              // no message.
              NorvaVex.LOG.error("Error trying to print debtor statement",ex);
          }
        }
    }
    
    
    private class PrintAllTransactionsAction extends BasicAction {
        public PrintAllTransactionsAction() {
            super("Print All Payments", 
                  IconLoader.get("/ordermate/images/print_icon22.png"),
                  "Print all currently displayed payments");
        }
        public void actionPerformed(ActionEvent e) { 
              
          // Groups every transaction now in the list, so the printout follows the active debtor,
          // status and date filters.
          DebtorTransactionGroupAdapter DTGAdapter = new DebtorTransactionGroupAdapter(new DebtorPaymentAgent(debtor));
      
          Iterator it =  transactionList.iterator();
          while(it.hasNext()){
        	  DTGAdapter.addFinanceTransaction((FinanceTransaction)it.next());
          }          
          DebtorPaymentReport report = new DebtorPaymentReport(DTGAdapter);
          try{
              report.generate(); 
              
              JDialog reportDisplay = new JDialog();                                                                                                                    
              reportDisplay.setContentPane(report.getReportViewer());                   
              reportDisplay.setSize(800,600);   
              reportDisplay.setVisible(true);                   
          }
          catch(Exception ex){
              NorvaVex.LOG.error("Error trying to print all debtor payments",ex);
          }                 
        }
    }
    
    
    private class PrintTransactionAction extends BasicAction {
        public PrintTransactionAction() {
            super("Print Payments", 
                  IconLoader.get("/ordermate/images/print_icon22.png"),
                  "Prints currently selected Payments");
        }
        public void actionPerformed(ActionEvent e) { 
          
          // Same as printing all payments, but only the rows selected in the transactions table
          // are added to the group.
          DebtorTransactionGroupAdapter DTGAdapter = new DebtorTransactionGroupAdapter(new DebtorPaymentAgent(debtor));
          Iterator it = transactionTable.getAllSelectedObjects().iterator();
          while(it.hasNext()){
        	  DTGAdapter.addFinanceTransaction((FinanceTransaction)it.next());
          }          
          DebtorPaymentReport report = new DebtorPaymentReport(DTGAdapter);
          try{
              report.generate(); 
              
              JDialog reportDisplay = new JDialog();                                                                                                                    
              reportDisplay.setContentPane(report.getReportViewer());                   
              reportDisplay.setSize(800,600);   
              reportDisplay.setVisible(true);                   
          }
          catch(Exception ex){
              NorvaVex.LOG.error("Error trying to print debtor payments.",ex);
          }          
        }
    }

    private class Resizer extends ComponentAdapter {
    	public void componentResized(ComponentEvent e){
    		// Gives the top payments table 70% of the height; the ratio is reapplied on every
    		// resize.
    		splitter.setDividerLocation(.7);
    	}
    }


	/**
	 * Shared handler for the debtor button, which opens the search dialog, and the status combo,
	 * which reruns the filter.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==debtorButton){
			doDebtorDialog();
		}
		else if(e.getSource() == paymentStatus){
			update();
		}
	}
	
    /**
     * Reloads the debtor through PersistenceManager before rebuilding, so payments recorded since
     * it was loaded appear. It does nothing when no debtor is chosen.
     */
    public void refresh(){
    	if(debtor!=null){	    			
    		debtor = PersistenceManager.reacquire(debtor);
    		setObject(debtor);
    	}
    }
}
