package au.com.ordermate.search;

/**
 * A criterion holding a range; a null bound leaves that end open.
 */
public interface IRangedSearchFilter<V> extends SearchFilterI {

    V getStart();

    V getEnd();

    void setStart(V start);

    void setEnd(V end);
}
