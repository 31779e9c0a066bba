/*
 * Report columns for a finance transaction: sub type, creation time, user, terminal and amount
 * paid, in that order.
 */
package norvavex.adminkit.columnformats;

import au.com.ordermate.util.DateTimeUtils;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.reports.table.PropertyColumnFormat;

public class FinanceTransactionColumnFormat extends ColumnTableFormat{
	
	public FinanceTransactionColumnFormat(){
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.SUB_TYPE));
		
		// Creation time uses the shared report date format, so it reads the same as other reports.
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.CREATION_TIME)
				.setFormatter(DateTimeUtils.getConsistentReportFormat()));
	    
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.USER));
	    
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.TERMINAL));
	    
		addColumn(new PropertyColumnFormat(FinanceTransaction.Properties.PAID));
		
	}
	
}
