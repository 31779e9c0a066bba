/*
 * Column format for the enabled flag of a cloud connection. It runs the server side setup before
 * the new flag value is stored. A store id of 0 blocks the edit entirely. For Nudge servers it
 * runs NudgeBackConfiguration and reports the outcome in a modal dialog. For every other server
 * type it stores the flag with no remote call.
 */
package norvavex.screens.setup.configuration.advanced.cloudback;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PropertiedObject;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.integration.cloudback.CloudServerType;
import ordermate.database.integration.cloudback.NudgeBackConfiguration;
import ordermate.database.misc.SystemCurrentInfo;

public class CloudBackEnabledEditor extends EditablePropertyColumnFormat {

    public CloudBackEnabledEditor(PropertiedObject.Property prop) {
        super(prop);
    }

    @Override
    public Object setValue(Object baseObject, Object editedValue) {
        // A store id of 0 means none is set. The method then returns the base object without
        // calling the superclass, so the edited value is not stored.
        final long storeId = SystemCurrentInfo.getInstance().getRedbackId();
        if (storeId == 0L) {
            showMessage("Cloud Server Store Id is not set.  Please set it to proceed");
            return baseObject;
        }
        final CloudBackConfig cloudBackConfig = (CloudBackConfig) baseObject;
        // The edited value must be a non-null Boolean, because it is unboxed when passed to
        // performConfiguration.
        Boolean enabled = (Boolean) editedValue;
        performConfiguration(cloudBackConfig, enabled);
        // The flag is stored whether or not the remote configuration succeeded; a failure only
        // shows its message.
        return super.setValue(baseObject, editedValue);
    }

    private void performNudgeConfiguration(CloudBackConfig cloudBackConfig, boolean enable) {
        // The store id is copied onto the config before NudgeBackConfiguration is built from it.
        cloudBackConfig.setStoreId(SystemCurrentInfo.getInstance().getRedbackId());
        NudgeBackConfiguration nudgeConfig =
                new NudgeBackConfiguration(cloudBackConfig, CloudServerType.Nudge);

        // On success the text reads, for example, "Configuration successfully enabled". On failure
        // the configuration's own error message is shown instead.
        if (nudgeConfig.performConfiguration()) {
            showMessage("Configuration successfully " + getMessage(enable));
        } else {
            showMessage(nudgeConfig.getErrorMessage());
        }
    }

    private String getMessage(boolean enabled) {
        return enabled ? "enabled" : "disabled";
    }

    /**
     * Only the Nudge server type triggers remote work; any other type falls to the default branch.
     */
    private void performConfiguration(CloudBackConfig cloudBackConfig, boolean enable) {
        switch (cloudBackConfig.getCloudServerType()) {
            case Nudge:
                performNudgeConfiguration(cloudBackConfig, enable);
                break;
            default:
                //do nothing
                break;
        }
    }

    /**
     * The dialog is parented to the main application frame and is modal, so it blocks the edit
     * until it is dismissed.
     */
    private void showMessage(String message) {
        JFrame frame = GuiApp.getAppComplex().getApplicationFrame().getFrame();
        JOptionPane.showMessageDialog(frame, message);
    }
}
