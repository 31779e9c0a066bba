/*
 * Provides the edit form for one GuiConfigSet: a required name, a checklist of terminals of the
 * set's terminal type, and a ScreenConfigEditor table of its configurations. setObject loads a set
 * into these controls and keeps copies of its configurations before editing. saveObject writes the
 * edited configurations back and assigns terminals to the set or moves them off it. Terminal
 * changes are made only on the shared Terminal objects, which ScreenLayoutState.postSave then
 * saves.
 */
package norvavex.screens.setup.configuration.waitermateproperty.screenlayouts;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.controls.CheckListComboBox;

import ordermate.database.gui.GuiConfig;
import ordermate.database.gui.GuiConfigSet;
import ordermate.database.gui.TerminalTypes;
import ordermate.database.gui.configmanager.GuiConfigManager;
import ordermate.database.gui.configmanager.WaiterMateGuiConfigManager;
import ordermate.database.hardware.Terminal;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class ScreenLayoutStateEditor extends AbstractObjectEditor<GuiConfigSet> {
    private JTextField labelField;
    private CheckListComboBox<Terminal> checkListTerminals;
    private ScreenConfigEditor configEditor;
    
    /**
     * The list passed in by ScreenLayoutState; it is filtered by terminal type to fill the
     * checklist.
     */
    private List<Terminal> allTerminals;
    /**
     * Copies of the set's configurations, taken in setObject before any edit and exposed by
     * getPrevConfigs.
     */
    private List<GuiConfig> prevConfigs;
    
    public ScreenLayoutStateEditor(List<Terminal> terminals) {
        this.allTerminals = terminals;
    }
    
    @Override
    protected void init() {
        super.init();
        
        FieldPanelBuilder builder = new FieldPanelBuilder(5, 25);

        labelField = setupTextField(GuiConfigSet.Properties.LABEL, 25, new NotEmptyValidator());
        builder.addRow("Set Name: ", labelField);
        
        // Starts empty; setObject replaces its model with the terminals of the set's type.
        checkListTerminals = new CheckListComboBox<Terminal>(new ArrayList<Terminal>());
        checkListTerminals.getComboBox().setName(GuiConfigSet.Properties.TERMINALS.getName());
        builder.addRow("Terminals: ", checkListTerminals.getComboBox());
        
        builder.addSeparator("Screen Configuration");
        
        JPanel toSet = new JPanel(new BorderLayout());
        toSet.add(builder.getPanel(), BorderLayout.NORTH);
        
        configEditor = new ScreenConfigEditor();
        // Column 0 is the component column; its current width is doubled here.
        configEditor.getTable().getColumn(0).setWidth(configEditor.getTable().getColumn(0).getWidth() * 2);
        toSet.add(configEditor, BorderLayout.SOUTH);
        
        add(toSet);
    }
    
    private List<Terminal> getTerminalsToList(TerminalTypes type) {
        List<Terminal> terminals = new ArrayList<Terminal>();
        
        for(Terminal term : allTerminals) {
            // Terminal stores its type as a string, so it is compared with the enum's toString; a
            // null type yields an empty list.
            if(type != null && term.getTerminalType().equals(type.toString())) {
                terminals.add(term);
            }
        }
        
        return terminals;
    }
    
    private GuiConfigManager getGuiConfigManagerToUse(TerminalTypes type) {
        return new WaiterMateGuiConfigManager();
    }
    
    @Override
    public void setObject(GuiConfigSet value) {
        // The manager is set first because setGuiConfigList below uses it to build the summaries;
        // value must not be null.
        configEditor.setManager(getGuiConfigManagerToUse(value.getTerminalType()));
        checkListTerminals.setModel(new EventComboBoxModel(GlazedLists.eventList(getTerminalsToList(value.getTerminalType()))));
        
        prevConfigs = new ArrayList<GuiConfig>();
        // Each config is copied through new GuiConfig(config) before the table receives the
        // originals.
        for(GuiConfig config : value.getGuiConfigs()) {
            prevConfigs.add(new GuiConfig(config));
        }
        
        configEditor.setGuiConfigList(value.getGuiConfigs());
        configEditor.invalidate();
        configEditor.repaint();
        
        checkListTerminals.setSelectedElements( value.getTerminals());
        
        super.setObject(value);
    }
    
    @Override
    public void saveObject() {
        // Configs are rebuilt from the table's summaries, and each one is pointed back at the
        // edited set before it replaces the set's list.
        List<GuiConfig> configs = configEditor.getGuiConfigList();
        
        for(GuiConfig config : configs) {
            config.setGuiConfigSet(getObject());
        }
        
        getObject().setGuiConfigs(configs);
         
        List<Terminal> selectedTerminals = new ArrayList<Terminal>(checkListTerminals.getSelectedElements());
        // Only terminals of this set's type are touched. For example, if A and B use this set and
        // the user ticks B and C, then B and C are assigned this set, A falls back to the type's
        // default set, and terminals on other sets stay as they are.
        for(Terminal term : getTerminalsToList(getObject().getTerminalType())) {
            if(selectedTerminals.contains(term)) {
                term.setScreenLayoutSet(getObject());
            } else {
                // The null check leaves terminals with no layout set unchanged.
                if(term.getScreenLayoutSet() != null && term.getScreenLayoutSet().equals(getObject())) {
                    term.setScreenLayoutSet(GuiConfigSet.getDefaultSet(getObject().getTerminalType()));
                }
            }
        }
        
        super.saveObject();
    }

    public List<GuiConfig> getPrevConfigs() {
        return prevConfigs;
    }
}
