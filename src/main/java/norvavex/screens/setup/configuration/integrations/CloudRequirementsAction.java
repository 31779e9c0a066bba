/*
 * Prompts the user in turn for each requirement's value with Swing input dialogs, then posts the
 * filled set to the cloud server of the held config, together with the current system id. On a 2xx
 * reply the returned requirements are parsed and echoed in an HTML list that is both logged and
 * shown. Otherwise the status and body are logged and a warning dialog is shown. gotEdit is the
 * only entry point, and sendDetails runs only after every prompt has been answered.
 */
package norvavex.screens.setup.configuration.integrations;

import au.com.ordermate.xmlintegration.omni.OmniBackRequirement;
import au.com.ordermate.xmlintegration.omni.OmniBackRequirements;

import com.sun.jersey.api.client.ClientResponse;

import javax.swing.JOptionPane;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.integration.cloudback.CloudIntegrationUtil;

public class CloudRequirementsAction
{
    /**
     * Supplies the server for the post and the server type named in dialog titles and log lines.
     */
    private final CloudBackConfig cloudConfig;

    public CloudRequirementsAction(CloudBackConfig config)
    {
        cloudConfig = config;
    }

    /**
     * Values are written into the passed requirements object in place, so a cancelled pass can
     * leave earlier entries changed on the caller's object.
     */
    public void gotEdit(OmniBackRequirements theReqs)
    {
        for (OmniBackRequirement req : theReqs.getRequirements())
        {
            String label = "Provide " + req.getLabel();
            // Comparing through Boolean.TRUE.equals treats a null flag as not required instead of
            // failing on unboxing.
            if (Boolean.TRUE.equals(req.isRequired()))
            {
                label += " (Required)";
            }
            
            String input = JOptionPane.showInputDialog(null, req.getDescription(), label);
            // showInputDialog returns null when the dialog is cancelled or closed, and that
            // abandons the whole edit: nothing is posted, even for answers already given. An empty
            // entry is not null, so it is stored as the value.
            if (input == null)
            {
                return;
            }
            
            req.setValue(input);
        }

        sendDetails(theReqs);
    }

    private void sendDetails(OmniBackRequirements reqs)
    {
        ClientResponse response = CloudIntegrationUtil.postRequirements(cloudConfig, SystemCurrentInfo.getInstance().getRedbackId(), reqs);

        // The body is read before the status test so it can be parsed on success or logged on
        // failure. For example, 204/100 is 2 and counts as success, while 302/100 is 3 and falls
        // to the warning.
        String entity = response.getEntity(String.class);
        // any 2xx status counts as success
        if ((response.getStatus() / 100) == 2)
        {

            // The dialog lists the values in the server's reply, not the text the user typed.
            OmniBackRequirements updatedReqs = CloudIntegrationUtil.parseRequirements(entity);

            StringBuilder SB = new StringBuilder("<html>" + cloudConfig.getCloudServerType() + " Config for ").append(updatedReqs.getTypeValue()).append("<br><ol>");
            for (OmniBackRequirement req : updatedReqs.getRequirements())
            {
                SB.append("<li>").append(req.getLabel()).append(": ").append(req.getValue()).append("</li>");
            }
            SB.append("</ol><br>");

            SB.append("has been set successfully.<br><br>");
            SB.append("</b></html>");
            OrderMate.LOG.info(SB.toString());
            Dialogs.showInfoDialog(cloudConfig.getCloudServerType() + " Configuration Successful", SB.toString());
        }
        else
        {
            // Status and raw body go to the log, while the user only sees a generic warning.
            OrderMate.LOG.error("Problem setting online config at " + cloudConfig.getCloudServerType() + " " + response.getStatus() + " " + entity);
            Dialogs.showWarningDialog(cloudConfig.getCloudServerType() + " Error", cloudConfig.getCloudServerType() + " failed to respond. Please check logs.");
        }
    }

}
