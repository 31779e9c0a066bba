/*
 * Shows the finance transactions found by a searcher that this state owns, in a table with a
 * totals row. That same searcher instance backs the search panel it creates and is returned by
 * getSearcher, so other states can reuse it. createCentralArea defines the columns, hides some by
 * default, and configures totals. Only columns after Unit are totalled, and only over rows whose
 * State value is ACTIVE.
 */
package norvavex.screens.reports.transaction;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.DateTimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.ColumnValueResolver;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.ResolvingColumnFormat;
import norvavex.components.table.SimpleTotalCalculator;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.table.TotalTableModel;
import norvavex.components.table.TotalsCalculator;
import norvavex.components.table.TotalsTableModelBuilder;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.finance.transactions.EftposTransaction;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceTransaction.Properties;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.sales.Account;
import ordermate.database.searchers.finance.FinanceTransactionSearcher;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class FinanceTransactionSearchState extends AbstractTableState<FinanceTransaction> implements SearchGuiState<FinanceTransaction>
{

	/**
	 * One searcher is created per state and is never replaced, so the search panel and getSearcher
	 * callers work on the same object.
	 */
	private FinanceTransactionSearcher searcher = new FinanceTransactionSearcher();

	public FinanceTransactionSearchState()
	{
		// The permission is null.
		super("Search", null, "Select transactions to report on.");
	}

	@Override
	protected TableStateCentralArea<FinanceTransaction> createCentralArea()
	{
		ColumnValueResolver<FinanceTransaction, String> eftposResolver = new ColumnValueResolver<FinanceTransaction, String>()
		{

			@Override
			public String resolveValue(FinanceTransaction value)
			{
					// Non-EFTPOS transactions yield null, so the cell is blank. An EFTPOS
					// transaction without a virtual terminal shows "None"; otherwise the terminal
					// label is shown.
					return value instanceof EftposTransaction ? ((EftposTransaction)value).getVirtualEftpos() != null ? ((EftposTransaction)value).getVirtualEftpos().getLabel() : "None" : null;
			}
		};

		// Column order matters below. The totals calculator reads State at model index 2, and the
		// ignore loop stops at the column named "Unit". Moving State, or renaming or reordering
		// Unit, changes which values are totalled.
		ColumnTableFormat<?> colFormat = new ColumnTableFormat(
				new PropertyColumnFormat("Shift", Properties.SHIFT, null),
				new PropertyColumnFormat("Timestamp", Properties.CREATION_TIME, DateTimeUtils.getConsistent24HourReportDateFormat()), 
				new PropertyColumnFormat("State", Properties.SYSTEM_STATE),
				new PropertyColumnFormat("Txn ID", Properties.ID),
				new PropertyColumnFormat("User", Properties.USER),
				new PropertyColumnFormat("CashDrawer", Properties.CASH_DRAWER),
				new PropertyColumnFormat("Terminal", Properties.TERMINAL),
				new PropertyColumnFormat("Reference", Properties.TRIMMED_REF),
				new PropertyAccessorColumnFormat("Account ID", new Property[] {Properties.ACCOUNT, Account.Properties.ID}, new DecimalFormat("0")), 
				new PropertyAccessorColumnFormat("Account Type", new Property[] {Properties.ACCOUNT, Account.Properties.ACCOUNT_TYPE}, null), 
				new ResolvingColumnFormat("Eftpos", String.class, eftposResolver), 
				new PropertyColumnFormat("Source", Properties.SOURCE),
				new PropertyAccessorColumnFormat("Type", new Property[] {Properties.SUB_TYPE, FinanceUnit.Properties.TYPE}, null),
				new PropertyColumnFormat("Unit", Properties.SUB_TYPE), 
				new PropertyColumnFormat("Tendered", Properties.TENDERED),
				new PropertyColumnFormat("Paid Ex Surch & Tip", Properties.PAID_EX_SURCH_EX_TIP), 
				new PropertyColumnFormat("Surcharge", Properties.SURCHARGE),
				new PropertyColumnFormat("Tip", Properties.TIP),
				new PropertyColumnFormat("CashOut", Properties.CASH_OUT),
				new PropertyColumnFormat("Paid Inc Surch", Properties.PAID), 
				new PropertyColumnFormat("Paid Inc Tip", Properties.PAID_EX_SURCH_INC_TIP), 
				new PropertyColumnFormat("Txn Total", Properties.PAID_TOTAL));
		
		PersistentObjectTable<FinanceTransaction> table = new PersistentObjectTable<>(getObjectList(), colFormat);
		
		// Columns up to and including "Unit" are not totalled
		List<String> totalIgnore = new ArrayList<>();
		// Names are added before the check, so Unit itself is ignored. With this column list, the
		// 14 columns Shift through Unit are skipped and the 8 from Tendered to Txn Total are
		// totalled. If no column were named Unit, every column would be ignored.
		for (ColumnFormat format : colFormat.getColumns())
		{
			totalIgnore.add(format.getName());
			if ("Unit".equals(format.getName()))
				break;
		}
		TotalsTableModelBuilder totalsBuilder = new TotalsTableModelBuilder(totalIgnore);

		// Only rows whose "State" column (index 2) is active count towards totals
		TotalsCalculator txnCalc = new SimpleTotalCalculator()
		{
			@Override
			public Number calculateTotal(TableModel tableModel, TotalTableModel totalsModel, int column)
			{
				// Every total is a double, even for columns that hold other Number types.
				double total = 0;

				for (int i = 0; i < tableModel.getRowCount(); i++)
				{
					// Index 2 is a model index, so hiding columns does not shift it.
					if ("ACTIVE".equals(tableModel.getValueAt(i, 2)))
					{
						// Each totalled column must hold Number values, or this cast fails; null
						// cells are skipped. For example, rows ACTIVE 10, DELETED 5 and ACTIVE
						// null give a total of 10.0.
						Number value = (Number) tableModel.getValueAt(i, column);
						if (value != null)
							total += value.doubleValue();
					}
				}

				return total;
			}
		};
		totalsBuilder.setDefaultCalculator(txnCalc);
		table.setTotalsBuilder(totalsBuilder);
		
		// Columns are looked up by property key. The Type column is found by the last property in
		// its accessor path, FinanceUnit.Properties.TYPE.
		table.getTable().getColumnExt(Properties.TENDERED).setVisible(false);
		table.getTable().getColumnExt(Properties.USER).setVisible(false);
		table.getTable().getColumnExt(Properties.SOURCE).setVisible(false);
		table.getTable().getColumnExt(Properties.TERMINAL).setVisible(false);
		table.getTable().getColumnExt(FinanceUnit.Properties.TYPE).setVisible(false);		
		
		return table;
	}

	@Override
	protected Class<FinanceTransaction> getDisplayingType()
	{
		return FinanceTransaction.class;
	}

	@Override
	public ObjectQuerySearcher<FinanceTransaction> getSearcher()
	{
		// This is a raw cast of the owned searcher. It returns the same instance the search panel
		// and the report tab use.
		return (ObjectQuerySearcher) searcher;
	}

	@Override
	protected NorvaVexObjectSearch<FinanceTransaction> createSearchPanelFactory()
	{
		// The search panel gets the same searcher field, so its filters apply to the searcher this
		// state exposes.
		return new FinanceTransactionSearch(searcher);
	}


}
