/*
 * Swing action that walks the user through setting up cloud online ordering for the current store.
 * startConfiguration loads the config and runs preflightCheck. It then fetches the available
 * requirement types and picks one, asking the user only when there are several, and passes it to
 * gotType. gotType fetches that type's requirements, fills each one from a profile pick, a price
 * level pick or a text prompt, and posts the marshalled XML to the common/storereq web resource.
 * Failures from the service are reported in dialogs instead of being thrown out of
 * actionPerformed.
 */
package norvavex.screens.setup.configuration.advanced.cloudback;

import au.com.ordermate.util.StringUtils;
import au.com.ordermate.xmlintegration.omni.OmniBackRequirement;
import au.com.ordermate.xmlintegration.omni.OmniBackRequirements;
import au.com.ordermate.xmlintegration.omni.OmniBackRequirementsType;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.InventoryProfileHelper;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.integration.cloudback.CloudIntegrationUtil;
import ordermate.integration.humpy.HumpBackIntegration;

public class CloudMenuAction extends AbstractAction {

    /**
     * Read once when the action is constructed, so this instance keeps the ID it saw then;
     * preflightCheck refuses to continue when it is 0.
     */
    private long redbackId = SystemCurrentInfo.getInstance().getRedbackId();
    /**
     * Requirement property names that gotType answers with a picker instead of a free-text prompt.
     */
    private static final String PROFILE = "profileId";
    private static final String PRICE_LEVEL = "priceLevelId";

    public CloudMenuAction() {
        super("Setup Cloud Online Ordering");
    }

    public void actionPerformed(ActionEvent e) {
        startConfiguration();
    }

    private void startConfiguration() {
        CloudBackConfig config = HumpBackIntegration.getHumpBackConfig();
        // Stops before any network call when the service is disabled, its URL is empty or the
        // store ID is 0.
        if (!preflightCheck(config)) return;
        OmniBackRequirements reqs = null;
        try {
            // Any exception ends the flow here, with its message shown as the warning text.
            reqs = CloudIntegrationUtil.getRequirementTypes(config, redbackId);
        } catch (Exception ex) {
            Dialogs.showWarningDialog("Cannot continue", ex.getMessage());
            return;
        }

        if (reqs == null) {
            Dialogs.showWarningDialog("Cloud Menu Manager Unreachable", "Cloud Menu Manager could not be reached.");
            return;
        }

        List<OmniBackRequirementsType> types = reqs.getReqTypes();
        if (types.isEmpty()) {
            Dialogs.showWarningDialog("Cloud Menu Manager Misconfigured", "There are no Online Menu Consumers");
            return;
        }
        OmniBackRequirementsType type = null;
        // A single type is used without asking the user.
        if (types.size() == 1) {
            type = types.get(0);
        } else {
            List<String> options = new ArrayList<>();
            for (OmniBackRequirementsType nextType : types) {
                options.add(nextType.getLabel());
            }
            // The returned option is matched back to its type by label. When no label matches,
            // type stays null and gotType returns at once. When labels repeat, the last matching
            // type wins.
            String option = (String) Dialogs.showOptionDialog("Choose the Type", "Please select the type to configure", options);
            for (OmniBackRequirementsType nextType : types) {
                if (nextType.getLabel().equals(option)) {
                    type = nextType;
                }
            }
        }

        gotType(type);
    }

