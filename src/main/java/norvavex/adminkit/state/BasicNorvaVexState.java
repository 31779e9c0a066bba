package norvavex.adminkit.state;

import au.com.ordermate.application.ApplicationComplex;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.guicore.favourite.FavoritesGuiHelper;
import au.com.ordermate.guicore.favourite.Favourite;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import ordermate.OrderMate;
import ordermate.database.config.custompermission.CustomPermissionHelper;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.users.Permission;
import ordermate.database.users.User;

import org.apache.commons.collections.list.SetUniqueList;

/**
 * This version of the {@link BasicNorvaVexState} provides default implementations 
 * for all the functions of {@link RestrictedGUIState}, {@link Favourite} and
 * {@link BasicNorvaVexActions}.
 *
 */
public class BasicNorvaVexState extends GUIState implements RestrictedGUIState, Favourite, BasicNorvaVexActions {

	private boolean updateRequired = false;
	
    private static final String ENABLED = "ENABLED";
    private static final String DISABLED = "DISABLED";
    private static final String HIDDEN = "HIDDEN";

    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * search button in the toolbar is clicked.
     */
    private Action searchAction = new SearchAction();

    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * refresh button in the toolbar is clicked.
     */
    private Action refreshAction = new BasicRefreshAction();

    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * print button in the toolbar is clicked.
     */
    private Action printAction = new PrintAction();
    
    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * new button in the toolbar is clicked.
     */
    private Action newAction = new NewAction();
    
    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * edit button in the toolbar is clicked.
     */
    private Action editAction = new EditAction();
    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * delete button in the toolbar is clicked.
     */
    private Action deleteAction = new DeleteAction();

    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * save button in the toolbar is clicked.
     */
    private Action saveAction = new SaveAction();

    /**
     * The unique identifier for the {@link Action} that will be performed when the
     * cancel button in the toolbar is clicked.
     */
    private Action cancelAction = new CancelAction();

    /**
     * The helper that handles all the favourite operations.
     */
    private FavoritesGuiHelper favoriteData = null;

    private static final String SEARCH = "Search";
    private static final String REFRESH = "Refresh";
    private static final String PRINT = "Print";
    private static final String NEW = "New";
    private static final String EDIT = "Edit";
    private static final String DELETE = "Delete";
    private static final String SAVE = "Save";
    private static final String CANCEL = "Cancel";

    /**
     * Consists of the names of all the basic actions (eg: Search, Refresh, New, Edit, Save)
     */
    private List<String> basicActionNames = Arrays.asList(new String[] {SEARCH, REFRESH, PRINT, NEW, EDIT, DELETE, SAVE, CANCEL});

    /**
     * The permission required to be able to access this state.
     */
    private Permission accessPermission;
    
    private Map<String, Permission> itemPermissionMap;

    /**
     * Stores the normal sized icon of the state.
     */
    protected ImageIcon smallIcon = null;

    /**
     * Stores the large sized icon of the state.
     */
    protected ImageIcon largeIcon = null;

    private static final ExecutorService executor;

    /**
     * Both lists are wrapped in SetUniqueList, so adding an action that is already present is
     * silently ignored and each action appears at most once.
     */
    private List<Action> defaultActions = SetUniqueList.decorate(new ArrayList<Action>());
    private List<Action> stateSpecificActions = SetUniqueList.decorate(new ArrayList<Action>());

    /**
     * Initialise the executor
     */
    static {
	// The single thread makes refresh() calls from every state run one at a time, in the order
	// they are submitted, off the event thread.
	OrderMate.LOG.info("Creating basicNorvaVexState Executor");
	executor = Executors.newSingleThreadExecutor();	
    }
    
    /**
     * Create the state with an id and a permission
     * @param stateName - the name/identifier for the state
     * @param permission - the permission required to visit this state
     * @param description - the description of the state
     */
    public BasicNorvaVexState(final String stateName, final Permission permission, final String description) {
        super(stateName);
        setAccessPermission(permission);
        setDescription(description);
        // This runs before any subclass fields are set, so each action's setEnabled(supportsX())
        // call sees the subclass overrides but not any subclass field values.
        addAllDefaultActions();
    }

