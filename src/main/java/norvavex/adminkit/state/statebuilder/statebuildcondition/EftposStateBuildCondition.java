/*
 * Permits building only when the base condition holds and the persisted license enables EFTPOS
 * integration; && skips the license lookup when the base check fails.
 */
package norvavex.adminkit.state.statebuilder.statebuildcondition;

import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;

public class EftposStateBuildCondition extends DefaultStateBuildCondition {

	public boolean checkBuildCondition() {
		return super.checkBuildCondition() && PersistentLicenseManager.getInstance().getBoolean(LicenseType.EftposIntegrationEnabled);
	}

}
