/*
 * Shows the skim transactions of one shift in a table backed by an event list. setShift looks up a
 * shift's transactions and passes them to setSkimTransactions, which replaces the list contents
 * and then repacks and repaints the table. The first three columns reach through each
 * transaction's skim for its time, drawer and user, and the last two read the finance unit and
 * amount directly.
 */
package norvavex.screens.reports.reconciliation.skims;

import ca.odell.glazedlists.BasicEventList;

import java.text.DateFormat;
import java.util.List;

import norvavex.components.table.PersistentObjectTable;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.finance.Shift;
import ordermate.database.finance.Skim;
import ordermate.database.finance.SkimTransaction;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SkimsTransactionTable extends PersistentObjectTable<SkimTransaction>{

	public SkimsTransactionTable() {
		super(new BasicEventList<>(),new SkimsColumnFormat());
	}
	
	/**
	 * The list is cleared before adding, so each call replaces the rows rather than appending to
	 * them. A null list leaves the table empty.
	 */
	public void setSkimTransactions(List<SkimTransaction> txns){
		getEventList().clear();
		if(txns != null){
			getEventList().addAll(txns);
		}
		
		//Resize table
		getTable().packAll();
		
		//Refreshed component to update jscrollpane
		getTable().validate();
		getTable().repaint();
	}
	
	public void setShift(Shift theShift){
		// A null shift clears the table without running a lookup.
		setSkimTransactions(theShift == null ? null : SkimTransaction.getSkimTransactions(theShift));
	}
	
	private static class SkimsColumnFormat extends ColumnTableFormat {
		
		public SkimsColumnFormat() {
			super(new ColumnFormat[] {
				new PropertyAccessorColumnFormat("Time",SkimTransaction.Properties.SKIM, Skim.Properties.CREATION_TIME,DateFormat.getTimeInstance(DateFormat.SHORT)),
				new PropertyAccessorColumnFormat("Drawer", SkimTransaction.Properties.SKIM, Skim.Properties.CASH_DRAWER),
				new PropertyAccessorColumnFormat(SkimTransaction.Properties.SKIM, Skim.Properties.USER),
				new PropertyColumnFormat("Unit",SkimTransaction.Properties.FINANCE_UNIT),
				new PropertyColumnFormat(SkimTransaction.Properties.AMOUNT)
			});
		}
	}

}