    /**
     * Each built-in action carries a text in basicActionNames, so it goes to defaultActions
     * through replaceAction and not to stateSpecificActions.
     */
    public void addAllDefaultActions() {
	addAction(searchAction);
	addAction(printAction);
	addAction(refreshAction);
	addAction(newAction);
	addAction(editAction);
	addAction(deleteAction);
	addAction(saveAction);
	addAction(cancelAction);	
    }
    
    /**
     * Set this state as requiring a particular permission to access
     * @param statePermission - the permission required to access this state
     */
    public void setAccessPermission(final Permission statePermission) {
        this.accessPermission = statePermission;
    }

    /**
     * Get the permission from this state's parent
     * @return the nearest ancestor's permission, or null if there is none or
     * the parent is not an instance of the class.
     */
    protected Permission getParentPermission() {
        // Walks upward until a BasicNorvaVexState ancestor with a non-null permission is found;
        // a parent of any other type ends the walk with null.
        if(getParentState() != null && (getParentState() instanceof BasicNorvaVexState)) {
            BasicNorvaVexState parent = (BasicNorvaVexState) getParentState();
            if(parent.getAccessPermission() == null) {
                return parent.getParentPermission();
            } else {
                return parent.getAccessPermission();
            }
        }
        return null;
    }

    /**
     * Get the access permission of this state
     */
    @Override
    public Permission getAccessPermission() {
        return accessPermission;
    }

    protected void init() {
	// Intentionally empty
    }   


    /* (non-Javadoc)
     * @see au.com.ordermate.guicore.task.GUIStateI#getSmallIcon()
     */
    public ImageIcon getSmallIcon() {
        if (smallIcon != null) {
            return smallIcon;
        } else {
            return (hasSubStates()) ? IconLoader.get("/ordermate/images/orange_folder.png")
                    : IconLoader.get("/ordermate/images/doc_text.png");
        }
    }

    /* (non-Javadoc)
     * @see au.com.ordermate.guicore.task.GUIStateI#getLargeIcon()
     */
    public ImageIcon getLargeIcon() {
        if (largeIcon != null) {
            return largeIcon;
        } else {
            return (hasSubStates()) ? IconLoader.get("/ordermate/images/orange_folder_large.png")
                    : IconLoader.get("/ordermate/images/doc_text_large.png");
        }
    }

    /* (non-Javadoc)
     * @see norvavex.adminkit.state.RestrictedGUIState#getAccessLevel()
     */
    @Override
    public String getAccessLevel() {
        // Get the current user instance, and ensure it's valid
        User currentUser = getUser();
        // With no user available, for example before the application is set up, everything is
        // enabled.
        if (currentUser == null) {
            return ENABLED;
        }

        // Check the custom permissions first
        String accessLevel = CustomPermissionHelper.getAccessLevel(this, currentUser);
        // A non-null custom permission level overrides the state's own permission and any
        // derivation from its children or parent.
        if (accessLevel != null) {
            return accessLevel;
        }
        accessLevel = ENABLED;

        // Get the permission associated with this state, and continue on
        Permission permission = this.getAccessPermission();
        if (permission != null) {
            // An explicit permission on this state always wins over its children.
            accessLevel = currentUser.getPermissionAccessLevel(permission);
        } else {
            // Check if we have any non-null kids
            if (this.hasSubStates()) {
                // Get the most lenient access level of the children
                Collection<? extends GUIStateI> childrenStates = this.getSubStates();
                // A grouping state with no permission of its own is as accessible as its most
                // accessible child, so a folder stays open if any child is enabled.
                accessLevel = getMostLenientAccessLevel(childrenStates);
            } else {
                // Otherwise use the parent's permission
                accessLevel = currentUser.getPermissionAccessLevel(this.getParentPermission());
            }
        }

        return accessLevel;
    }

