package au.com.ordermate.search.control;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.Refreshable;

/**
 * Refreshes its target (if any) when performed.
 */
public class RefreshAction extends BasicAction
{
    private static final long serialVersionUID = 1L;

    private static Icon defaultIcon;

    private final Refreshable target;

    public RefreshAction(Refreshable target)
    {
        super("Refresh", defaultIcon, "Refresh");
        this.target = target;
    }

    public static void setDefaultIcon(Icon icon)
    {
        defaultIcon = icon;
    }

    public void doRefresh()
    {
        if (target != null) {
            target.refresh();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        doRefresh();
    }
}
