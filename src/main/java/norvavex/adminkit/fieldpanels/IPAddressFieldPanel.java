package norvavex.adminkit.fieldpanels;

import javax.swing.JComponent;

import norvavex.adminkit.types.FieldType;

/**
 * This panel has no editor: it has no field type, no value and no primary component.
 */
public class IPAddressFieldPanel extends FieldPanel
{
    @Override
	public FieldType getFieldType()
    {
        return null;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getValue()
     */
    @Override
	public Object getValue()
    {
        return null;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setValue(java.lang.Object)
     */
    @Override
	public void setValue(Object o)
    {
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType f)
    {
        // getPrimaryComponent returns null here, so the listener is only added when a component exists.
        JComponent c = getPrimaryComponent();
        if (c != null)
        {
            c.addKeyListener(new ControlKeyListener());
        }
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getPrimaryComponent()
     */
    @Override
	public JComponent getPrimaryComponent()
    {
        return null;
    }

}
