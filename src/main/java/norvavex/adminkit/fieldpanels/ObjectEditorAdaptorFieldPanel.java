/*
 * Wraps an editor panel created by an ObjectTemplate so it can act as a field panel. The editor is
 * built once in the constructor, and its ok, cancel and field-focus signals are relayed as this
 * panel's signals. Values pass straight through setEditedObject, and getValue calls saveObject
 * before getEditedObject. setFieldType only records the type; it does not rebuild or reload the
 * editor.
 */
package norvavex.adminkit.fieldpanels;

import javax.swing.JComponent;

import norvavex.adminkit.AbstractObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.BusinessObjectType;
import norvavex.adminkit.types.FieldType;

/**
 * Adapts an object editor panel to the field panel interface.
 *
 */
public class ObjectEditorAdaptorFieldPanel extends FieldPanel
{
    private BusinessObjectType fieldType;
    private AbstractObjectEditorPanel     editor;
    private ObjectTemplate     template;


    public ObjectEditorAdaptorFieldPanel(ObjectManager manager,
                                         ObjectTemplate newTemplate)
    {
        template = newTemplate;
        // An edit panel that is not an AbstractObjectEditorPanel throws ClassCastException here.
        editor = (AbstractObjectEditorPanel) template.getNewEditPanel(null);
        editor.okKeyPressed.connect(okPressed);
        editor.cancelKeyPressed.connect(cancelPressed);
        // Focus in any of the editor's fields makes this panel emit focusGained with itself as the
        // argument.
        editor.fieldGotFocus.connect(this, "focusGained");
        add(editor);
    }


    void focusGained()
    {
        focusGained.emit(this);
    }


    // ========================================================================
    // Public Methods
    // ========================================================================


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getFieldType()
     */
    @Override
    public FieldType getFieldType()
    {
        return fieldType;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getPrimaryComponent()
     */
    @Override
	public JComponent getPrimaryComponent()
    {
        return editor;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getValue()
     */
    @Override
    public Object getValue()
    {
        // Saving first copies the editor's pending input into its edited object.
        editor.saveObject();

        return editor.getEditedObject();
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType newFieldType)
    {
        fieldType = (BusinessObjectType)newFieldType;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setValue(java.lang.Object)
     */
    @Override
    public void setValue(Object o)
    {
        editor.setEditedObject(o);
    }
}
