package norvavex.components;

import au.com.ordermate.persistence.Displayable;

import ca.odell.glazedlists.EventList;

import java.awt.Color;
import java.awt.Component;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.color.ColorUtil;
import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

/**
 * Highlighter that uses the colours (Displayable.getBackgroundColor and getForegroundColor) defined
 * in the DB objects. Note that if you use this, then you MUST make sure that your List will be
 * synced to your table. The obvious thing to do would be to use a BasicEventList.
 */
public class PersistentDisplayableHighlighter extends AbstractHighlighter
{
  private EventList modelList;
  private JXTable table;

  public PersistentDisplayableHighlighter(EventList newModelList, JXTable tableToHighlight)
  {
    modelList = newModelList;
    table = tableToHighlight;
  }

  protected Component doHighlight(Component component, ComponentAdapter adapter)
  {
    // An empty list leaves the cell as rendered, since there is no row to look up.
    if (modelList.size() == 0)
    {
      return component;
    }
    adapter.getComponent();

    // The view row is converted to a model index, so sorting and filtering in the table still find
    // the right object. The list order must match the table model.
    Displayable displayable =
        (Displayable) modelList.get(table.convertRowIndexToModel(adapter.row));

    if (displayable.getBackgroundColor() != null)
    {
      // Mixes the renderer's current colour with the object's colour at a fixed 0.7 ratio rather
      // than replacing it. A null colour leaves that side unchanged.
      Color newCol = ColorUtil.interpolate(component.getBackground(), displayable.getBackgroundColor(), 0.7f);

      component.setBackground(newCol);
    }

    if (displayable.getForegroundColor() != null)
    {
      Color newCol = ColorUtil.interpolate(component.getForeground(), displayable.getForegroundColor(), 0.7f);
      component.setForeground(newCol);
    }

    return component;
  }
}