    /**
     * Given a collection of sub states, determine which one is the most lenient
     * of the restrictions.  This is to grant access to a parent if one of it's
     * children can be accessed. <br>
     *
     * The precedence goes:
     * <ol>
     * <li>ENABLED</li>
     * <li>DISABLED</li>
     * <li>HIDDEN</li>
     * </ol>
     *
     * @param childrenStates the sub states of a particular parent state
     * @return the most lenient access level from the available states
     */
    protected String getMostLenientAccessLevel(
            Collection<? extends GUIStateI> childrenStates) {
        // Starts at the most restrictive level, so an empty collection, or one with no
        // RestrictedGUIState children, yields HIDDEN.
        String mostLenientChildAccess = HIDDEN;

        // Work through the available states, finding the most lenient
        for (GUIStateI child : childrenStates) {
            if (!(child instanceof RestrictedGUIState)) {
                continue;
            }
            RestrictedGUIState restrictedChild = (RestrictedGUIState) child;
            // This recurses into the child's getAccessLevel, so the cost grows with the size of
            // the whole subtree.
            String childAccess = restrictedChild.getAccessLevel();

            // Check if it's enabled - if it is then we can stop
            if (childAccess.equals(ENABLED)) {
                mostLenientChildAccess = ENABLED;
                // ENABLED cannot be beaten, so the remaining children are not evaluated.
                break;
            }
            // Otherwise check if it's disabled
            else if (childAccess.equals(DISABLED)) {
                // Set the disabled access only if hidden isn't more restrictive
                if (mostLenientChildAccess.equals(HIDDEN)) {
                    // Only HIDDEN is upgraded, so a DISABLED result is never downgraded by a later
                    // child.
                    mostLenientChildAccess = DISABLED;
                }
            }
        }
        return mostLenientChildAccess;
    }

    /**
     * Override the descrption method to tell the user what they cannot do
     */
    @Override
    public String getDescription() {
        // getAccessLevel is recomputed on every call, so the description follows the current
        // user's permissions.
        if (getAccessLevel().equals(DISABLED)) {
            return "You are not permitted to access " + this.getName();
        }
        return super.getDescription();
    }

    /**
     * Choose the default sub state of this state.  This will make sure that
     * the current default sub-state is valid, or change it to a valid one.
     * @see GUIState#setDefaultSubState(au.com.ordermate.guicore.task.GUIStateI)
     */
    public void chooseValidDefaultSubState() {
        if (hasSubStates()) {
            // Ensure the current default, which has been set, can be displayed
            GUIStateI currentDefault = this.getDefaultSubState();
            // Assumes that when sub-states exist a default sub-state has already been set; a null
            // default would throw here.
            if (!currentDefault.isSelectionAllowed())  {
                List<? extends GUIStateI> subStates = this.getSubStates();

                GUIStateI newDefault = null;
                // Picks the first selectable sibling in list order. If none is selectable, the
                // unselectable default is kept.
                for (int newIndex = 0;
                        newIndex < getNumSubStates() && newDefault == null;
                        newIndex++) {
                    // Ignore if same or not selectable
                    GUIStateI potentialDefaultState = subStates.get(newIndex);
                    if (potentialDefaultState != currentDefault
                            && potentialDefaultState.isSelectionAllowed()) {
                        newDefault = potentialDefaultState;
                    }
                }

                // Set the state
                if (newDefault != null) {
                    this.setDefaultSubState(newDefault);
                }
            } else {
                this.setDefaultSubState(currentDefault); // TODO: Do we need to set it?
            }
        }
    }

	/* (non-Javadoc)
	 * @see au.com.ordermate.guicore.task.GUIStateI#refresh()
	 */
	@Override
	public void refresh() {
		// The cache check runs on the shared single background thread, so refresh() returns at
		// once and never blocks the caller.
		executor.submit(new Runnable() {		
			@Override
			public void run() {
				try {
					SystemCurrentInfo currInfo = SystemCurrentInfo.getInstance();				
					if (currInfo.needsUpdate()) {
						// Local persistence caches are cleared only when the system reports that
						// an update is pending.
						PersistenceManager.getInstance().clearLocalCaches();
					}					
				} catch (Exception ex) {
					// Failures are only logged, because an exception escaping here would be lost
					// inside the executor's Future.
					OrderMate.LOG.error("Exception setting update flag",ex);
				}
			}
		});
	}

