/*
 * Scans every account of one trading day for mismatches between sales and takings, repairs what it
 * can, and reports the findings in a dialog and the log. start loads the day's accounts and runs a
 * progress task. The task first re-saves items and accounts whose saved totals disagree with
 * computed ones. It then lists closed non-debtor accounts whose saved total differs from the
 * amount paid. Finally it runs three queries for accounts with future-period payments,
 * previous-period sales, or a finance shift on another trading day, and attempts a shift repair
 * for the last group. Account repairs lock the account as the system user and unlock it
 * afterwards.
 */
package norvavex.screens.reports.salestotakings;

import au.com.ordermate.gui.GuiHandler;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.SaveContext;
import au.com.ordermate.units.SalesQuantity;
import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.List;

import ordermate.OrderMate;
import ordermate.database.EventContext;
import ordermate.database.finance.reports.RestaurantTakingsSummaryQueryHelper;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.TradingDay;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountSaveContext;
import ordermate.database.sales.AccountState;
import ordermate.database.sales.SalesCombo;
import ordermate.database.sales.SalesComponent;
import ordermate.database.sales.SalesComponentSaveContext;
import ordermate.database.sales.SalesItem;
import ordermate.database.sales.SalesItemQuantity;
import ordermate.database.sales.SalesLineItem;
import ordermate.database.users.User;

public class SalesToTakingsAnomalyDetector {
	
	/**
	 * Maximum number of characters shown in the results dialog; longer text is cut at this point,
	 * and the full text appears only in the log.
	 */
	private static final int DISPLAY_LIMIT = 1500;

	private final TradingDay day;
	private final GuiHandler gui;
	
	public SalesToTakingsAnomalyDetector(TradingDay day, GuiHandler gui) {
		this.day = day;
		this.gui = gui;
	}
	
