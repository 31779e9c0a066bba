/*
 * Editor panel for one report config, stacked vertically: a form with the label field and the
 * read-only type, then the filter table editor, then the property table editor. setObject hands
 * the same config to the base editor and both sub-editors, and saveObject saves in that same
 * order. The sub-editors read their rows from the config they were given.
 */
package norvavex.screens.setup.configuration.report.config;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.config.report.ReportConfig;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class ReportConfigEditor extends AbstractObjectEditor<ReportConfig>
{
   private JLabel typeLabel;
   private ReportConfigFilterEditor filterEditor;
   private ReportConfigPropertyEditor propertyEditor;

   public ReportConfigEditor()
   {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
      setupComponents();
   }

   private void setupComponents()
   {
      FieldPanelBuilder builder = new FieldPanelBuilder();
      // The label field is 20 columns wide and must not be left empty.
      JComponent component = setupTextField(ReportConfig.Properties.LABEL, 20, new NotEmptyValidator());
      builder.addRow("Label", component);
      // Shows a placeholder until setObject puts in the config's type; the type is only displayed
      // here and cannot be edited.
      typeLabel = new JLabel("-");
      builder.addRow("Type", typeLabel);
      add(builder.getPanel());

      filterEditor = new ReportConfigFilterEditor();
      filterEditor.setPreferredSize(new Dimension(400, 200));
      add(filterEditor);

      propertyEditor = new ReportConfigPropertyEditor();
      propertyEditor.setPreferredSize(new Dimension(400, 200));
      add(propertyEditor);
   }

   @Override
   public void setObject(ReportConfig value)
   {
      super.setObject(value);
      // value must be non-null here, because getType is called on it directly.
      typeLabel.setText(value.getType());
      filterEditor.setObject(value);
      propertyEditor.setObject(value);
   }

   @Override
   public void saveObject()
   {
      super.saveObject();
      filterEditor.saveObject();
      propertyEditor.saveObject();
   }
}