    /**
     * Set the small icon for the state.
     * @param icon the desired icon to be displayed in the treemaster.
     */
    public void setSmallIcon(final ImageIcon icon) {
        this.smallIcon = icon;
    }

    /**
     * Set the large icon for the state.
     * @param icon the desired large icon to be displayed in treemaster
     */
    public void setLargeIcon(final ImageIcon icon) {
        this.largeIcon = icon;
    }

    /**
     * If the default toolbar actions are not enough and there is a need to add a custom one
     * in this state, then the actionToAdd can be nominated to be added after the
     * precedingAction. If the precedingAction is a default toolbar action, then use
     * the user-defined or overriden defined methods to fetch the precedingAction
     * (for example to search then the method getSearchAction() can be used).
     * @param toAdd the new {@link Action} to be added after the precedingAction
     * @param precedingAction the action that should be self immediately in front
     * 				of the action to be added.
     */
    protected void addAction(final Action toAdd, final Action precedingAction) {
        // precedingAction must already be a state-specific action. Passing a default action, such
        // as getSearchAction(), throws here.
        if(!stateSpecificActions.contains(precedingAction)) {
            throw new IllegalArgumentException("Preceding action must already be added to this state.");
        }
        // start at index 1 so that the action before each position can be compared
        for(int i = 1; i < stateSpecificActions.size(); i++) {
            if(stateSpecificActions.get(i-1).equals(precedingAction)) {
                // Because the list is a SetUniqueList, inserting an action that is already present
                // leaves the list unchanged.
                stateSpecificActions.add(i, toAdd);
                return; // the new action has been added
            }
        }
        // the preceding action is the last one, so append at the end
        stateSpecificActions.add(toAdd);
    }

    /**
     * Default actions are those that can and are performed from this state.  The application
     * will search through the current state for any actions with these ids.
     * @return the defaultActions.
     */
    public List<Action> getDefaultActions() {
        return defaultActions;
    }

    /**
     * If the default toolbar actions are not enough and there is a need to add a custom one
     * in this state, then the actionToAdd can be nominated to be added after the
     * last item in the line of existing actions.
     * @param toAdd the action that should be performed on the toolbar.
     */
    public void addAction(final Action toAdd) {
	if (toAdd == null) return;
	
	// A BasicAction whose text matches a built-in name, such as "Save", takes over that default
	// slot instead of being added as an extra action.
	if(toAdd instanceof BasicAction && basicActionNames.contains(((BasicAction) toAdd).getText())) {
	    // replace the basic action
	    replaceAction((BasicAction)toAdd);
	} else {
	    // otherwise, set as a state specific one
	    stateSpecificActions.add(toAdd);
	}		
    }

    /**
     * If the toolbar action is a default one then it is replaced.
     * @param toAdd the basic action containing a fixed name, used to set a default action.
     */
    private void replaceAction(BasicAction toAdd) {
	Action toReplace = null;
	// loop over the actions, looking for the first one that it fits
	for(Action action : defaultActions) {
	    if(action instanceof BasicAction) {
		if(((BasicAction)action).getText().equals(toAdd.getText())) {
		    toReplace = action;
		    break;
		}
	    }
	}    	
		
	if (toReplace == null) {
	    // With no existing action of that name, the new one is appended to the default list.
	    defaultActions.add(toAdd);
	} else {
	    int index = defaultActions.indexOf(toReplace);
	    // Replacing in place keeps the toolbar position of the action it overrides.
	    defaultActions.set(index, toAdd);
	}
    }

    /**
     * Return an action from the default actions specified. If the action could be found
     * then that action is returned, else null is returned.
     * @param name - name of the required action
     * @return the action specified or null if none could be found.
     */
    private Action getDefaultAction(String name) {
	Action toReturn = null;

	// loop over the actions, looking for the first one that it fits
	for(Action action : defaultActions) {
	    if(action instanceof BasicAction) {
		// Default actions are looked up by their text, so the getXAction methods return whatever
		// action currently holds that name.
		if(((BasicAction)action).getText().equals(name)) {
		    toReturn = action;
		    break;
		}
	    }
	}    	

	return toReturn;
    }
    