	public void start() {
		// Accounts are loaded once, before the task runs, and both detection passes share this
		// list; the count dialog appears before any work starts.
		final List<Account> accounts = PersistenceManager.getObjectList(Account.class, Query.select(Account.class).equals(Account.Properties.TRADING_DAY, day).toString());
		gui.displayOkDialog("Starting", "Will examine " + accounts.size() + " accounts...");
		gui.doProgressTask(new AbstractTask() {
			@Override
			public String getName() {
				return "Detecting Anomalies";
			}
			
			@Override
			protected void performTask() throws Exception {
				// Saved totals are repaired first, so the imbalance check that follows compares
				// paid amounts against totals that may just have been rewritten.
				String invalidSaved = detectIncorrectSavedTotals( accounts);
				emitProgress();
				String invalidClosed = detectImbalance( accounts);
				emitProgress();
				String result = "Anomaly Results:" + System.lineSeparator() + invalidSaved + System.lineSeparator() + System.lineSeparator() + invalidClosed;
				// confirm accounts that have finance transactions for items originally sold within a future period		
				List<Account> allAccountsWithFuturePayments = PersistenceManager.getObjectList(
						Account.class,
						RestaurantTakingsSummaryQueryHelper.getAccountsWithFinanceTransactionsForFutureItemsQry(
								RestaurantTakingsSummaryQueryHelper.PeriodFilterBy.TRADING_DAY),
						new Object[] {SalesToTakingsAnomalyDetector.this.day.getID(), SalesToTakingsAnomalyDetector.this.day.getID()});
				// The query above binds the day id to both of its parameters; the heading is added
				// only when at least one account comes back.
				if (allAccountsWithFuturePayments != null && allAccountsWithFuturePayments.size() > 0) {
					result += System.lineSeparator() + "the accounts that have finance transactions for items originally sold within a future period ";
				}
				// Each account is written through its toString, followed by a line break.
				for (Account account : allAccountsWithFuturePayments) {
					result += System.lineSeparator() + account + System.lineSeparator();
				}
				// 	confirm accounts that the total of all sales items in the current period but are linked to a previous period
				List<Account> allAccountsWithPreviousSales = PersistenceManager.getObjectList(
						Account.class,
						RestaurantTakingsSummaryQueryHelper.getAccountsPreviousSales(
								RestaurantTakingsSummaryQueryHelper.PeriodFilterBy.TRADING_DAY),
						new Object[] {SalesToTakingsAnomalyDetector.this.day.getID(), SalesToTakingsAnomalyDetector.this.day.getID()});
				if (allAccountsWithPreviousSales != null && allAccountsWithPreviousSales.size() > 0) {
					result += System.lineSeparator() + "the accounts that the total of all sales items in the current period but are linked to a previous period ";
				}
				for (Account account : allAccountsWithPreviousSales) {
					result += System.lineSeparator() + account + System.lineSeparator();
				}
				// confirm accounts where the shift of it does not match the trading day of it
				List<Account> incorrectFinanceShiftAccounts = PersistenceManager.getObjectList(
						Account.class,
						RestaurantTakingsSummaryQueryHelper.getAccountsWithIncorrectFinanceShift(
								RestaurantTakingsSummaryQueryHelper.PeriodFilterBy.TRADING_DAY),
						new Object[] {SalesToTakingsAnomalyDetector.this.day.getID()});
				// Unlike the two lists above, these accounts are also changed: each gets a shift
				// repair and is marked FIXED when the new shift falls on the account's own trading
				// day.
				if (incorrectFinanceShiftAccounts != null && incorrectFinanceShiftAccounts.size() > 0) {
					result += System.lineSeparator() + "the accounts that the shift of it does not match the trading day of it";
					for (Account account : incorrectFinanceShiftAccounts) {
						// attempt to fix the shift
						boolean fixed = attemptFixAccountShift(account);
						result += System.lineSeparator() + account + (fixed ? " FIXED" : "") + System.lineSeparator();
					}
				}
				// The log always gets the full text, while the dialog gets at most DISPLAY_LIMIT
				// characters plus a pointer to the logs; for example, a 2000-character result
				// shows only its first 1500.
				OrderMate.LOG.info(result);
				gui.displayOkDialog("Results", result.length() > DISPLAY_LIMIT ?
						result.substring(0, DISPLAY_LIMIT) + "... See Logs" :
							result);
			}
			
			@Override
			protected int getTotalSubTasks() {
				// Counts only the two detection passes that call emitProgress; the three query
				// sections are not counted as steps.
				return 2;
			}
			});
		}

