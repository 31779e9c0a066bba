package ordermate.database.inventory.coupon;

/** The period over which a coupon's uses per period are counted. */
public enum PeriodUnit {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
