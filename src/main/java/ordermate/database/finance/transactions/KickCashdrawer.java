package ordermate.database.finance.transactions;

/** When a payment with a finance unit opens the cash drawer. */
public enum KickCashdrawer {
    ALWAYS, NEVER, CASH_OUT_ONLY
}
