/*
 * Edits one key/value Pair by embedding an ObjectEditorPanel whose class and template come from
 * the KVPairFieldType. Each setValue or setFieldType call discards the current editor and builds a
 * new one. The ok and cancel signal links move from the old editor to the new one, so Enter and
 * Escape in the nested editor are re-emitted on this panel. getValue saves the editor's edits
 * before it returns the edited object.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Pair;

import java.awt.GridLayout;

import javax.swing.JComponent;

import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.KVPairFieldType;

import ordermate.OrderMate;

/**
 * Field panel for editing a single key/value pair.
 *
 */
public class IndividualKVPairFieldPanel extends ObjectManagerFieldPanel
{
    private KVPairFieldType    fieldType;

    private ObjectEditorPanel  editor;


    public IndividualKVPairFieldPanel(ObjectManager manager)
    {
        super(manager);
        // A GridLayout with default arguments makes the single editor fill the panel.
        setLayout(new GridLayout());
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
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setValue(java.lang.Object)
     */
    @Override
	public void setValue(Object o)
    {
        refreshEditPanel((Pair)o);
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType fType)
    {
        fieldType = (KVPairFieldType)fType;
        // setFieldType has to run before setValue, because refreshEditPanel reads the editor class
        // and template from fieldType.
        refreshEditPanel((Pair)fieldType.getDefaultInitValue());
    }


    private void refreshEditPanel(Pair newValue)
    {
        if (editor != null)
        {
            remove(editor);
            // Disconnecting stops the removed editor from still firing this panel's signals.
            editor.okKeyPressed.disconnect(okPressed);
            editor.cancelKeyPressed.disconnect(cancelPressed);
        }

        Class objectEditorClass = fieldType.getKVPairEditorClass();

        Throwable error = null;
        try
        {
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught below and logged.
            editor = (ObjectEditorPanel)objectEditorClass.newInstance();
            editor.init(getObjectManager(), fieldType.getKVPairTemplate(), newValue);
            editor.okKeyPressed.connect(okPressed, "emit");
            editor.cancelKeyPressed.connect(cancelPressed, "emit");
        }
        catch (IllegalAccessException e)
        {
            error = e;
        }
        catch (InstantiationException e)
        {
            error = e;
        }

        if (error != null)
        {
            // The log entry names the editor class and the field type's key and value types.
            OrderMate.LOG.error("Couldn't create object editor panel " + objectEditorClass.getName() +
                                  " for " + fieldType + " <" + fieldType.getKeyType() + ", " +
                                  fieldType.getValueType() + ">", error);
        }
        add(editor);
    }


    void gotOK()
    {
        // Saves the nested editor's input when OK is confirmed.
        editor.saveObject();
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getPrimaryComponent()
     */
    @Override
	public JComponent getPrimaryComponent()
    {
        return editor;
    }


    @Override
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);

        editor.setEnabled(b);
    }
}
