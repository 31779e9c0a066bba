package norvavex.components;

import au.com.ordermate.gui.ObjectEditor;

import javax.swing.JComponent;

import norvavex.adminkit.AbstractObjectEditorPanel;

/**
 * A Utility class for making an AbstractObjectEditorPanel into an ObjectEditor so that it can be
 * used without changing all references to it.
 */
public class ObjectEditorPanelAdaptor implements ObjectEditor
{
  private AbstractObjectEditorPanel wrapping;

  public ObjectEditorPanelAdaptor(AbstractObjectEditorPanel editorPanel)
  {
    wrapping = editorPanel;
  }

  @Override
  public JComponent getComponent()
  {
    return wrapping;
  }

  @Override
  public void saveObject()
  {
    wrapping.saveObject();
  }

  @Override
  public void revertObject()
  {
    return;
  }

  @Override
  public Object getObject()
  {
    // Returns whatever the panel currently holds. This adaptor keeps no object of its own.
    return wrapping.getEditedObject();
  }

  @Override
  public void setObject(Object toEdit)
  {
    // setNoEditedObject runs before every setEditedObject, even when the same object is set again.
    wrapping.setNoEditedObject();
    wrapping.setEditedObject(toEdit);
  }

  @Override
  public boolean isGuiValid()
  {
    // Validity comes entirely from the wrapped panel's isObjectValid.
    return wrapping.isObjectValid();
  }

}
