/*
 * Wraps an "Advanced..." button that opens an OK/Cancel dialog around a searchable add/remove
 * panel of event types, and turns the chosen entries into a multi-option filter. On each request
 * for the filter, the panel's added list becomes the filter's options. Any selected "All … Events"
 * group entry is then expanded into every event of the matching event log. Actions that arrive
 * before the panel exists are held in a queue and attached to the panel's buttons once it is
 * built.
 */
package norvavex.components.search.searchfield;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.search.SearchFilterI;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.components.SearchableAddRemovePanel;

import ordermate.database.misc.NorvaVexEventLog;
import ordermate.database.misc.ServermateEventLog;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.misc.TerminalEventLog;

public class EventTypeSelectionField extends SearchGuiField {
    private SearchableAddRemovePanel splitPanel;
    private JButton dialogButton;
    private OkCancelDialogBuilder dialogBox;

    private MultiOptionSearchFilter filter;
    private ArrayList<Action> actionQueue;

    /**
     * Builds a new dialog around the shared splitPanel on every click. When doShow returns false,
     * the panel is reset, so edits made in a cancelled dialog are dropped.
     */
    private class DialogAction extends BasicAction {
        public void actionPerformed(ActionEvent e) {
            dialogBox = Dialogs.getOkCancelDialogBuilder(splitPanel).doPack();
            dialogBox.setTitle("Event Type Filtering");
            dialogBox.setIsResizable(false);
            if (!dialogBox.doShow()) {
                splitPanel.resetPanel();
            }
        }
    }

    public EventTypeSelectionField(MultiOptionSearchFilter aFilter, Action refresh, HashMap<String, List<String>> items) {
        super("", refresh);
        // Actions passed to addAction while splitPanel was still null sit in actionQueue.
        // Replaying them after the panel is built routes each one through addAction's non-null
        // branch, which skips null actions.
        if (this.splitPanel == null) {
            this.splitPanel = new SearchableAddRemovePanel(items);
            this.splitPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        }
        if (this.actionQueue == null) {
            this.actionQueue = new ArrayList<Action>();
        }
        for (Action a : this.actionQueue) {
            this.addAction(a);
        }
        this.filter = aFilter;
        this.dialogButton = new JButton(new DialogAction());
        this.dialogButton.setText("Advanced...");
    }

    /**
     * Clears only the filter; the selections in splitPanel are left as they are.
     */
    public void reset() {
        this.filter.clearSearch();
    }

    public SearchFilterI getSearchProperty() {
        this.filter.setSearchOptions(this.splitPanel.getAddedList());
        MultiOptionSearchFilter searchProp = this.filter;
        List selectedTypes = searchProp.getSelectedOptions();

        // Group entries are compared in upper case, so they match only if the panel's added list
        // holds upper-cased text. For example, a selection of "ALL NORVAVEX EVENTS" adds every
        // NorvaVex event. The set merges events shared by two groups, and its capacity is twice
        // the selection count.
        Set<String> optionsToSelectSet = new HashSet<String>(selectedTypes.size() * 2);
        if (selectedTypes.contains("All WaiterMate Events".toUpperCase())) {
            optionsToSelectSet.addAll(TerminalEventLog.getInst().getAllEvents());
        }
        if (selectedTypes.contains("All Stock Control Events".toUpperCase())) {
            optionsToSelectSet.addAll(StockControlEventLog.getInst().getAllEvents());
        }
        if (selectedTypes.contains("All NorvaVex Events".toUpperCase())) {
            optionsToSelectSet.addAll(NorvaVexEventLog.getInst().getAllEvents());
        }
        if (selectedTypes.contains("All ServerMate Events".toUpperCase())) {
            optionsToSelectSet.addAll(ServermateEventLog.getInst().getAllEvents());
        }
        searchProp.addSearchOptions(optionsToSelectSet);
        return searchProp;
    }

    public void setVisible(boolean flag) {
        this.getGuiComponent().setVisible(flag);
    }

    public boolean isVisible() {
        return this.getGuiComponent().isVisible();
    }

    public void setEnabled(boolean flag) {
        this.getGuiComponent().setEnabled(flag);
    }

    public boolean isEnabled() {
        return this.getGuiComponent().isEnabled();
    }

    /**
     * The button stands for the whole field, so visibility and enablement act on it alone.
     */
    public java.awt.Component getGuiComponent() {
        return this.dialogButton;
    }

    public void addAction(Action action) {
        if (this.splitPanel == null) {
            if (this.actionQueue == null) {
                this.actionQueue = new ArrayList<Action>();
            }
            this.actionQueue.add(action);
        } else {
            if (action != null) {
                this.splitPanel.addActionsToButtons(action);
            }
        }
    }
}
