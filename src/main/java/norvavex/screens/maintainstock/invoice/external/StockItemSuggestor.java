/*
 * Loads the active stock items once and suggests matches for a prototype item. Each item's label
 * is split into terms up front and cached. setPrototype points a barcode matcher at the
 * prototype's first barcode and a prefix matcher at up to three shortened label terms, then
 * signals a change. The live filtered list then keeps any item that either matcher accepts.
 */
package norvavex.screens.maintainstock.invoice.external;

import au.com.ordermate.glazedlists.ChangeableMatcherEditor;
import au.com.ordermate.glazedlists.PropertyMatcher;
import au.com.ordermate.glazedlists.TermPrefixMatcher;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.impl.matchers.OrMatcher;
import ca.odell.glazedlists.matchers.Matcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.stock.StockItem;

public class StockItemSuggestor {
	
	private StockItem prototypeItem;
	/**
	 * Term cache keyed by item, filled once in the constructor. The description matcher reads it
	 * instead of splitting labels again for every match.
	 */
	private Map<StockItem,String[]> stockTermMap=new HashMap<StockItem,String[]>();
	private EventList<StockItem> stockList;
	private FilterList<StockItem> filteredList;
	private TermPrefixMatcher<StockItem> descMatcher;
	private PropertyMatcher<StockItem> barcodeMatcher;
	private ChangeableMatcherEditor<StockItem> dynamicMatcher;
	
	public StockItemSuggestor(){
		List<StockItem> items=PersistenceManager.getObjectList(StockItem.class, Query.select(StockItem.class).active(StockItem.class).toString());
		for(StockItem item:items){
			stockTermMap.put(item, TermPrefixMatcher.splitToTerms(item.getLabel(), true, true));
		}
		
		descMatcher=new TermPrefixMatcher<StockItem>(){
			@Override
			protected String[] getPrefixTerms(StockItem value) {
				return stockTermMap.get(value);
			}
			
			public void setPrefixString(String stringToProcess) {
				setPrefixTerms(splitToTerms(stringToProcess,true,true));
			}
		};

		barcodeMatcher =new PropertyMatcher<StockItem>(StockItem.Properties.BARCODES);
		
		OrMatcher<StockItem> matcher = new OrMatcher<StockItem>(new Matcher[]{barcodeMatcher, descMatcher});
		stockList=GlazedLists.eventList(items);
		dynamicMatcher = new ChangeableMatcherEditor<StockItem>(matcher);
		filteredList = new FilterList<StockItem>(stockList, dynamicMatcher);	
		
	}
	
	/**
	 * Returns the live filtered view, which updates in place after each setPrototype call rather
	 * than being rebuilt.
	 */
	public List<StockItem> getTopSuggestions(){
		return filteredList;
	}
	
	public List<StockItem> getAllStockItems(){
		return stockList;
	}

	public StockItem getPrototype() {
		return prototypeItem;
	}

	/**
	 * Needs a non-null prototype whose barcode list is non-null. Only the first barcode is
	 * matched, and an item with no barcodes clears the barcode criterion.
	 */
	public void setPrototype(StockItem prototype) {
		this.prototypeItem=prototype;
		if(prototypeItem.getBarcodes().size()==0){
			barcodeMatcher.clearMatchValue();
		}else{
			barcodeMatcher.setMatchValue(prototypeItem.getBarcodes().get(0));
		}
		
		String[] processedTerms =processTerms(TermPrefixMatcher.splitToTerms(prototypeItem.getLabel(), true, true));
		descMatcher.setPrefixTerms(processedTerms);
		// The matchers were changed in place, so this notification is what makes the filtered list
		// re-evaluate; without it the list keeps the old matches.
		dynamicMatcher.matcherChanged();
	}
	
	/**
	 * Keeps only terms that start with a letter, each cut to its first two characters, and stops
	 * after three kept terms. For example, "coke", "375ml", "can", "24pk", "zero" gives "co",
	 * "ca", "ze", because "375ml" and "24pk" are skipped. Each term is read with charAt(0), so
	 * terms must be non-empty.
	 */
	private String[] processTerms(String[] terms){
		List<String> processedTerms=new ArrayList<String>();
		
		int counter=0;
		for (String term : terms) {
			if(Character.isLetter(term.charAt(0))){
				if(term.length()>2){
					processedTerms.add(term.substring(0, 2));
				}else{
					processedTerms.add(term);
				}
				counter++;
			}
			if(counter>=3){
				break;
			}			
		}
		
		return processedTerms.toArray(new String[processedTerms.size()]);
	}
	
	/**
	 * Checks every cached item against the description matcher only, ignoring barcodes. It returns
	 * a new list in the map's iteration order.
	 */
	public List<StockItem> getSuggestionStockList(){
		List<StockItem> items =new ArrayList<StockItem>();
		for(StockItem item: stockTermMap.keySet()){
			if(descMatcher.matches(item)){
				items.add(item);
			}
		}
		return items;
	}

}
