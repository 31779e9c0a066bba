package au.com.ordermate.search.pager;

import java.util.List;

/**
 * A source that hands out its results a page at a time.
 */
public interface Pageable {

    List getPage(int pageIndex);

    int getTotalPages();

    void setNumberPerPage(int numberPerPage);
}