    /**
     * Remove an action from the stateSpecificAction list. Specific actions can be added 
     * or removed to tell states to perform different actions based on some run tine
     * preferences, etc. 
     * @param toRemove the action that needs to be removed.
     */
    public void removeStateSpecificAction(Action toRemove) {
	stateSpecificActions.remove(toRemove);
    }
    
    /**
     * To remove all custom actions.
     */
    public void removeAllStateSpecificActions() {
	stateSpecificActions.clear();
    }

    /**
     * Custom actions are those that are performed for a test-specific screen. E.g
     * Edit a user, delete a payment, etc. These actions are those that will appear
     * to both the right and left of the list of {@linkplain #getDefaultActions default actions}.
     * They are appended at the right hand end of the list.
     * @return the actions that need to be performed to successfully make a toolbar.
     */
    public List<Action> getStateSpecificActions() {
        return stateSpecificActions;
    }

    /**
     * @return the searchAction
     */
    @Override
    public Action getSearchAction() {
        return this.getDefaultAction(SEARCH);
    }
    /**
     * @return the refreshAction
     */
    @Override
    public Action getRefreshAction() {
        return this.getDefaultAction(REFRESH);
    }
    /**
     * @return the printAction
     */
    @Override
    public Action getPrintAction() {
        return this.getDefaultAction(PRINT);
    }
    /**
     * @return the newAction
     */
    @Override
    public Action getNewAction() {
        return this.getDefaultAction(NEW);
    }
    /**
     * @return the editAction
     */
    @Override
    public Action getEditAction() {
        return this.getDefaultAction(EDIT);
    }
    /**
     * @return the deleteAction
     */
    @Override
    public Action getDeleteAction() {
        return this.getDefaultAction(DELETE);
    }
    /**
     * @return the saveAction
     */
    @Override
    public Action getSaveAction() {
        return this.getDefaultAction(SAVE);
    }
    /**
     * @return the cancelAction
     */
    @Override
    public Action getCancelAction() {
        return this.getDefaultAction(CANCEL);
    }

    /**
     * Set the permission of the toolbuttons for a state. E.g: if the state
     * does not support a search action then the toolbar button for the search
     * action if set to disabled.
     * @param actionToToggle the {@link Action} to toggle.
     * @param isEnabled true, if the action is to be enabled.
     */
    public void toggleDefaultAction(final Action actionToToggle, final boolean isEnabled) {
    	int index = defaultActions.indexOf(actionToToggle);
    	// The action must be in defaultActions. Otherwise indexOf returns -1 and get throws
    	// IndexOutOfBoundsException.
    	defaultActions.get(index).setEnabled(isEnabled);
    }
    
    /**
     * Check if for the current state we need to ne clear the caches or not
     * @return - whether the caches are to be reloaded or not
     */
    public boolean checkUpdate() {
    	// Reading the flag also clears it, so each flag is reported once. The whole subtree is
    	// visited and cleared, even after a true result.
    	boolean retVal = this.updateRequired;
    	
    	this.updateRequired = false;
    	
    	for(GUIStateI state : this.getSubStates()) {
    		if(state instanceof BasicNorvaVexState) {
    			// The |= operator keeps the traversal going, so every descendant's flag is reset,
    			// not just the flags up to the first true one.
    			retVal |= ((BasicNorvaVexState) state).checkUpdate();
    		}
    	}
    	
    	return retVal;
    }
    
    /**
     * Set that from this point on down the caches need to be cleared
     */
    protected void setUpdateRequired() {
    	this.updateRequired = true;
    }

    @Override
    protected void onStart() {
        // update the favourites state
        if(favoriteData != null) {
            favoriteData.updateFavoritesAction();
        }
    }

    @Override
    protected void onEnd() {
	// empty
    }
    

    @Override
    protected void onSubStateSelected(final GUIStateI state) {
	// empty
    }

    /* (non-Javadoc)
     * @see GUIState#getActiveSubState()
     */
    @Override
    public GUIStateI getActiveSubState() {
        // get the state
        GUIStateI theState = super.getActiveSubState();
        // if the state is not selectable, then select another
        if(theState != null && !theState.isSelectionAllowed()) {
            // change the default sub state to a valid one
            chooseValidDefaultSubState();
            // get that valid state
            theState = super.getDefaultSubState();
        }
        return theState;
    }

