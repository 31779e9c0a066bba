package au.com.ordermate.search.pager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The pager state behind a pager panel. A page size of -1 means one unpaged list, for which the
 * page count is -1.
 */
public class PagerModel implements Pager {

    public static final int DEFAULT_ELEMENTS_PER_PAGE = 100;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private int elementsPerPage;
    private int pageIndex;
    private int listSize;

    public PagerModel() {
        this(DEFAULT_ELEMENTS_PER_PAGE);
    }

    public PagerModel(int elementsPerPage) {
        this.elementsPerPage = elementsPerPage;
    }

    public int getElementsPerPage() {
        return elementsPerPage;
    }

    public void setElementsPerPage(int elementsPerPage) {
        int old = this.elementsPerPage;
        this.elementsPerPage = elementsPerPage;
        changes.firePropertyChange("elementsPerPage", old, elementsPerPage);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        int old = this.pageIndex;
        this.pageIndex = pageIndex;
        changes.firePropertyChange("pageIndex", old, pageIndex);
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        int old = this.listSize;
        this.listSize = listSize;
        changes.firePropertyChange("listSize", old, listSize);
    }

    public boolean isPaged() {
        return elementsPerPage > 0;
    }

    public int getNumPages() {
        if (!isPaged()) {
            return -1;
        }
        return Math.max(1, (listSize + elementsPerPage - 1) / elementsPerPage);
    }

    /** Page numbers here are one-based, as the user types them. */
    public boolean hasPage(int pageNumber) {
        return isPaged() && pageNumber >= 1 && pageNumber <= getNumPages();
    }

    public boolean hasMorePages() {
        return isPaged() && pageIndex < getNumPages() - 1;
    }

    public boolean hasPreviousPages() {
        return isPaged() && pageIndex > 0;
    }

    public void next() {
        if (hasMorePages()) {
            setPageIndex(pageIndex + 1);
        }
    }

    public void previous() {
        if (hasPreviousPages()) {
            setPageIndex(pageIndex - 1);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }
}
