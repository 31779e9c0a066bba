package au.com.ordermate.sql.queries;

/**
 * A comparison operator, shown by its SQL symbol.
 */
public enum Operator
{
    EQUALS("="),
    NOT_EQUALS("<>"),
    LIKE("LIKE"),
    LESS_THAN("<"),
    GREATER_THAN(">"),
    LESS_THAN_OR_EQUAL("<="),
    GREATER_THAN_OR_EQUAL(">=");

    private final String symbol;

    Operator(String symbol)
    {
        this.symbol = symbol;
    }

    @Override
    public String toString()
    {
        return symbol;
    }
}
