package norvavex.components.search.refreshstrategy;

import au.com.ordermate.search.pager.Pageable;
import au.com.ordermate.search.pager.Pager;

import java.util.Collection;

import norvavex.components.search.AbstractRefreshStrategy;
import norvavex.components.search.ObjectPropertySearch;

public class PageableRefreshStrategy<T> extends AbstractRefreshStrategy
{
	private final Pager listPager;
	private final Pageable pageable;
	
	/**
	 * Constructs a pageable search strategy using a pageable search object and a pager reference for storing
	 * information about the pager calculations.
	 * 
	 * @param searcher - The object performing the searching
	 * @param thePageable - The pageable interface to obtain the pages from
	 * @param thePager - The object storing the searching information
	 */
	public PageableRefreshStrategy(ObjectPropertySearch searcher, Pageable thePageable, Pager thePager)
	{
		super(searcher);
		pageable = thePageable;
		listPager = thePager;
		// The pageable takes its page size from the pager once, at construction; later changes to
		// the pager's page size are not passed on.
		pageable.setNumberPerPage(listPager.getElementsPerPage());
	}
	
	@Override
	public void performRefreshStrategy()
	{
		Collection<T> collection = pageable.getPage(listPager.getPageIndex());
		// The pager is updated before the interrupt check, so an interrupted refresh still leaves
		// the pager size current.
		updatePager();
		
		if(Thread.interrupted()) {
			Thread.currentThread().interrupt();
			return;
		}
		
		copyIntoObjectList(collection);				
		Thread.yield();
	}

	// updates the listpager object details used elsewhere within the search UI
	private void updatePager() 
	{	
		// List size is rounded up to whole pages, e.g. 3 pages of 25 gives 75 even if the last
		// page is short.
		listPager.setListSize(pageable.getTotalPages() * listPager.getElementsPerPage());
	}
}
