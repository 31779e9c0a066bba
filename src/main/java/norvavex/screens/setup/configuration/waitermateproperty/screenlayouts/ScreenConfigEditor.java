/*
 * Shows a set's screen configurations as GuiConfigSummary rows in an editable table.
 * setGuiConfigList turns GuiConfig objects into summaries through the current GuiConfigManager,
 * and getGuiConfigList turns the edited summaries back into GuiConfig objects, so a manager must
 * be set before either call. The row list is static, so every instance of this table shares and
 * edits the same rows.
 */
package norvavex.screens.setup.configuration.waitermateproperty.screenlayouts;

import au.com.ordermate.persistence.PropertiedObject;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventTableModel;

import java.util.List;

import norvavex.components.table.PersistentObjectTable;

import ordermate.database.gui.GuiConfig;
import ordermate.database.gui.GuiConfigSummary;
import ordermate.database.gui.configmanager.GuiConfigManager;
import ordermate.database.gui.configmanager.WaiterMateGuiConfigManager;

import org.jdesktop.swingx.JXTable;

public class ScreenConfigEditor extends PersistentObjectTable<GuiConfigSummary> {
    
    private static EventList<GuiConfigSummary> guiConfigEList = new BasicEventList<GuiConfigSummary>();

    private GuiConfigManager manager;
    
    public ScreenConfigEditor(GuiConfigManager mngr) {
        super(guiConfigEList, new ScreenConfigEditorColumnTableFormat());
        setManager(mngr);
    }
    
    public ScreenConfigEditor() {
        // Defaults to the WaiterMate manager; ScreenLayoutStateEditor builds the table this way
        // and later replaces the manager with setManager.
        this(new WaiterMateGuiConfigManager());
    }
    
    public void setManager(GuiConfigManager toSet) {
        this.manager = toSet;
    }
    
    public void setGuiConfigList(List<GuiConfig> toSet) {
        // The write lock is held while the list is cleared and refilled, so code reading it under
        // the read lock never sees it half replaced.
        guiConfigEList.getReadWriteLock().writeLock().lock();
        guiConfigEList.clear();
        guiConfigEList.addAll(manager.buildGuiConfigSummaryList(toSet));
        guiConfigEList.getReadWriteLock().writeLock().unlock();
    }
    
    public List<GuiConfig> getGuiConfigList() {
        return manager.buildGuiConfigList(guiConfigEList);
    }
    
    @Override
    protected JXTable createTable(EventTableModel<GuiConfigSummary> newTableModel, PropertiedObject.Property[] defaultHiddenProps) {
        JXTable table = super.createTable(newTableModel, defaultHiddenProps);
        
        // Column 0 is the component column defined first in ScreenConfigEditorColumnTableFormat.
        table.getColumn(0).setPreferredWidth(150);
        
        return table;
    }
}
