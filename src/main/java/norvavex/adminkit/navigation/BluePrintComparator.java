/*
 * Orders blueprints with two comparators added in sequence: first the title-based one, whose
 * search text setString updates, then a plain string comparator.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.glazedlists.SequentialComparator;
import au.com.ordermate.glazedlists.StringComparator;

class BluePrintComparator extends SequentialComparator<ApplicationStateBlueprint> {

	private BPComparator containsComp;

	BluePrintComparator() {
		// The first comparator is also kept in a field so that setString can still reach it after
		// it has been added.
		addComparator(containsComp = new BPComparator());
		addComparator(new StringComparator());
	}

	public void setString(String text) {
		containsComp.setStringToContain(text);
	}
	

}
