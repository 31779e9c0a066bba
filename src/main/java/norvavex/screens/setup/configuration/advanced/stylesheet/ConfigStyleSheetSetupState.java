/*
 * Defines the table screen for style sheets. It shows each stored sheet's label and CSS as
 * columns, edits the selected row with ConfigStyleSheetEditor, and starts new rows as blank
 * ConfigStyleSheet objects. Access is limited to the GOD_ONLY permission passed to the base state.
 */
package norvavex.screens.setup.configuration.advanced.stylesheet;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.ConfigStyleSheet;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class ConfigStyleSheetSetupState extends AbstractEditableTableState
{
  public ConfigStyleSheetSetupState()
  {
    super("Style Sheet Setup", AllPermissions.GOD_ONLY, "Set up custom style sheets for use in web pages");
  }

  /**
   * A fresh editor is returned on each call, so no editor state is shared between calls.
   */
  @Override
  protected ObjectEditor createObjectEditor()
  {
    return new ConfigStyleSheetEditor();
  }

  /**
   * No fields are filled in, so the label starts unset and must be entered before the editor's
   * required-label check passes.
   */
  @Override
  protected ConfigStyleSheet createNewObject()
  {
    ConfigStyleSheet stylesheet = new ConfigStyleSheet();
    return stylesheet;
  }

  @Override
  public String getTypeName()
  {
    return "Style Sheet";
  }

  /**
   * The two columns read the same LABEL and CSS properties the editor binds, over the base state's
   * shared object list.
   */
  @Override
  protected TableStateCentralArea createCentralArea()
  {
    ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
      new PropertyColumnFormat(ConfigStyleSheet.Properties.LABEL),
      new PropertyColumnFormat(ConfigStyleSheet.Properties.CSS),});
    PersistentObjectTable<ConfigStyleSheet> table = new PersistentObjectTable<ConfigStyleSheet>(getObjectList(), format);

    return table;
  }

  @Override
  protected Class getDisplayingType()
  {
    return ConfigStyleSheet.class;
  }
}
