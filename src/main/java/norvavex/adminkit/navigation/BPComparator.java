/*
 * Supplies the text that the inherited contains comparator works on for state blueprints, which is
 * each blueprint's state title.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.glazedlists.ContainsComparator;

class BPComparator extends ContainsComparator<ApplicationStateBlueprint> {

	protected String extractString(Object extractFrom) {
		return ((ApplicationStateBlueprint) extractFrom)
				.getStateTitle();
	}

}
