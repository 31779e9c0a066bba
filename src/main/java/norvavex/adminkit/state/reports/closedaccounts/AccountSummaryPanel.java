/*
 * Shows one account's breakdown: sale lines flattened together with their modifiers, surcharges,
 * discounts and finance transactions, each in its own table with totals underneath. setAccount is
 * the single entry point. It clears and refills the item, surcharge and discount lists, refreshes
 * the transactions, then sets the header and total labels. The discount and surcharge totals are
 * kept as decimal text in their labels, so the reset to "0.00" in processItemsForComponents must
 * happen before processPriceAdjustments adds to them.
 */
package norvavex.adminkit.state.reports.closedaccounts;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.columnformats.DiscountColumnFormat;
import norvavex.adminkit.columnformats.FinanceTransactionColumnFormat;
import norvavex.adminkit.columnformats.SalesItemColumnFormat;
import norvavex.adminkit.columnformats.SurchargeColumnFormat;
import norvavex.components.table.PersistentObjectTable;

import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.reports.AdjustmentsReportQueries;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.sales.AbstractSalesRemove;
import ordermate.database.sales.AbstractTakeawayAccount;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountType;
import ordermate.database.sales.SalesAdd;
import ordermate.database.sales.SalesComponent;
import ordermate.database.sales.SalesItem;
import ordermate.database.sales.SalesLineItem;
import ordermate.database.sales.SalesOption;

public class AccountSummaryPanel extends JPanel {

	private JLabel headerLabel;
	private JLabel itemTotalLabel;
	private JLabel itemDueLabel;
	private JLabel transTotalLabel;
	private JLabel surchargeTotalLabel;
	private JLabel discountTotalLabel;
	/**
	 * Set by setAccount and read there for the total, due and paid labels.
	 */
	private Account currentAccount;

	private EventList itemsList;
	private EventList transactionList;
	private EventList surchargeList;
	private EventList discountList;

	private PersistentObjectTable transactionTable;
	private PersistentObjectTable itemsTable;
	private PersistentObjectTable surchargeTable;
	private PersistentObjectTable discountTable;

	public AccountSummaryPanel() {
		super(new BorderLayout());
		setupComponents();

	}

	private void setupComponents() {

		JPanel headerPanel = new JPanel();
		headerLabel = new JLabel();
		headerPanel.add(headerLabel);
		add(headerPanel, BorderLayout.NORTH);

		JPanel centerHolder = new JPanel();
		GraphPaperLayout layout = new GraphPaperLayout(1, 6);
		centerHolder.setLayout(layout);

		JPanel itemsPanel = new JPanel(new BorderLayout());
		itemsPanel.setBorder(new TitledBorder("Items"));
		itemsList = new BasicEventList();
		itemsTable = new PersistentObjectTable(itemsList, new SalesItemColumnFormat());
		itemsPanel.add(itemsTable, BorderLayout.CENTER);

		JPanel totalsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		totalsPanel.add(new JLabel("Total:"));
		totalsPanel.add(itemTotalLabel = new JLabel("-"));
		totalsPanel.add(new JLabel("Due:"));
		totalsPanel.add(itemDueLabel = new JLabel("-"));
		itemsPanel.add(totalsPanel, BorderLayout.SOUTH);

		JPanel transPanel = new JPanel(new BorderLayout());
		transPanel.setBorder(new TitledBorder("Transactions"));
		transactionList = new BasicEventList();
		transactionTable = new PersistentObjectTable(transactionList,
				new FinanceTransactionColumnFormat());
		transPanel.add(transactionTable, BorderLayout.CENTER);

		totalsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		totalsPanel.add(new JLabel("Transaction Total:"));
		totalsPanel.add(transTotalLabel = new JLabel("-"));
		transPanel.add(totalsPanel, BorderLayout.SOUTH);

		JPanel surchargePanel = new JPanel(new BorderLayout());
		surchargePanel.setBorder(new TitledBorder("Surcharges"));
		surchargeList = new BasicEventList();
		surchargeTable = new PersistentObjectTable(surchargeList, new SurchargeColumnFormat());
		surchargePanel.add(surchargeTable, BorderLayout.CENTER);

		// Starts at "0.00" rather than "-" because addToSurchargeTotal parses this text with new
		// BigDecimal, which throws NumberFormatException on "-"; the discount label follows the
		// same rule.
		totalsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		totalsPanel.add(new JLabel("Surcharge Total: $"));
		totalsPanel.add(surchargeTotalLabel = new JLabel("0.00"));
		surchargePanel.add(totalsPanel, BorderLayout.SOUTH);

		JPanel discountPanel = new JPanel(new BorderLayout());
		discountPanel.setBorder(new TitledBorder("Discounts"));
		discountList = new BasicEventList();
		discountTable = new PersistentObjectTable(discountList, new DiscountColumnFormat());
		discountPanel.add(discountTable, BorderLayout.CENTER);

		totalsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		totalsPanel.add(new JLabel("Discount Total: $"));
		totalsPanel.add(discountTotalLabel = new JLabel("0.00"));
		discountPanel.add(totalsPanel, BorderLayout.SOUTH);

		// The layout grid is one column by six rows: items span rows 0 to 2, then surcharges,
		// discounts and transactions take one row each.
		centerHolder.add(itemsPanel, new Rectangle(0, 0, 1, 3));
		centerHolder.add(surchargePanel, new Rectangle(0, 3, 1, 1));
		centerHolder.add(discountPanel, new Rectangle(0, 4, 1, 1));
		centerHolder.add(transPanel, new Rectangle(0, 5, 1, 1));
		add(centerHolder, BorderLayout.CENTER);

		itemsTable.setName("items");
		itemTotalLabel.setName("itemTotal");
		itemDueLabel.setName("itemDue");
		transactionTable.setName("transactions");
		transTotalLabel.setName("transTotal");

	}