    /* (non-Javadoc)
     * @see GUIState#isSelectionAllowed()
     */
    @Override
    public boolean isSelectionAllowed() {
        // only allow selection on the enabled action permission is granted
        // so that they can at least view the screen
        return ENABLED.equals(getAccessLevel());
    }

    public void setFavoritesData(FavoritesGuiHelper toSet) {
        favoriteData = toSet;
        if(favoriteData != null) {
            // intialise the defaults
            addAction(favoriteData.getFavouritesAction(this));
        }
    }

    /* (non-Javadoc)
     * @see au.com.ordermate.guicore.favourite.Favourite#getFavoritesData()
     */
    @Override
    public FavoritesGuiHelper getFavoritesData() {
        return favoriteData;
    }

    @Override
    public User getUser() {
        ApplicationComplex complex = null;
        // The user is looked up on every call, so it reflects whoever is currently logged in.
        try {
            // getAppComplex may fail if the application has not been set up
            complex = GuiApp.getAppComplex();
        } catch (Exception ex) {
            // ignore
        }
        // Returns null when there is no application complex, and callers such as getAccessLevel
        // treat that as full access.
        return complex != null ? complex.getApplicationSecurity().getUser() : null;
    }
    
    @Override
    public void doSearchAction() {
    	// Intentionally empty
    }
    
    @Override
    public void doPrintAction() {
    	// Intentionally empty
    }
    
    @Override
    public void doRefreshAction() {
    	// The refresh is queued onto the Swing event thread rather than run on the calling thread.
    	SwingUtilities.invokeLater(Refreshable.Helper.getRunnable(this));
    }
    
    @Override
    public void doNewAction() {
    	// Intentionally empty
    }
    
    @Override
    public void doEditAction() {
    	// Intentionally empty
    }
    
    @Override
    public void doDeleteAction() {
    	// Intentionally empty
    }
    
    @Override
    public void doSaveAction() {
    	// Intentionally empty
    }
    
    @Override
    public void doCancelAction() {
    	// Intentionally empty
    }
    
    @Override
    public boolean supportsSearch() {
    	return false;
    }
    
    @Override
    public boolean supportsRefresh() {
    	return false;
    }
    
    @Override
    public boolean supportsPrint() {
    	return false;
    }
    
    @Override
    public boolean supportsNew() {
    	return false;
    }
    
    @Override
    public boolean supportsEdit() {
    	return false;
    }
    
    @Override
    public boolean supportsDelete() {
    	return false;
    }
    
    @Override
    public boolean supportsSave() {
    	return false;
    }
    
    @Override
    public boolean supportsCancel() {
    	return false;
    }
    
    /**
     * A generic search action to be performed by the office mate gui.
     */
    private class SearchAction extends BasicAction {

        /**
         * Create a search action with the appropriate icon and help text.
         */
        public SearchAction() {
            super(SEARCH, IconLoader.get("/norvavex/images/search.png"), SEARCH);
            // This runs during field initialisation of the outer state, so it uses the outer
            // class's supportsSearch as overridden by the subclass.
            setEnabled(supportsSearch());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doSearchAction();
        }
    }

    /**
     * A generic refresh action to be performed by the office mate gui.
     */
    private class BasicRefreshAction extends RefreshAction {

        /**
         * Create a refresh action with the appropriate icon and help text.
         */
        public BasicRefreshAction() {
            // Passes null to RefreshAction and supplies its own actionPerformed instead.
            super(null);
            setEnabled(supportsRefresh());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doRefreshAction();
        }
    }

    /**
     * A generic print action to be performed by the office mate gui.
     */
    private class PrintAction extends BasicAction {

	/**
	 * Whether a header is added for the print operation.
	 */
	private boolean addHead;

	/**
	 * By default header will be added during print.
	 */
	private static final boolean DEFAULT_ADD_HEADER = true;
	
