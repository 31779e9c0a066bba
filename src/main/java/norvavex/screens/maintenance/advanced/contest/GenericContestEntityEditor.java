/*
 * Chooser editor that lists a contest's current entities of one type, read through ContestHelper,
 * against a fixed list of possible elements. Adding and removing change nothing on the parent
 * here.
 */
package norvavex.screens.maintenance.advanced.contest;

import ca.odell.glazedlists.EventList;

import java.util.Collection;
import java.util.Collections;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.contest.Contest;
import ordermate.database.contest.ContestEntityType;
import ordermate.database.contest.ContestHelper;

public class GenericContestEntityEditor<A, T> extends ChooseListElementsObjectEditor<A, T> {
	private final ContestEntityType entityType;

	public GenericContestEntityEditor(ContestEntityType contestEntityType, EventList<T> thePossibleElements) {
		super(thePossibleElements);
		this.entityType = contestEntityType;
	}

	@Override
	public void addObjectToParent(T toAdd) {
	}

	@Override
	public void removeObjectFromParent(T toRemove) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<T> getParentList() {
		if (getObject() != null) {
			// The edited object must be a Contest, as every use in ContestSetupState makes it.
			// With no object set, an empty list is returned instead.
			return ContestHelper.INSTANCE.getBusinessObjects((Contest) getObject(), entityType);
		}
		return Collections.emptyList();
	}
}
