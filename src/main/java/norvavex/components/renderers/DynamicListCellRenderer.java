package norvavex.components.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A list renderer that lets a subclass adjust the rendered cell for each (non-null) value,
 * e.g. colour it by the value's state.
 */
public abstract class DynamicListCellRenderer<T> extends DefaultListCellRenderer {

    @SuppressWarnings("unchecked")
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            extraRenderStep((T) value, this);
        }
        return this;
    }

    protected abstract void extraRenderStep(T value, DefaultListCellRenderer renderer);
}
