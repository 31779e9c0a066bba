package ordermate.gui;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

/**
 * A split pane without its own border, that keeps laying its sides out while the divider moves.
 */
public class UIFSplitPane extends JSplitPane
{
    private static final long serialVersionUID = 1L;

    public UIFSplitPane()
    {
        this(HORIZONTAL_SPLIT);
    }

    public UIFSplitPane(int orientation)
    {
        super(orientation, true);
        setBorder(BorderFactory.createEmptyBorder());
        setOneTouchExpandable(false);
    }
}
