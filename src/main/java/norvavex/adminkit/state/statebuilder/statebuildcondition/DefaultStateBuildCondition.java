/*
 * Always permits building; subclasses combine their own checks with this result.
 */
package norvavex.adminkit.state.statebuilder.statebuildcondition;

import au.com.ordermate.application.StateBuildCondition;

public class DefaultStateBuildCondition implements StateBuildCondition {
	
	public boolean checkBuildCondition(){
		return true;
	}
}
