package au.com.ordermate.persistence;

import java.awt.Color;

/**
 * A persisted look-up value shown by its label.
 */
public abstract class PersistentEnumeration extends PersistentObject implements Displayable
{
    public static class Props extends PersistentObject.Props
    {
        public Property<String> LABEL;
    }

    public static final Props Properties = new Props();

    private String label;

    protected PersistentEnumeration()
    {
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
        markChanged();
    }

    public Color getBackgroundColor()
    {
        return null;
    }

    public Color getForegroundColor()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return getLabel() == null ? "" : getLabel();
    }
}
