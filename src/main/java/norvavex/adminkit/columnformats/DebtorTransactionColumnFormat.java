/*
 * Defines the report columns for debtor finance transactions: two debtor columns, followed by the
 * same transaction columns as FinanceTransactionColumnFormat.
 */
package norvavex.adminkit.columnformats;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.DateTimeUtils;

import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorListColumnFormat;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.reports.table.PropertyColumnFormat;

public class DebtorTransactionColumnFormat extends ColumnTableFormat{
	
	public DebtorTransactionColumnFormat(){
		
		// Reaches the name by following the transaction's debtor payments, then each payment's
		// debtor, then the debtor's label.
		addColumn(new PropertyAccessorListColumnFormat(
				"Debtor Name", 
				new PropertiedObject.Property[]{
						FinanceTransaction.Properties.DEBTOR_PAYMENTS,
						DebtorPayment.Properties.DEBTOR,
						AbstractDebtor.Properties.LABEL
				},
				null));
		
		// Follows the same chain as the name column but ends at the debtor's group.
		addColumn(new PropertyAccessorListColumnFormat(
				"Debtor Group", 
				new PropertiedObject.Property[]{
						FinanceTransaction.Properties.DEBTOR_PAYMENTS,
						DebtorPayment.Properties.DEBTOR,
						AbstractDebtor.Properties.GROUP
				},
				null));
		
		
		// Columns appear in the order they are added.
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.SUB_TYPE));
		
		// Creation time uses the shared report date format, so it reads the same as other reports.
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.CREATION_TIME)
				.setFormatter(DateTimeUtils.getConsistentReportFormat()));
	    
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.USER));
	    
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.TERMINAL));
	    
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.PAID));
		
	}
	
}
