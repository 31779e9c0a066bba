package norvavex.adminkit;

import au.com.ordermate.util.image.IconLoader;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import norvavex.components.actions.NorvavexPermissableAction;

import ordermate.database.users.Permission;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

@SuppressWarnings("serial")
public class AddRemoveButtonPanel extends JPanel {

    /**
     * Fluent builder; by default add, edit and remove are on and the other buttons are off. A null
     * permission is passed on to the action as given.
     */
    public static class AddRemovePanelBuilder{
    	private boolean allowAdding = true;
        private boolean allowEditing = true;
        private boolean allowRemoving = true;
        private boolean allowPrinting = false;
        private boolean allowRefreshing = false;
        private boolean allowSearching = false;
        private boolean allowSpinUp = false;
        private boolean allowSpinDown = false;
        
        private Permission addPerm = null;
        private Permission editPerm = null;
        private Permission removePerm = null;
        
        public AddRemovePanelBuilder setAllowAdd(boolean allowAdd){
        	this.allowAdding = allowAdd;
        	return this;
        }
        
        public AddRemovePanelBuilder setAllowEdit(boolean allowEdit){
        	this.allowEditing = allowEdit;
        	return this;
        }
        
        public AddRemovePanelBuilder setAllowRemove(boolean allowRemove){
        	this.allowRemoving = allowRemove;
        	return this;
        }
        
        public AddRemovePanelBuilder setAllowPrint(boolean allowPrint){
        	this.allowPrinting = allowPrint;
        	return this;
        }
        
        public AddRemovePanelBuilder setAllowRefresh(boolean allowRefresh){
        	this.allowRefreshing = allowRefresh;
        	return this;
        }
        
        public AddRemovePanelBuilder setAllowSearch(boolean allowSearch){
        	this.allowSearching = allowSearch;
        	return this;
        }
        
        public AddRemovePanelBuilder setAddPermission(Permission addPermission){
        	this.addPerm = addPermission;
        	return this;
        } 
        
        public AddRemovePanelBuilder setEditPermission(Permission editPermission){
        	this.editPerm = editPermission;
        	return this;
        } 
        
        public AddRemovePanelBuilder setRemovePermission(Permission removePermission){
        	this.removePerm = removePermission;
        	return this;
        } 
        
        /**
         * One switch turns on both spin buttons together.
         */
        public AddRemovePanelBuilder setAllowSpinning(boolean allowIt){
        	this.allowSpinDown = allowIt;
        	this.allowSpinUp = allowIt;
        	return this;
        }
        
        /**
         * Uses the same permission for add, edit and remove.
         */
        public AddRemovePanelBuilder setCrudPermissions(Permission permission){
        	this.setAddPermission(permission);
        	this.setRemovePermission(permission);
        	this.setEditPermission(permission);
        	return this;
        }
        
        public AddRemoveButtonPanel build(){
        	return new AddRemoveButtonPanel(this.allowAdding, this.allowEditing, this.allowRemoving, this.allowPrinting, this.allowRefreshing, this.allowSearching, this.allowSpinUp, this.allowSpinDown, this.addPerm, this.editPerm, this.removePerm);
        }
    }
	
	/**
     * Emitted when the "Add" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal addPressed = Signals.createSignal();
    
    /**
     * Emitted when the "Edit" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal editPressed = Signals.createSignal();
    
    /**
     * Emitted when the "Remove" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal removePressed = Signals.createSignal();
    
    /**
     * Emitted when the "Print" button is presed. 
     * There are no arguments being passed through. 
     */
    public final Signal printPressed = Signals.createSignal();
    
    /**
     * Emitted when the "Refresh" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal refreshPressed = Signals.createSignal(); 
    
    /**
     * Emitted when the "Search" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal searchPressed = Signals.createSignal();
    
    /**
     * Emitted when the "Spin Up" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal spinUpPressed = Signals.createSignal();
    
    /**
     * Emitted when the "Spin Down" button is pressed. 
     * There are no arguments being passed through. 
     */
    public final Signal spinDownPressed = Signals.createSignal();
    
    private AbstractButton addButton;
    private AbstractButton removeButton;
    private AbstractButton editButton;
    private AbstractButton spinUpButton;
    private AbstractButton spinDownButton;
    private AbstractButton printButton;
    private AbstractButton refreshButton;
    private AbstractButton searchButton;
    
    private AddRemoveButtonPanel(boolean allowAdd, boolean allowEdit, boolean allowRemove, boolean allowPrint, boolean allowRefresh, boolean allowSearch, boolean allowSpinUp, boolean allowSpinDown, 
    				Permission addPerm, Permission editPerm, Permission removePerm) {
    	// A single column with one row per button, laid out in the order the buttons are added
    	// below.
    	super(new GridLayout(0,1));    	
    	
        if(allowAdd){
        	addButton = setupButton("Add", addPerm, IconLoader.get("/ordermate/images/new_icon22.png"), "Add...", this.addPressed);
        }
        
        if(allowEdit){
        	editButton = setupButton("Edit", editPerm, IconLoader.get("/ordermate/images/edit_icon22.png"), "Edit...", this.editPressed);
        }
        
        if(allowRemove){
        	removeButton = setupButton("Remove", removePerm, IconLoader.get("/ordermate/images/delete_icon22.png"), "Remove", this.removePressed);
        }
        
        if(allowPrint){
        	printButton = setupButton("Print", IconLoader.get("/ordermate/images/print_icon22.png"), "Print...", this.printPressed);
        }
        if(allowRefresh){
        	refreshButton = setupButton("Refresh", IconLoader.get("/ordermate/images/refresh_icon22.png"), "Refresh", this.refreshPressed);
        }
        if(allowSearch){
        	searchButton = setupButton("Search", IconLoader.get("/ordermate/images/search22.png"), "Search", this.searchPressed);
        }
        
        if(allowSpinUp){
        	spinUpButton = setupButton("Spin Up",IconLoader.get("/ordermate/images/uparrow.png"), "Spin up", this.spinUpPressed);
        }
        
        if(allowSpinDown){
        	spinDownButton = setupButton("Spin Down",IconLoader.get("/ordermate/images/downarrow.png"), "Spin Down", this.spinDownPressed);
        }
    }
    