        /**
         * Create a print action with the appropriate icon and help text.
         */
        public PrintAction() {
            this(DEFAULT_ADD_HEADER);
        }

        /**
         * Create a print action with the appropriate icon and help text.
	 * @param addHeader true is to be added, else false.
	 */
        public PrintAction(final boolean addHeader) {	   
            super(PRINT, IconLoader.get("/norvavex/images/print_new.png"), PRINT);
            setEnabled(supportsPrint());	
	    // addHead is stored but is not read anywhere in this class.
	    addHead = addHeader;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doPrintAction();
        }
    }

    /**
     * A generic new action to be performed by the office mate gui.
     */
    private class NewAction extends BasicAction {

        /**
         * Create a new action with the appropriate icon and help text.
         */
        public NewAction() {
            super(NEW, IconLoader.get("/norvavex/images/new.png"), NEW);
            setEnabled(supportsNew());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doNewAction();
        }
    }

    /**
     * A generic edit action to be performed by the office mate gui.
     */
    private class EditAction extends BasicAction {

        /**
         * Create a edit action with the appropriate icon and help text.
         */
        public EditAction() {
            super(EDIT, IconLoader.get("/norvavex/images/edit_new.png"), EDIT);
            setEnabled(supportsEdit());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doEditAction();
        }
    }

    /**
     * A generic delete action to be performed by the office mate gui.
     */
    private class DeleteAction extends BasicAction {

        /**
         * Create a delete action with the appropriate icon and help text.
         */
        public DeleteAction() {
            super(DELETE, IconLoader.get("/norvavex/images/delete_new.png"), DELETE);
            setEnabled(supportsDelete());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doDeleteAction();
        }
    }

    /**
     * A generic save action to be performed by the office mate gui.
     */
    private class SaveAction extends BasicAction {

        /**
         * Create a save action with the appropriate icon and help text.
         */
        public SaveAction() {
            super(SAVE, IconLoader.get("/norvavex/images/save_new.png"), SAVE);
            setEnabled(supportsSave());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doSaveAction();
        }
    }

    /**
     * A generic cancel action to be performed by the office mate gui.
     */
    private class CancelAction extends BasicAction {

        /**
         * Create a cancel action with the appropriate icon and help text.
         */
        public CancelAction() {
            super(CANCEL, IconLoader.get("/norvavex/images/cancel_new.png"), CANCEL);
            setEnabled(supportsCancel());
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
        	BasicNorvaVexState.this.doCancelAction();
        }
    }
    
    /**
     * This method is used to set the permissions for various items in a particular state
     * @param itemPermissionMap - the map containing the permissions corresponding to the itemNames
     */
    protected void setItemsPermission(Map<String, Permission> itemPermissionMap) {
    	this.itemPermissionMap = itemPermissionMap;
    }
    
    /**
     * This method is used to obtain the visibility of a particular item in a state
     * @param itemName - the name of the item whose visibility you want to check
     * @return the visibility of the item
     */
    protected String getItemVisibility(String itemName) {
    	// With no map set, every item is reported as DISABLED.
    	if(itemPermissionMap != null) {
    		Map<String, String> itemVisibilityMap = new HashMap<String, String>();
    		List<String> keyList=new ArrayList<String>();
    		keyList.addAll(itemPermissionMap.keySet());
    		for(int i=0; i<keyList.size(); i++) {
    			// The access level is computed for every mapped item, although only itemName is
    			// returned. This needs a logged-in user, because getUser() returning null would
    			// throw here.
    			itemVisibilityMap.put(keyList.get(i), this.getUser().getPermissionAccessLevel(this.itemPermissionMap.get(keyList.get(i))));
    		}
    		// A name that is not in the map returns null, not one of the access-level strings.
    		return itemVisibilityMap.get(itemName);
    	} else {
    		return DISABLED;
    	}
    }

    /**
     * Visibility or access level for all items on a state based on a particular permission.
     * @param allItemsPermission
     * @return all items visibility
     */
    protected String getAllItemsVisibility(Permission allItemsPermission) {
        // Requires a logged-in user; getUser() may return null.
        return this.getUser().getPermissionAccessLevel(allItemsPermission);
    }
}