	@SuppressWarnings("unchecked")
	private void processOptions(SalesComponent salesComponent) {
		// Components without options add nothing; otherwise each option row is appended right
		// after the rows already in the list, keeping it next to its line item.
		if (!salesComponent.hasOption())
			return;

		List<SalesOption> options = salesComponent.getCurrentOptions();
		for (SalesOption salesOption : options) {
			itemsList.add(salesOption);
		}
	}

	@SuppressWarnings("unchecked")
	private void processPluses(SalesComponent salesComponent) {
		if (!salesComponent.hasPlusses())
			return;

		List<SalesAdd> currentPluses = salesComponent.getCurrentPluses();
		for (SalesAdd salesAdd : currentPluses) {
			itemsList.add(salesAdd);
		}
	}

	@SuppressWarnings("unchecked")
	private void processMinus(SalesComponent salesComponent) {
		if (!salesComponent.hasMinuses())
			return;

		List<AbstractSalesRemove> currentMinuses = salesComponent.getCurrentMinuses();
		for (AbstractSalesRemove minus : currentMinuses) {
			itemsList.add(minus);
		}
	}

	/**
	 * Within each component the rows go options first, then pluses, then minuses.
	 */
	private void processSalesItem(SalesItem salesItem) {
		List<SalesComponent> componentList = salesItem.getComponentList();
		for (SalesComponent salesComponent : componentList) {
			processOptions(salesComponent);
			processPluses(salesComponent);
			processMinus(salesComponent);
		}
	}

	/**
	 * The line item goes in before its modifiers. For example, a line item with one sales item
	 * whose component has one option and one minus yields three rows: line item, option, minus.
	 */
	private void processSalesLineItem(SalesLineItem salesLineItem) {
		itemsList.add(salesLineItem);
		List<SalesItem> salesItems = salesLineItem.getSalesItems();
		for (SalesItem salesItem : salesItems) {
			processSalesItem(salesItem);
		}
	}

