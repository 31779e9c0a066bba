/*
 * Builds a read-only-strategy form for a style sheet, with a required label field and a scrollable
 * CSS text area, laid out as labelled rows and added to this editor.
 */
package norvavex.screens.setup.configuration.advanced.stylesheet;

import javax.swing.JScrollPane;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.config.ConfigStyleSheet;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.RequiredStringValidator;

import org.jdesktop.beansbinding.AutoBinding;

public class ConfigStyleSheetEditor extends AbstractObjectEditor<ConfigStyleSheet>
{
  public ConfigStyleSheetEditor()
  {
    // The update strategy is set here, before any field is set up below.
    getBindings().setStrategy(AutoBinding.UpdateStrategy.READ);

    FieldPanelBuilder builder = new FieldPanelBuilder();

    // The validator rejects an empty label with the message "No Label Set".
    builder.addRow("Label: ", setupTextField(ConfigStyleSheet.Properties.LABEL, 15, new RequiredStringValidator("No Label Set", false)));
    // The text area is wrapped in a scroll pane so long CSS can be scrolled inside its 50 by 15
    // size.
    builder.addRow("CSS: ", new JScrollPane(setupTextArea(ConfigStyleSheet.Properties.CSS, 50, 15, null)));

    add(builder.getPanel());
  }
}