    private AbstractButton setupButton(String name, Icon buttonIcon, String tooltip, final Signal toEmit){
    	return setupButton(name, null, buttonIcon, tooltip, toEmit);
    }
    
    /**
     * Each button's action emits the given signal, and the permission is passed to
     * NorvavexPermissableAction. The text is empty, so the button shows only its icon and
     * tooltip.
     */
    private AbstractButton setupButton(String name, Permission permission, Icon buttonIcon, String tooltip, final Signal toEmit){
    	AbstractButton button;
    	
    	button = new JButton();    
    	button.setAction(new NorvavexPermissableAction("", permission, buttonIcon, tooltip) {
			@Override
			public void actionPerformed(ActionEvent e) {
				toEmit.emit();
			}
    	});
    	button.setName(name);
    	add(button);
    	return button;
    }
    
    /**
     * This sets up the AddRemoveButtonPanel with its permissions and the button's enabled status     
     * @param allowAdd
     * @param allowEdit
     * @param allowRemove
     * @param allowPrint
     * @param allowRefresh
     * @param allowSearch
     * @param addPerm - Permission for the Add button
     * @param editPerm - Permission for the Edit button
     * @param removePerm - Permission for the Remove button
     */
    public AddRemoveButtonPanel(boolean allowAdd, boolean allowEdit, boolean allowRemove, boolean allowPrint, boolean allowRefresh, boolean allowSearch, Permission addPerm, Permission editPerm, Permission removePerm) {
    	// This public constructor never creates spin buttons; use the builder for those.
    	this(allowAdd, allowEdit, allowRemove, allowPrint, allowRefresh, allowSearch, false, false, addPerm, editPerm, removePerm);
    }
    
    /**
     * When the status of the object changes, use this method to update the buttons' 
     * enabled state
     * @param test The object whose state has changed
     */
    public void updateButtonStates(Object test) {
    	boolean notNull = test != null;
    	
    	enableAddButton(true);
    	enableRemoveButton(notNull);
    	enableEditButton(notNull);
    	enablePrintButton(true);
    	enableRefreshButton(true);
    }
    
    /**
     * Each enable method does nothing for a button that was never created. State is set on the
     * action, so anything else sharing that action follows it.
     */
    public void enableAddButton(boolean enable){
    	if(addButton != null){
    		addButton.getAction().setEnabled(enable);
    	}
    }
    
    public void enableRemoveButton(boolean enable){
    	if(removeButton != null){
    		removeButton.getAction().setEnabled(enable); 
    	}
    }
    
    public void enableEditButton(boolean enable){
    	if(editButton != null){
    		editButton.getAction().setEnabled(enable);
    	}
    }
    
    public void enablePrintButton(boolean enable){
    	if(printButton != null){
    		printButton.getAction().setEnabled(enable);
    	}
    }
    
    public void enableRefreshButton(boolean enable){
    	if(refreshButton != null){
    		refreshButton.getAction().setEnabled(enable);
    	}
    }
    
    public void enableSearchButton(boolean enable){
    	if(searchButton != null){
    		searchButton.getAction().setEnabled(enable);
    	}
    }
    
    public void enableSpinButtons(boolean enable){
    	if(spinUpButton != null){
    		spinUpButton.getAction().setEnabled(enable);
    	}
    	
    	if(spinDownButton != null){
    		spinDownButton.getAction().setEnabled(enable);
    	}
    }
    
    /**
     * Overrides JPanel.setEnabled so that it switches every created button's action rather than
     * the panel itself.
     */
    public void setEnabled(boolean enable){
    	enableAddButton(enable);
    	enableEditButton(enable);
    	enableRemoveButton(enable);
    	enablePrintButton(enable);
    	enableRefreshButton(enable);
    	enableSearchButton(enable);
    	enableSpinButtons(enable);
    }
    
    /**
     * These listener and action methods throw NullPointerException when the button was turned off
     * at construction.
     */
    public void addAddActionListener(ActionListener al) {
        addButton.addActionListener(al);
    }
    
    public void addRemoveActionListener(ActionListener al) {
    	removeButton.addActionListener(al);
    }
    
    public void addEditActionListener(ActionListener al){
    	editButton.addActionListener(al);
    }  
    
    public Action getAddAction() {
        return addButton.getAction(); 
    }
    
    public Action getRemoveAction() {
    	return removeButton.getAction();
    }
    
    public Action getEditAction(){
    	return editButton.getAction();
    }
    
    public void setAddBtnPermission(Permission permission){
        setButtonPermission(addButton, addPressed, permission);
    }
    
    public void setRemoveBtnPermission(Permission permission){
        setButtonPermission(removeButton, removePressed,  permission);
    }
    
    /**
     * Replaces the whole action while keeping the button's current icon and tooltip, which leaves
     * any action obtained earlier through getAddAction or getRemoveAction detached from the
     * button.
     */
    private void setButtonPermission(AbstractButton button, final Signal toEmit, Permission permission){
        button.setAction(new NorvavexPermissableAction("", permission, button.getIcon(), button.getToolTipText()){
             public void actionPerformed(ActionEvent e) { toEmit.emit(); }
        });
    }
}
