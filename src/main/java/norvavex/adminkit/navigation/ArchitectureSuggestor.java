/*
 * Supplies search suggestions for application states. Every eligible blueprint in the architecture
 * is flattened into an event list, filtered by both a text matcher and a permission matcher,
 * sorted by a comparator that knows the typed text, and limited to the first 20 results.
 * setArchitecture refills the base list, and the Glazed Lists chain then updates the filtered,
 * sorted and ranged views. For each new criteria string, setSuggestionCriteria re-sorts, and
 * updateList pushes the text into both prefix matchers and then refilters.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.glazedlists.ChangeableMatcherEditor;
import au.com.ordermate.glazedlists.DefaultTermPrefixMatcher;
import au.com.ordermate.util.Stringifier;
import au.com.ordermate.util.ToStringifier;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.RangeList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.impl.matchers.OrMatcher;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;
import ca.odell.glazedlists.matchers.MatcherEditor;

import java.util.List;

import ordermate.gui.autosuggestor.LimitedSuggestor;

@SuppressWarnings("serial")
class ArchitectureSuggestor extends LimitedSuggestor<ApplicationStateBlueprint>
{
	private ApplicationBlueprintArchitecture architecture;
	/**
	 * The security object is taken from the application when the suggestor is constructed, so that
	 * application must already be set up by then.
	 */
	private ApplicationSecurity security = GuiApp.getAppComplex().getApplicationSecurity();

	private OrMatcher<ApplicationStateBlueprint> descriptionMatcher;
	private DefaultTermPrefixMatcher<ApplicationStateBlueprint> straightMatcher;
	private DefaultTermPrefixMatcher<ApplicationStateBlueprint> prefixMatcher;
	private PermissionMatcher permissionMatcher;
	private EventList<ApplicationStateBlueprint> bluePrints;
	private SortedList<ApplicationStateBlueprint> sortedItems;
	private FilterList<ApplicationStateBlueprint> filteredItems;
	private RangeList<ApplicationStateBlueprint> rangedItems;
	private ChangeableMatcherEditor<ApplicationStateBlueprint> descriptionMatcherEditor;
	private ChangeableMatcherEditor<ApplicationStateBlueprint> permissionMatcherEditor;
	private BluePrintComparator comparator;

	ArchitectureSuggestor()
	{
		super(20,1);
		createFilteredList();
		// The comparator is kept in a field so that setSuggestionCriteria can give it the typed
		// text.
		sortedItems = new SortedList<ApplicationStateBlueprint>(filteredItems, (comparator = new BluePrintComparator()) ) ;
		rangedItems = new RangeList<ApplicationStateBlueprint>( sortedItems );
		// Only the first 20 entries of the sorted, filtered list are exposed.
		rangedItems.setHeadRange(0, 20);
	}

	private void createFilteredList()
	{
		straightMatcher = new DefaultTermPrefixMatcher<ApplicationStateBlueprint>((Stringifier) new ToStringifier());
		straightMatcher.configure(true, true, false );
		prefixMatcher = new DefaultTermPrefixMatcher<ApplicationStateBlueprint>((Stringifier) new ToStringifier());
		prefixMatcher.configure(false, true, true );
		// A blueprint matches the text when either of the two differently configured prefix
		// matchers accepts it.
		descriptionMatcher = new OrMatcher<ApplicationStateBlueprint>(straightMatcher, prefixMatcher);
		descriptionMatcherEditor = new ChangeableMatcherEditor<ApplicationStateBlueprint>(descriptionMatcher);

		permissionMatcher = new PermissionMatcher();
		permissionMatcher.setApplicationNavigator(GuiApp.getAppComplex().getApplicationNavigator());
		permissionMatcherEditor = new ChangeableMatcherEditor<ApplicationStateBlueprint>(permissionMatcher);

		bluePrints = new BasicEventList<ApplicationStateBlueprint>();

		EventList<? extends MatcherEditor> matchers = GlazedLists.eventListOf(
					descriptionMatcherEditor, permissionMatcherEditor);

		CompositeMatcherEditor<ApplicationStateBlueprint> composite =new CompositeMatcherEditor<ApplicationStateBlueprint>((EventList) matchers);
		// AND mode means a blueprint is suggested only when it passes both the text filter and the
		// permission filter.
		composite.setMode(CompositeMatcherEditor.AND);
		filteredItems = new FilterList<ApplicationStateBlueprint>( bluePrints, composite  );
	}

	@Override
	public void setSuggestionCriteria(String newCriteria)
	{
		comparator.setString(newCriteria);
		// Setting the comparator again makes the SortedList re-sort using the new text.
		sortedItems.setComparator(comparator);
		// The superclass is called last, after the sort order already reflects the new text.
		super.setSuggestionCriteria(newCriteria);
	}

	public void setArchitecture(ApplicationBlueprintArchitecture architecture)
	{
		this.architecture = architecture;
		extractBlueprints();
	}

	protected List<ApplicationStateBlueprint> updateList(String criteria, int limitResults)
	{
		// Both matchers must hold the criteria before matcherChanged tells the FilterList to
		// re-evaluate.
		straightMatcher.setPrefixString(criteria);
		prefixMatcher.setPrefixString(criteria);
		descriptionMatcherEditor.matcherChanged();
		// The live RangeList is returned rather than a copy, so later refiltering changes what the
		// caller sees.
		return rangedItems;
	}

	private void extractBlueprints()
	{
		// The event list is changed under its write lock, so readers never see a half-filled list.
		// The lock is released even if an exception is thrown inside.
		bluePrints.getReadWriteLock().writeLock().lock();
		try
		{
			bluePrints.clear();
			for(String root:architecture.getRootBlueprintKeys())
			{
				addAll(root);
			}
		}
		finally
		{
			bluePrints.getReadWriteLock().writeLock().unlock();
		}
	}

	private void addAll(String root)
	{
		ApplicationStateBlueprint bp = architecture.getBlueprint(root);
		// leaves are always listed; other states only when titled without a dot, accessible and self contained
		if((! bp.getStateTitle().contains(".")
				&& security.stateIsAccessable(bp.getKey(), security.getUser())
				&& bp.isSelfContained())
				|| bp.getChildStateKeys() == null || bp.getChildStateKeys().isEmpty())
		{
			bluePrints.add(bp);
		}
		List<String> childNames = bp.getChildStateKeys();
		if(childNames!=null)
		{
			// Every descendant is visited whether or not its parent was listed, so the full
			// blueprint tree is walked.
			for(String nextChild: childNames)
			{
				addAll(nextChild);
			}
		}

	}

}