    /**
     * Public entry that does nothing for a null type; otherwise it shows the type's description
     * before contacting the service again.
     */
    public void gotType(OmniBackRequirementsType type) {
        if (type == null) return;
        Dialogs.showInfoDialog("Online Ordering " + type.getLabel(), "This will set up " + type.getLabel() + ", " + type.getDescription());
        OmniBackRequirements reqs = null;

        try {
            reqs = CloudIntegrationUtil.getRequirementsForType(HumpBackIntegration.getHumpBackConfig(), redbackId, type);
        } catch (Exception ex) {
            // Unlike startConfiguration, this does not return: reqs stays null, so the user sees
            // this error and then the unreachable warning below.
            Dialogs.showWarningDialog("Cloud Menu Manager Error", ex.getMessage());
        }

        if (reqs == null) {
            Dialogs.showWarningDialog("Cloud Menu Manager Unreachable", "Cloud Menu Manager could not be reached.");
            return;
        }

        // The store ID is read fresh here rather than taken from the redbackId field, while the
        // success message below still uses the field.
        reqs.setStoreId(SystemCurrentInfo.getInstance().getRedbackId());
        reqs.setTypeValue(type.getValue());

        InventoryProfile profile = null;
        PriceLevel level = null;

        // Requirements are filled in list order. A null profile or price level choice stops the
        // loop, so any later requirements keep their fetched values.
        for (OmniBackRequirement nextReq : reqs.getRequirements()) {
            if (PROFILE.equals(nextReq.getProperty())) {
                Vector profiles = InventoryProfileHelper.getInstance().getAllProfiles();
                // With exactly one profile it is taken without a dialog; the same rule applies to
                // price levels below.
                if (profiles.size() == 1) {
                    profile = (InventoryProfile) profiles.get(0);
                } else {
                    profile = (InventoryProfile) Dialogs.showOptionDialog("Profile", "Select the menu profile to use", profiles);
                }
                if (profile != null) {
                    nextReq.setValue("" + profile.getID());
                } else {
                    break;
                }
            } else if (PRICE_LEVEL.equals(nextReq.getProperty())) {
                List<PriceLevel> levels = PriceLevel.getAllPriceLevels();
                if (levels.size() == 1) {
                    level = levels.get(0);
                } else {
                    level = (PriceLevel) Dialogs.showOptionDialog("Price Level", "Select the price level to use", levels);
                }
                if (level != null) {
                    nextReq.setValue("" + level.getID());
                } else {
                    break;
                }
            } else {
                // The prompt is prefilled with the current value; a cancelled prompt returns null,
                // and that null is stored as the value.
                String input = JOptionPane.showInputDialog("Please provide the " + nextReq.getLabel() + "\r\n" + nextReq.getDescription(), nextReq.getValue());
                nextReq.setValue(input);
            }
        }

        // Posting happens only when both a profile and a price level were chosen. A requirement
        // list without either property, or a cancelled pick, ends the method here with no further
        // dialog.
        if (level != null && profile != null) {
            WebResource reqWebservice = HumpBackIntegration.getHumpySyncWebResource("common/storereq");
            try {
                WebResource.Builder builder = reqWebservice.header("Content-Type", "application/xml").header("Accept", "application/xml");
                ClientResponse response = builder.post(ClientResponse.class, CloudIntegrationUtil.marshal(reqs));
                // The body is read before the status check so the error branch can log it.
                String entity = response.getEntity(String.class);
                // Any 2xx status counts as success; for example 201 / 100 gives 2, while 404 / 100
                // gives 4.
                if (response.getStatus() / 100 == 2) {
                    StringBuilder SB = new StringBuilder("<html>Online Config for ").append(type.getValue()).append("<br>");
                    SB.append("Profile:").append(profile).append("<br>");
                    SB.append("Price Level: ").append(level).append("<br>");

                    // Profile and price level are already listed above, so only the remaining
                    // requirements are added here.
                    for (OmniBackRequirement nextReq : reqs.getRequirements()) {
                        if (!PROFILE.equals(nextReq.getProperty()) && !PRICE_LEVEL.equals(nextReq.getProperty())) {
                            SB.append(nextReq.getLabel()).append(": ").append(nextReq.getValue()).append("<br>");
                        }
                    }

                    SB.append("has been set successfully.<br><br>");
                    SB.append("Your OrderMate Store ID is <b>").append(redbackId).append("</b></html>");
                    OrderMate.LOG.info(SB.toString());
                    Dialogs.showInfoDialog("Cloud Menu Configuration Successful", SB.toString());
                } else {
                    OrderMate.LOG.error("Problem setting online config at HumpBack " + response.getStatus() + " " + entity);
                    Dialogs.showWarningDialog("Cloud Menu Manager Error", "Cloud Menu Manager failed to respond. Please check logs.");
                }
            } catch (Exception ex) {
                OrderMate.LOG.error("Cannot contact HumpBack or Error", ex);
                Dialogs.showWarningDialog("Cloud Menu Manager Unreachable", "Cloud Menu Manager could not be reached. Please check logs.");
            }
        }
    }

    /**
     * Checks run in order and the first failing one shows its error and returns false. config must
     * be non-null because isEnabled is called on it directly.
     */
    private boolean preflightCheck(CloudBackConfig config) {
        if (!config.isEnabled()) {
            Dialogs.showErrorDialog("Not Enabled", "CloudBack for Menus is set to disabled");
            return false;
        }
        if (StringUtils.isEmpty(config.getWebConfig().getUrl())) {
            Dialogs.showErrorDialog("Bad URL", "The URL for HumpBack is empty");
            return false;
        }
        if (redbackId == 0l) {
            Dialogs.showErrorDialog("Bad RB ID", "The RedBack ID is set to 0 for this store. Cannot proceed.");
            return false;
        }
        return true;
    }
}
