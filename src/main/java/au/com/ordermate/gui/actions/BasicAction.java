package au.com.ordermate.gui.actions;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import ordermate.database.users.Permission;

/**
 * An action with text, icon and tooltip accessors over the standard Action keys, and the
 * permission a user needs for it (none by default).
 */
public abstract class BasicAction extends AbstractAction
{
    private static final long serialVersionUID = 1L;

    private Permission permission;

    public BasicAction()
    {
        super();
    }

    public BasicAction(String name)
    {
        super(name);
    }

    public BasicAction(String name, Icon icon)
    {
        super(name, icon);
    }

    public BasicAction(String name, Icon icon, String toolTip)
    {
        super(name, icon);
        setToolTipText(toolTip);
    }

    public Permission getPermission()
    {
        return permission;
    }

    public void setPermission(Permission permission)
    {
        this.permission = permission;
    }

    public String getText()
    {
        return (String) getValue(Action.NAME);
    }

    public void setText(String text)
    {
        putValue(Action.NAME, text);
    }

    public Icon getSmallIcon()
    {
        return (Icon) getValue(Action.SMALL_ICON);
    }

    public void setIcon(Icon icon)
    {
        putValue(Action.SMALL_ICON, icon);
    }

    public void setSmallIcon(Icon icon)
    {
        putValue(Action.SMALL_ICON, icon);
    }

    public void setLargeIcon(Icon icon)
    {
        putValue(Action.LARGE_ICON_KEY, icon);
    }

    public String getToolTipText()
    {
        return (String) getValue(Action.SHORT_DESCRIPTION);
    }

    public void setToolTipText(String toolTip)
    {
        putValue(Action.SHORT_DESCRIPTION, toolTip);
    }
}
