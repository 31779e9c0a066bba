package au.com.ordermate.oquery.search;

/**
 * The clause a part of a custom report query belongs to.
 */
public enum QueryPart {
    SELECT, FROM, JOIN, WHERE, GROUP_BY, HAVING, ORDER_BY
}
