/*
 * Binds the web resource integration's enabled flag and port number into a two-row form. The form
 * is laid out left-aligned so it keeps its natural size.
 */
package norvavex.screens.setup.configuration.advanced.webresource;

import java.awt.FlowLayout;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.WebResourceIntegration;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.PositiveIntValidator;

import org.jdesktop.beansbinding.AutoBinding;

class WebResourceIntegrationEditor extends AbstractObjectEditor<WebResourceIntegration>
{
  public WebResourceIntegrationEditor()
  {
    // FlowLayout left-aligns the form panel added by setupComponents.
    setLayout(new FlowLayout(FlowLayout.LEFT));
    // The strategy is set before setupComponents creates any field.
    getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

    setupComponents();
  }

  private void setupComponents()
  {
    FieldPanelBuilder builder = new FieldPanelBuilder();

    builder.addRow("Active", setupCheckBox(WebResourceIntegration.Properties.ENABLED));
    // The port field is six columns wide and is checked by a PositiveIntValidator.
    builder.addRow("Port", setupIntegerField(WebResourceIntegration.Properties.PORT, 6, new PositiveIntValidator(false, false)));

    add(builder.getPanel());
  }
}
