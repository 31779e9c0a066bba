package ordermate.database.sales;

/** Where an account is in its life. */
public enum AccountState {
    OPEN, PARKED, CLOSED, VOID
}
