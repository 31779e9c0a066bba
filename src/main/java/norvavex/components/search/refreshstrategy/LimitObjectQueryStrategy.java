package norvavex.components.search.refreshstrategy;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import java.util.List;

import norvavex.components.search.AbstractRefreshStrategy;
import norvavex.components.search.ObjectPropertySearch;

/**
 * The LimitObjectQueryStrategy will obtain each object using a limit delimiter to obtain blocks of objects. It will 
 * terminate when no more objects can be obtained or the current count has reached a particular limit.
 */
public class LimitObjectQueryStrategy<T> extends AbstractRefreshStrategy
{
	public static final int PAGE_SIZE = 100;
	private static final int MAX_OBJECT_COUNT = 10000;
	
	private final int LIMIT_SIZE;
	
	public LimitObjectQueryStrategy(ObjectPropertySearch searcher, int limit)
	{
		super(searcher);
		
		LIMIT_SIZE = limit;
	}
	
	public void performRefreshStrategy()
	{
		int count = 0;
		List<T> newObjects;
		
		ObjectQuerySearcher<T> propSearcher;
		ObjectQuery oQuery;
		
		// The searcher and its query are read under the search-field lock so both come from the
		// same state.
		synchronized(getSearchFields()) {
			propSearcher = getPropertySearcher();
			oQuery = propSearcher.getObjectQuery();
		}

		do
		{
			// Checking clears the interrupt flag, so it is set again before returning so callers
			// still see the interruption.
			if(Thread.interrupted()) {
				Thread.currentThread().interrupt();
				return;
			}
			
			// Obtain another list of objects using the object query,
			// note that limiting is done on a copy to avoid changing
			// the original query
			
			ObjectQuery limitedOQuery = oQuery.copy();
			// The offset advances by LIMIT_SIZE, not by rows returned, so pages run 0, LIMIT_SIZE,
			// 2*LIMIT_SIZE and so on.
			limitedOQuery.limit(LIMIT_SIZE, count);
			count += LIMIT_SIZE;
			
			newObjects = resolveObjectQuery(limitedOQuery, propSearcher.getPersistentClass());
			
			// A refresh cancelled while the query ran leaves the list untouched; the flag is
			// restored for the caller.
			if(!Thread.interrupted())
			{
				copyIntoObjectList(newObjects);				
				Thread.yield();
			}
			else {
				Thread.currentThread().interrupt();
				return;
			}
		}
		while(newObjects != null && newObjects.size() == LIMIT_SIZE && count < MAX_OBJECT_COUNT);
	}
}
