package au.com.ordermate.persistence;

import java.awt.Color;

/**
 * Base of every labelled domain object; the natural order is by label.
 */
public abstract class PersistentDisplayableObject extends PersistentObject implements Displayable, Comparable<PersistentDisplayableObject>
{
    public static class Props extends PersistentObject.Props
    {
        public Property<String> LABEL;
    }

    public static final Props Properties = new Props();

    private String label;

    protected PersistentDisplayableObject()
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

    @Override
    public int compareTo(PersistentDisplayableObject other)
    {
        return toString().compareTo(other.toString());
    }
}
