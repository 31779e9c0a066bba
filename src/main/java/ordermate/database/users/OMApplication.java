package ordermate.database.users;

/**
 * Application a permission belongs to.
 */
public enum OMApplication {
    NorvaVex,
    StockControl;
}
