package au.com.ordermate.guicore.task;

/**
 * Helpers over the parent links of the screen tree.
 */
public class GUIStateIUtils
{
    private GUIStateIUtils()
    {
    }

    /**
     * True if parent is an ancestor of child (following getParentState).
     */
    public static boolean checkIsChildOf(GUIStateI child, GUIStateI parent)
    {
        if (child == null || parent == null) {
            return false;
        }
        for (GUIStateI state = child.getParentState(); state != null; state = state.getParentState()) {
            if (state == parent) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if child is a direct sub state of parent.
     */
    public static boolean parentHasChild(GUIStateI parent, GUIStateI child)
    {
        return child != null && parent != null && child.getParentState() == parent;
    }

    /**
     * The nearest state that is the first state or one of its ancestors and also the second state
     * or one of its ancestors; null if they share none.
     */
    public static GUIStateI getCommonParent(GUIStateI first, GUIStateI second)
    {
        for (GUIStateI a = first; a != null; a = a.getParentState()) {
            if (a == second || checkIsChildOf(second, a)) {
                return a;
            }
        }
        return null;
    }
}
