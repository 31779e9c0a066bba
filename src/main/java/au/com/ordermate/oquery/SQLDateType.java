package au.com.ordermate.oquery;

/**
 * How a date bound is compared: by calendar day or by the full time stamp.
 */
public enum SQLDateType
{
    DATE,
    TIMESTAMP
}
