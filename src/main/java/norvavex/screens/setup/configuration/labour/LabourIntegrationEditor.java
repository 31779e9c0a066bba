/*
 * Builds the labour integration form, with fields created in init. It has an active checkbox, an
 * external ID, a cron schedule text field and read-only labels for the last pull and last result.
 * The webservice config rows are added to the same panel by a sub-editor. setObject fills the two
 * labels, which are not bound, and hands the nested webservice config to that sub-editor.
 */
package norvavex.screens.setup.configuration.labour;

import java.text.DateFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.configuration.webservice.WebserviceConfigSetupEditor;

import ordermate.database.integration.labour.LabourIntegration;
import ordermate.gui.FieldPanelBuilder;

class LabourIntegrationEditor extends AbstractObjectEditor<LabourIntegration> {

  private JLabel lastPull;

  private JLabel lastResult;

  private WebserviceConfigSetupEditor webEditor;

  private JCheckBox active;

  private JTextField extID;

  private JTextField cronSchedule;

  @Override
  protected void init() {
    FieldPanelBuilder builder = new FieldPanelBuilder();

    active = setupCheckBox(LabourIntegration.Properties.ACTIVE);
    builder.addRow("Active?", active, "Checked if integration is turned on.");

    extID = setupTextField(LabourIntegration.Properties.EXT_ID, 20);
    builder.addRow("External ID", extID, "The External ID as specified by the third party integrator");

    cronSchedule = setupTextField(LabourIntegration.Properties.CRON_SCHEDULE, 20);
    builder.addRow("Cron", cronSchedule);

    lastPull = new JLabel();
    builder.addRow("Last Pull", lastPull);

    lastResult = new JLabel();
    builder.addRow("Last Result", lastResult);

    // The builder, listener and bindings are passed in so the webservice rows go into this panel
    // and use this editor's bindings.
    webEditor = new WebserviceConfigSetupEditor(builder, getListener(), getBindings(), LabourIntegration.Properties.WEBSERVICE_CONFIG);

    add(builder.getPanel());
  }

  @Override
  public void setObject(LabourIntegration value) {
    super.setObject(value);
    // A null last pull is shown as "Never"; otherwise only the date is shown, in the default
    // locale format, with no time.
    lastPull.setText(value.getLastPull() == null ? "Never" : DateFormat.getDateInstance().format(value.getLastPull()));
    lastResult.setText(value.getLastResult());
    webEditor.setObject(value.getWebserviceConfig());
  }
}
