package ordermate.database;

import au.com.ordermate.util.Price;

import ordermate.database.finance.transactions.FinanceTransaction;

/**
 * Something owing an amount that finance transactions pay off.
 */
public interface Payable
{
    Price getTotal();

    void addFinanceTransaction(FinanceTransaction t);
}
