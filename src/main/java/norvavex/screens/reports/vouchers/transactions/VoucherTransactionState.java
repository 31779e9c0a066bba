/*
 * Shows gift voucher transactions as a paged table of 1000 rows per page. The search panel from
 * createSearchPanelFactory is set to page its query through the same pager that init adds as the
 * page control. The table columns read transaction properties, and voucher details are rendered by
 * an inner Format. getSearcher runs init and then returns the search panel's searcher for other
 * screens, such as the report tab.
 */
package norvavex.screens.reports.vouchers.transactions;

import au.com.ordermate.search.pager.PagerModel;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.sales.Customer;
import ordermate.database.searchers.reports.vouchers.VoucherTransactionSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class VoucherTransactionState extends
		AbstractTableState<GiftVoucherTransaction> {

	private static final int PAGE_RESULTS = 1000;

	/**
	 * Shared by the page control added in init and the search panel's paged refresh strategy, so
	 * both step through the same pages.
	 */
	private PagerModel pager =  new PagerModel(PAGE_RESULTS);
	
	public VoucherTransactionState() {
		super("Transactions", AllPermissions.CONFIG_GIFT_VOUCHERS,
				"View gift vouchers transactions");
	}

	@Override
	protected void init() {
		// Guards against repeated setup, because getSearcher calls init on every call and a second
		// pass would add the page control again.
		if (initCalled) {
			return;
		}
		super.init();
		// Runs after super.init, so the base setup is finished before the pager is attached.
		addPageControl(pager);


	}

	@Override
	protected TableStateCentralArea<GiftVoucherTransaction> createCentralArea() {

		// 24-hour hours and minutes for the expiry time column, so 2:05 pm shows as 14:05.
		DateFormat timeFormat = new SimpleDateFormat("HH:mm");
		
		// Each column reads one transaction property. The gift voucher column uses
		// GiftVoucherFormat in place of the voucher's default text.
		ColumnTableFormat format = new ColumnTableFormat(
				new ColumnFormat[] {
						new PropertyColumnFormat(
								GiftVoucherTransaction.Properties.TRADING_DAY), 
						new PropertyColumnFormat("Voucher Details",
								GiftVoucherTransaction.Properties.GIFT_VOUCHER,
								new GiftVoucherFormat()),
						new PropertyColumnFormat("Transaction Type",
								GiftVoucherTransaction.Properties.VOUCHER_TRANSACTION_TYPE),
						new PropertyColumnFormat(
								GiftVoucherTransaction.Properties.AMOUNT),
						new PropertyColumnFormat(
								GiftVoucherTransaction.Properties.AUTH_ID),
						new PropertyColumnFormat(
								GiftVoucherTransaction.Properties.SYSTEM_STATE),
						new PropertyColumnFormat(
								GiftVoucherTransaction.Properties.EXPIRY_DATE),
						new PropertyColumnFormat(
								GiftVoucherTransaction.Properties.EXPIRY_TIME, timeFormat) });

		PersistentObjectTable<GiftVoucherTransaction> table = new PersistentObjectTable<GiftVoucherTransaction>(
				getObjectList(), format);

		return table;
	}

	@Override
	protected Class<GiftVoucherTransaction> getDisplayingType() {
		return GiftVoucherTransaction.class;
	}
	
	@Override
	public NorvaVexObjectSearch<GiftVoucherTransaction> createSearchPanelFactory() {
		VoucherTransactionSearchPanel searcher = new VoucherTransactionSearchPanel();
		// Ties the panel's query to the pager, so a search fetches one page of PAGE_RESULTS rows
		// at a time.
		searcher.usePagedObjectQueryRefreshStrategy(pager);
		return searcher;
	}

	/**
	 * Display-only text for a voucher: its unique id, then the customer's first and last name when
	 * a customer is set. For example, id 42 with first name A and a null last name gives "Voucher
	 * ID: 42 for: A " with a trailing space. The object must be a GiftVoucher, or the cast throws.
	 */
	class GiftVoucherFormat extends Format {

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo,
				FieldPosition pos) {
			toAppendTo.append("Voucher ID: "
					+ ((GiftVoucher) obj).getUniqueId());
			Customer customer = ((GiftVoucher) obj).getCustomer();
			if (customer != null) {
				toAppendTo.append(" for: ");
				toAppendTo.append(customer.getFirstName());
				toAppendTo.append(" ");
				toAppendTo.append(customer.getLastName() == null ? ""
						: customer.getLastName());
			}
			return toAppendTo;
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			// Parsing is not supported, so the format can only be used to display values.
			return null;
		}

	}

	/**
	 * Like GiftVoucherFormat but gives only the customer's name. It appends nothing when the
	 * voucher has no customer.
	 */
	class GiftVoucherCustomerFormat extends Format {

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendToCustomer,
				FieldPosition pos) {
			Customer customer = ((GiftVoucher) obj).getCustomer();
			if (customer != null) {
				toAppendToCustomer.append(customer.getFirstName());
				toAppendToCustomer.append(" ");
				toAppendToCustomer.append(customer.getLastName() == null ? ""
						: customer.getLastName());
			}

			return toAppendToCustomer;
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}

	}

	/**
	 * Runs init first, which returns at once after the first time, then reads the search factory.
	 * The cast relies on createSearchPanelFactory returning a VoucherTransactionSearchPanel.
	 */
	public VoucherTransactionSearcher getSearcher() {
		init();
		return ((VoucherTransactionSearchPanel)getSearchFactory()).getSearcher();
	}
	
}
