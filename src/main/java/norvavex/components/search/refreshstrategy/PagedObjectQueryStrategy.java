/*
 * Loads the searcher's object query results into the object list, either the pager's current page
 * or the whole result, in batches of at most 100 rows. Before fetching, it runs a count query on
 * the database access service and stores the total as the pager's list size. The non-paged loop
 * reads that size as its end point. Each batch limits a fresh copy of the query, checks for
 * interruption before and after the fetch, and then appends its rows through copyIntoObjectList.
 */
package norvavex.components.search.refreshstrategy;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.QueryComponent;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.pager.Pager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import norvavex.components.search.AbstractRefreshStrategy;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.OrderMate;
import ordermate.database.reports.general.NumberReport;

import org.apache.commons.lang.StringUtils;

/**
 * The PagedObjectQueryStrategy will request the object result list with required pagination details set.
 */
@SuppressWarnings("rawtypes")
public class PagedObjectQueryStrategy<T> extends AbstractRefreshStrategy
{
	private final Pager listPager;
	private final int BATCH_SIZE;
	
	public PagedObjectQueryStrategy(ObjectPropertySearch search, Pager pager)
	{
		super(search);
		
		int maxBatchSize = 100;
		this.listPager = pager;
		// Batches are the smaller of 100 and the page size: 25 per page gives 25, and 250 per page
		// gives 100.
		this.BATCH_SIZE = maxBatchSize < pager.getElementsPerPage() ? maxBatchSize : pager.getElementsPerPage();
	}
	
	public void performRefreshStrategy()
	{
		List<T> newObjects;
		ObjectQuerySearcher<T> propSearcher;
		ObjectQuery oQuery;
		
		// The searcher and its query are read together under the search fields lock, so both come
		// from the same search state.
		synchronized(getSearchFields()) {
			propSearcher = getPropertySearcher();
			oQuery = propSearcher.getObjectQuery();
		}
		
		// The pager's list size must be set here, because the non-paged branch below reads it as
		// the upper bound.
		updatePager(oQuery.copy());
		
		boolean paged = listPager.isPaged();
		// Paged example: page index 2 with 50 per page gives count 100 and max 150. Non-paged runs
		// from row 0 up to the counted total.
		int count = paged ? listPager.getPageIndex() * listPager.getElementsPerPage() : 0;
		int max = paged ? (count + listPager.getElementsPerPage()) : listPager.getListSize();
		
		// Loops until max is reached or a batch comes back shorter than BATCH_SIZE, which marks
		// the end of the results.
		do
		{
			if(Thread.interrupted()) {
				Thread.currentThread().interrupt();
				return;
			}
			
			// Obtain another list of objects using the object query,
			// note that limiting is done on a copy to avoid changing
			// the original query			
			ObjectQuery limitedOQuery = oQuery.copy();
			// The last paged batch is trimmed to the page end: with 250 per page, the batches are
			// 100, 100, then min(100, 50) = 50.
			limitedOQuery.limit(paged ? Math.min(BATCH_SIZE, max - count) : BATCH_SIZE, count);
			
			newObjects = resolveObjectQuery(limitedOQuery, propSearcher.getPersistentClass());
			// The offset advances by the rows actually returned, not by the rows requested.
			count += newObjects.size();
			
			// A batch fetched while an interrupt arrived is dropped, and the interrupt flag is set
			// again for callers.
			if(Thread.interrupted()) {
				Thread.currentThread().interrupt();
				return;
			}
			
			copyIntoObjectList(newObjects);				
			Thread.yield();
		} while(count < max && newObjects.size() == BATCH_SIZE);	
	}

	// updates the listpager object details used elsewhere within the search UI
	private void updatePager(final ObjectQuery query) 
	{
		// the count query is built from the part of the query string starting at the FROM symbol
		String queryString = query.toString();
		String querySuffix = queryString.substring(queryString.indexOf("FROM"), queryString.length());
		
		if(!querySuffix.startsWith("FROM"))
		{
			// Logs with a stack trace and leaves the pager's list size unchanged.
			OrderMate.LOG.warn("Query suffix does not begin with FROM " + querySuffix, new Exception());
			return;
		}
		
		// The COUNT prefix replaces the original select list and keeps the FROM part onward.
		StringBuilder prefix = new StringBuilder("SELECT COUNT(*) AS value");
		if (!query.getHavings().isEmpty())
		{
			// Select expressions named by HAVING clauses are kept, so those clauses can still
			// refer to them.
			keepHavingSelectStatements(query, prefix, querySuffix);
		}
		
		prefix.append(" ");
		prefix.append(querySuffix);
		final String countQuery = prefix.toString();
		
		try
		{
	        Future<Integer> task = getDatabaseAccessService().submit(new Callable<Integer>() {

				@Override
				public Integer call()
				{
					// If the count query yields several rows, for example one per group, their
					// counts are summed into one total.
					List<NumberReport> reports = PersistenceManager.getObjectList(NumberReport.class, countQuery);
					int count = 0;
					for(NumberReport report : reports)
					{
						count += report.intValue();
					}
					return count;
				}
	        	
	        });
	        
	        // get() blocks this thread until the count query finishes on the database access
	        // service.
	        listPager.setListSize(task.get());
		}
		catch (InterruptedException ie)
		{
			OrderMate.LOG.info("Updating pager interrupted while waiting on get()");
			// Restores the interrupt flag so that the fetch loop's first check ends the refresh.
			Thread.currentThread().interrupt();
		}
		catch (ExecutionException ex) 
		{
			// A failed count query is rethrown unchecked, which stops the refresh.
			throw new RuntimeException("Error updating pager", ex);
		} 
	}
	
	private void keepHavingSelectStatements(final ObjectQuery query, StringBuilder builder, String querySuffix)
	{
		for (QueryComponent having : query.getHavings())
		{
			String havingString = having.toString();
			// Keeps the text before the first space, '=', '(', ')' or '!': "total = 5" gives
			// "total", and every select whose text contains "total" is added.
			havingString = havingString.substring(0, StringUtils.indexOfAny(havingString, " =()!"));
			for(QueryComponent component : query.getSelects()) 
			{
				if(component.toString().contains(havingString))
				{
					builder.append(", ").append(component.toString());
				}
			}
		}
	}
}