	/**
	 * Takes the first sales item quantity of the account in descending SHIFT order and writes its
	 * shift id straight into sales_account.fk_finance_shift with SQL. It then reloads the account
	 * and returns true only if the new shift's trading day equals the account's. Any exception is
	 * logged and gives false.
	 */
	private boolean attemptFixAccountShift(Account acc) {
		try {
			// use the shift of the account's latest sales item quantity
			SalesItemQuantity sq = PersistenceManager.getObject(
					SalesItemQuantity.class,
							Query.select(SalesItemQuantity.class)
							.linkUsing(SalesItemQuantity.Properties.SALES_LINE_ITEM).equals(SalesLineItem.Properties.ACCOUNT, acc)
							.orderBy(SalesItemQuantity.Properties.SHIFT, false)
							.toString());
			String sql = "UPDATE sales_account SET fk_finance_shift = ? WHERE id = ?";
			PersistenceManager.getPersistenceDelegate().executeUpdate(sql, new Object[] {sq.getShift().getID(), acc.getID()});
			// Reloading is needed because the update bypassed the object layer, so the account
			// already in memory would still hold its old shift.
			acc = PersistenceManager.reacquire(acc);
			return acc.getShift().getTradingDay().equals(acc.getTradingDay());
		} catch (Exception ex) {
			OrderMate.LOG.error("Could not resolve the shift for acc " + acc.getID(), ex);
			return false;
		}
	}
	/**
	 * For each account, re-saves any sales item with a component whose saved total price differs
	 * from its computed one, then repairs the account itself. If the saved total differs from the
	 * computed total, the account is re-saved under lock with an Anomaly Fix context. Otherwise,
	 * if the saved total differs from the sum of line prices, priced zero-quantity lines are
	 * zeroed. An account is counted as detected once, however many problems it has. It is counted
	 * as fixed only when its account-level repair succeeds; item re-saves alone never count as
	 * fixed.
	 */
	private String detectIncorrectSavedTotals(List<Account> accounts) {
		int detected = 0, fixed = 0;
		List <Account> detectedAccountList = new ArrayList<Account>();
		List <Account> fixedAccountList = new ArrayList<Account>();
		for (Account account : accounts) {
			boolean anotherOne = false;
			// re-save sales items whose component saved prices differ from the computed prices
			for (SalesLineItem line : account.getAllItems()) {
				for (SalesItem item : line.getSalesItems()) {
					boolean doSave = false;		
					for (SalesComponent comp : item.getComponentList()) {
						Price savedPrice = comp.getSavedTotalPrice();
						Price expected = comp.getTotalPrice();
						// Once doSave is true the || short-circuits, so the remaining components
						// are still iterated but no longer compared.
						doSave = doSave || !savedPrice.equals(expected);
						}
					if (doSave) {
						anotherOne = true;
						try {
							// A failed item save is only logged; the account still goes through
							// the total checks below.
							item.saveChild();
						} catch (Exception ex) {
							OrderMate.LOG.warn("Cannot save item for anomaly detection " + item.getID() + " from account " + account.getID(), ex);
						}
					}
				}
			}
			// fix invalid total of the account
			if (!account.getSavedTotal().approximatelyEquals(account.getTotal())) {
				anotherOne = true;
				// When the lock fails, no save is attempted and the account ends up detected but
				// not fixed.
				if (!account.lock(User.getSystemUser())) {
					OrderMate.LOG.warn("Cannot fix account " + account.getID() + ", it is locked");
				} else {
					try {
						SaveContext context = new AccountSaveContext("Anomaly Fix", "NORMAL", Terminal.getServerMateTerminal(), User.getSystemUser());
						account.prepareForSave(context);
						account.save();
						fixed++;
						fixedAccountList.add(account);
					} catch (Exception ex) {
						OrderMate.LOG.warn("Could not fix anomaly in account:", ex);
					}
					finally {
						// Unlocking in finally means a failed save never leaves the account
						// locked.
						account.unlock();
					}
				}
			}
			// fix invalid prices on items that have zero quantity
			else if(itemPriceDoesNotMatch(account)) {
				anotherOne = true;
				if(fixItemPriceQuantityMismatch(account)){
					fixed++;
					fixedAccountList.add(account);
				}
			}
			if (anotherOne) {
				detected++;
				detectedAccountList.add(account);
			}
		}
		// The summary lists every detected account, then those detected but absent from the fixed
		// list. Both lists add a line break after every second account, so accounts A, B, C give
		// "AB", a line break, then "C".
		String result = "Detected " + detected + " invalid total amounts, fixed " + fixed + System.lineSeparator();
		if (detectedAccountList.size() != 0) {
			OrderMate.LOG.info("Detected Account List:");
			result += "Detected Account List:" + System.lineSeparator();
			for (int i = 0;i < detectedAccountList.size();i++) {
				Account a = detectedAccountList.get(i);
				result += a.toString();
				if (i % 2 != 0) {
					result += System.lineSeparator();
				}
				OrderMate.LOG.info(a.toString());
			}
			OrderMate.LOG.info("UnFixed Account List:");
			result += System.lineSeparator() + "UnFixed Account List:" + System.lineSeparator();
			int i = 0;
			for (Account a : detectedAccountList) {
				if(!fixedAccountList.contains(a)) {
					result += a.toString();
					if (i % 2 != 0){
						result += System.lineSeparator();
					}
					OrderMate.LOG.info(a.toString());
					i++;
				}
			}
		}
		return result;
	}

