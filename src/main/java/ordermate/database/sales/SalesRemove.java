package ordermate.database.sales;

/** A menu ingredient removed from a sales component. */
public class SalesRemove extends AbstractSalesRemove {

    public static class Props extends AbstractSalesRemove.Props {
    }

    public static final Props Properties = new Props();
}
