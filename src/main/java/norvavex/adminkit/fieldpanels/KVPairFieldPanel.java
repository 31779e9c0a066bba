/*
 * List editor for key/value pairs built on ArrayFieldPanel: it is not fixed-length, reports -1 as
 * its array length and creates an IndividualKVPairFieldPanel for each element. addElement
 * overwrites the entry that listModel.indexOf matches instead of adding a second one. New elements
 * start from the type's default initial value.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Pair;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.KVPairFieldType;

/**
 * UI for a list of key/value pairs.
 *
 */
public class KVPairFieldPanel extends ArrayFieldPanel
{
    private KVPairFieldType fieldType;


    public KVPairFieldPanel(ObjectManager requester)
    {
        super(requester);
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getFieldType()
     */
    @Override
    public FieldType getFieldType()
    {
        return fieldType;
    }


    // ========================================================================
    // Subclass Methods
    // ========================================================================

    @Override
    public void addElement(Object o)
    {
        Pair pair = (Pair) o;
        // Matching uses the pairs' equals, so an equal pair replaces the existing entry in place.
        int index = listModel.indexOf(pair);
        if (index != -1)
        {
            listModel.set(index, pair);
        }
        else
        {
            super.addElement(pair);
        }
    }


    @Override
    protected boolean isFixedLength()
    {
        return false;
    }


    @Override
    protected boolean isArbitraryLength()
    {
        return true;
    }


    @Override
    protected int getArrayLength()
    {
        return -1;
    }


    @Override
    protected FieldPanel getElementFieldPanel()
    {
        FieldPanel panel = new IndividualKVPairFieldPanel(getObjectManager());
        // Each element panel gets this panel's type, so every row uses the same editor class and
        // template.
        panel.setFieldType(fieldType);
        return panel;
    }


    @Override
    protected Object getDefaultElementValue()
    {
        return fieldType.getDefaultInitValue();
    }


    @Override
    protected void assignFieldType(FieldType f)
    {
        // Stored here for getElementFieldPanel and getDefaultElementValue.
        fieldType = (KVPairFieldType)f;
    }
}
