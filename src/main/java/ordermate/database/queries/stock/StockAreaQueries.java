package ordermate.database.queries.stock;

/** Labels of the sales-by-area report columns. */
public final class StockAreaQueries {

    /** Heading of the sales excluding tax column. */
    public static final String DISPLAYLABEL_SALES_EX = "Sales Ex";

    private StockAreaQueries() {
    }
}