	/**
	 * Sums each line's price, using the saved total price for combos instead of getPrice, and
	 * reports whether the account's saved total is not approximately equal to that sum. An account
	 * with no lines sums to zero.
	 */
	private boolean itemPriceDoesNotMatch(Account acc) {
		Price rollingAmount = Price.ZERO_DOLLAR;
		for (SalesLineItem i : acc.getAllItems()) {
			if (i instanceof SalesCombo) {
				rollingAmount = rollingAmount.add(((SalesCombo) i).getSavedTotalPrice());
			}
			else {
				rollingAmount = rollingAmount.add(i.getPrice());
			}
		}
		return !acc.getSavedTotal().approximatelyEquals(rollingAmount);
	}
	
	/**
	 * Zeroes the price of zero-quantity lines that still carry a price. For combos, priced child
	 * items and their components are zeroed and saved first. Returns true only if the totals
	 * agree afterwards.
	 */
	private boolean fixItemPriceQuantityMismatch(Account acc) {
		// The lock must succeed as the system user; otherwise nothing is changed and false is
		// returned.
		if(acc.lock(User.getSystemUser())) {
			try {
				for (SalesLineItem i : acc.getAllItems()) {
					if (i.getQuantity().equals(SalesQuantity.ZERO) && !i.getPrice().isZero()) {
						if (i instanceof SalesCombo) {
							// Each combo child with a nonzero price has every component's price
							// adjustments removed and the component re-saved with zero stock
							// quantities before the child's own price is set to zero.
							for (SalesLineItem item : ((SalesCombo) i).getSalesItems()) {
								if (item instanceof SalesItem && !item.getPrice().equals(Price.ZERO_DOLLAR)){
									for (SalesComponent c : ((SalesItem) item).getComponentList()) {
										c.removeAllPriceAdjustmentUsage();
										// The save context uses the component's decrement stock
										// area for the child's original terminal and zero for both
										// quantities.
										SalesComponentSaveContext context = new SalesComponentSaveContext(c.getInventoryItem().getDecrementStockArea(item.getOriginalTerminal()), SalesQuantity.ZERO, SalesQuantity.ZERO);
										c.prepareForSave(context);
										c.saveChild();
										c.getSavedTotalPrice();
									}
									item.setPrice(Price.ZERO_DOLLAR, new EventContext(Terminal.getServerMateTerminal(), User.getSystemUser()));
									item.saveChild();
								}
							}
						}
						// The line is reloaded before it is zeroed, so the work is done on a fresh
						// copy after the child saves above.
						i = PersistenceManager.reacquire(i);
						i.setPrice(Price.ZERO_DOLLAR, new EventContext(Terminal.getServerMateTerminal(), User.getSystemUser()));
						i.saveChild();
					}			
				}
				// The account is unlocked before the re-check, and the catch unlocks it too; the
				// result is a fresh line-price comparison, not an assumption that the zeroing
				// worked.
				acc.unlock();
				return !itemPriceDoesNotMatch(acc);
			}
			catch (Exception ex) {
				OrderMate.LOG.warn("Could not fix anomaly in account:", ex);
				acc.unlock();
				return false;
			}
		}
		else {
			OrderMate.LOG.warn("Cannot fix account " + acc.getID() + ", it is locked");
			return false;
		}
	}
	
	/**
	 * Lists closed accounts that are not debtor sales and whose saved total is not approximately
	 * equal to the amount paid, one line each with id, type, creation time and amount due. Open
	 * accounts and debtor sales are never reported.
	 */
	private String detectImbalance(List<Account> accounts) {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (Account account : accounts) {
			if (AccountState.CLOSED.equals(account.getAccountState()) && !account.isDebtorSale()) {
				if (!account.getSavedTotal().approximatelyEquals(account.getPaid())) {
					sb.append(account.getID() + " " + account.getType() + " " + account.getCreationDateTime() + " owing " + account.getDue());
					sb.append(System.lineSeparator());
					count++;
				}
			}
		}
		return "Detected " + count + " unbalanced closed accounts: " + count + System.lineSeparator() + sb.toString();
	}
	
}
