package norvavex.adminkit;

import au.com.ordermate.util.Assert;

import java.awt.Color;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * An ObjectSelectorPanel which works with one object only.
 * Can be used to display a data model object on the GUI.
 * <p/>
 * Unlike other ObjectSelectorPanels this class deliberately doesn't use a ComboBox
 * because a ComboBox can cause unexpected behaviour in a TreeTable (which this is
 * designed to be used in).
 */
public class SingleObjectSelectorPanel extends ObjectSelectorPanel
{
    private boolean init = false;
    private ObjectTemplate objTemplate;
    private JTextField textField;

    private Object theObject;

    /**
     * Initialises the panel with the template; may only be called once.
     *
     * @param objTempl
     * @param allowsNull
     */

    public void init(ObjectTemplate objTempl, boolean allowsNull)
    {
        // A second init is rejected so the template cannot be switched after setup.
        Assert.isTrue(!init, "ObjectSelectorPanel has already been initialised, cannot run init()");

        init = true;
        objTemplate = objTempl;

        updateView();
    }

    public void updateView()
    {
        if(textField != null)
        {
            // The old field is removed first so repeated calls do not stack text fields on the
            // panel.
            remove(textField);
        }

        textField = new JTextField();
        textField.setEditable(false);
        textField.setBackground(Color.WHITE);
        textField.setColumns(15);
        // The panel only handles a template with at most one object; more than one throws.
        List objects = objTemplate.getManager().getObjectList(objTemplate.getObjectJavaClass());

        if(objects.isEmpty())
        {
            textField.setText("");
        }
        else if(objects.size() == 1)
        {
            // relies on the model class's toString() method
            theObject = objects.get(0);
            textField.setText(theObject.toString());
        }
        else
        {
            throw new IllegalStateException("Use DefaultObjectSelectorPanel for a list of objects");
        }

        add(textField);
    }

    /**
     * Returns the single object shown by this panel.
     *
     * @return
     * @see DefaultObjectSelectorPanel#getSelectedObject()
     */
    public Object getSelectedObject()
    {
        return theObject;
    }

    /**
     * getExpectedJavaClass
     *
     * @return
     */

    public Class getExpectedJavaClass()
    {
        return this.objTemplate.getObjectJavaClass();
    }

    /**
     * setSelectedObject
     *
     * @param toSelect
     * @return
     */

    public boolean setSelectedObject(Object toSelect)
    {
        this.theObject = toSelect;

        // Clearing the selection is allowed and empties the text; the call always reports success.
        if(theObject == null)
        {
            textField.setText("");
            return true;
        }

        textField.setText(theObject.toString());
        return true;
    }

    /**
     * getPrimaryComponent
     *
     * @return
     */

    public JComponent getPrimaryComponent()
    {
        return textField;
    }
}
