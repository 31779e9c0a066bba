package au.com.ordermate.search.pager;

/**
 * Which page of a result list is wanted, and how big the whole list is.
 */
public interface Pager {

    int getElementsPerPage();

    int getPageIndex();

    int getListSize();

    void setListSize(int size);

    boolean isPaged();
}
