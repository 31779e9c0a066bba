/*
 * Wraps a combo box whose installed renderer draws check boxes and keeps the checked elements
 * itself. The combo's own selected item is only used for display. setSelectedElements updates the
 * renderer, then sets the renderer's summary string as the selected item so the closed combo shows
 * it.
 */
package norvavex.components.controls;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JComboBox;

import norvavex.adminkit.NorvaVexAdminGuiUtils;

public class CheckListComboBox<T>
{
    private JComboBox combo = new JComboBox();
    private EventComboBoxModel model;
    private JCheckBoxCellRenderer jCheckBoxCellRenderer;
    
    public CheckListComboBox(List<T> list)
    {
        // An empty none-text is passed to the renderer.
        this(list, "");
    }
    
    public CheckListComboBox(List<T> list, String noneText)
    {
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(combo);
        
        jCheckBoxCellRenderer = JCheckBoxCellRenderer.install(combo, noneText);
        // GlazedLists.eventList copies the given list, so later changes to the caller's list do
        // not reach the combo.
        model = new EventComboBoxModel(GlazedLists.eventList(list));
        combo.setModel(model);
        combo.invalidate();
    }
    
    public LinkedHashSet<T> getSelectedElements()
    {
        return jCheckBoxCellRenderer.getSelectedElements();
    }
 
    public void setSelectedElements(List<T> list)
    {
        jCheckBoxCellRenderer.setSelectedElements(list);
        // The selected item becomes a summary string rather than an element of the model.
        combo.setSelectedItem(jCheckBoxCellRenderer.getSelectedElementsString());
    
    }
    
    public JComboBox getComboBox()
    {
        return combo;
    }
    
    public EventComboBoxModel getModel()
    {
        return model;
    }
    
    /**
     * Only the model is replaced; the checked elements stay in the renderer.
     */
    public void setModel(EventComboBoxModel toUse)
    {
        this.model = toUse;
        combo.setModel(model);
        combo.invalidate();    
    }
    
    public JCheckBoxCellRenderer getJCheckBoxCellRenderer()
    {
        return jCheckBoxCellRenderer;
    }
}