	/**
	 * transactionList is not touched here; setAccount reloads it separately. Resetting both total
	 * labels here is what lets the price-adjustment pass start its sums from zero.
	 */
	private void processItemsForComponents(Account newAccount) {

		itemsList.clear();
		surchargeList.clear();
		discountList.clear();
		surchargeTotalLabel.setText("0.00");
		discountTotalLabel.setText("0.00");
		List<SalesLineItem> allItems = newAccount.getAllItems();

		for (SalesLineItem salesLineItem : allItems) {
			processSalesLineItem(salesLineItem);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void processForItemDiscounts(Account account) {
		
		// Item-level discounts are fetched by a query built for this account and passed as a
		// string. Each result becomes a row and is added to the running discount total.
		List<AdjustmentsReport> adjustmentsReports = PersistenceManager
		.getObjectList(
				AdjustmentsReport.class,
				AdjustmentsReportQueries.getItemLevelAdjustmentForAccount(
						account, PriceAdjustmentDirection.DISCOUNT).toString(), null);
		
		for (AdjustmentsReport adjustmentsReport : adjustmentsReports) {
			discountList.add(adjustmentsReport);
			addToDiscountTotal(adjustmentsReport.getSavedTotal());
		}		
	}
	
	@SuppressWarnings("unchecked")
	private void processForItemSurcharges(Account account) {
		
		List<AdjustmentsReport> adjustmentsReports = PersistenceManager
		.getObjectList(
				AdjustmentsReport.class,
				AdjustmentsReportQueries.getItemLevelAdjustmentForAccount(
						account, PriceAdjustmentDirection.SURCHARGE).toString(), null);
		
		for (AdjustmentsReport adjustmentsReport : adjustmentsReports) {
			surchargeList.add(adjustmentsReport);
			addToSurchargeTotal(adjustmentsReport.getSavedTotal());
		}		
	}
	
	private void addToDiscountTotal(Price savedTotal) {
		// Sums by reading the label text, adding the absolute value and writing the result back.
		// For example, from "0.00", saved totals of -2.50 and -1.00 give "2.50" and then "3.50",
		// so negative stored discounts still show as a positive total.
		BigDecimal bigDecimal = new BigDecimal(discountTotalLabel.getText());
		bigDecimal = bigDecimal.add(savedTotal.toBigDecimal().abs());
		discountTotalLabel.setText(bigDecimal.toString());
	}
	
	private void addToSurchargeTotal(Price savedTotal) {
		BigDecimal bigDecimal = new BigDecimal(surchargeTotalLabel.getText());
		bigDecimal = bigDecimal.add(savedTotal.toBigDecimal().abs());
		surchargeTotalLabel.setText(bigDecimal.toString());
	}
	
	/**
	 * Item-level adjustments come from the report query first, then account-level ones from the
	 * account itself. Each account adjustment goes to both handlers and each keeps only its own
	 * direction, so one in any other direction lands in neither table.
	 */
	@SuppressWarnings("unchecked")	
	private void processPriceAdjustments(Account account) {		
		processForItemDiscounts(account);
		processForItemSurcharges(account);
		
		List<SalesPriceAdjustment> adjustments = account.getPriceAdjustments();
		for (SalesPriceAdjustment spa : adjustments) {				
			processForAccountDiscount(spa);
			processForAccountSurcharge(spa);
		}
	}
	
	private void processForAccountDiscount(SalesPriceAdjustment spa) {		
		if (!spa.getDirection().equals(PriceAdjustmentDirection.DISCOUNT))
			return;
		
		discountList.add(spa);
		addToDiscountTotal(spa.getSavedValue());
	}
	
	private void processForAccountSurcharge(SalesPriceAdjustment spa) {
		if (!spa.getDirection()
				.equals(PriceAdjustmentDirection.SURCHARGE))
			return;

		surchargeList.add(spa);
		addToSurchargeTotal(spa.getSavedValue());
	}

	/**
	 * Items must be processed before price adjustments because the total labels are reset in
	 * processItemsForComponents. A null account fails at once with a NullPointerException on
	 * getAllItems.
	 */
	public void setAccount(Account newAccount) {
		currentAccount = newAccount;

		processItemsForComponents(newAccount);
		processPriceAdjustments(newAccount);		
		NorvaVexAdminGuiUtils.getInstance().refreshList(
				transactionList, newAccount.getFinanceTransactions());			

		headerLabel.setText(getHeaderLabelForAccount(newAccount));
		itemTotalLabel.setText(currentAccount.getTotal().toString(true));
		itemDueLabel.setText(currentAccount.getDue().toString(true));
		// The transaction total shows the account's paid amount rather than a sum of the
		// transaction rows.
		transTotalLabel.setText(currentAccount.getPaid().toString(true));

	}

	private String getHeaderLabelForAccount(Account account) {

		// takeaway and drive-thru accounts hide the internal order number unless ids are shown
		if (!SystemProperty.getInstance().isShowAccId()) {
			if (AccountType.driveThruType.equals(account.getAccountType())
					|| AccountType.takeawayType.equals(account.getAccountType())) {
				// The cast relies on drive-thru and takeaway accounts being
				// AbstractTakeawayAccount instances; any other class would throw
				// ClassCastException.
				return ((AbstractTakeawayAccount) account).getLabelNoInternalOrderNumber();
			}
		}

		return account.getLabel();
	}
}
