/*
 * Permits building only when the base condition holds and the store group reports that it is set.
 */
package norvavex.adminkit.state.statebuilder.statebuildcondition;

import ordermate.database.misc.StoreGroup;

public class StoreGroupStateBuildCondition extends DefaultStateBuildCondition {

	public boolean checkBuildCondition() {
		return super.checkBuildCondition() && StoreGroup.getInstance().isSet();
		}
	}
