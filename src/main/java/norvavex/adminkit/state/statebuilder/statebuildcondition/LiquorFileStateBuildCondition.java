/*
 * Permits building only when the base condition holds, the system property enables Liquorfile, and
 * the license enables Liquorfile integration.
 */
package norvavex.adminkit.state.statebuilder.statebuildcondition;

import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;

public class LiquorFileStateBuildCondition extends DefaultStateBuildCondition {
    
	public boolean checkBuildCondition() {
		boolean conditionMet =  super.checkBuildCondition();
		
			// Unlike &&, &= still evaluates these checks when the base result is already false;
			// the inner && skips the license read when the property is off.
			conditionMet &= SystemProperty.getInstance().isLiquorfileEnabled() &&
			            	PersistentLicenseManager.getInstance().getBoolean(LicenseType.LiquorfileIntegrationEnabled);
		
		return conditionMet;
	}

}
