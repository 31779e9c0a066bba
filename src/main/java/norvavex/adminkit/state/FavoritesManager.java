package norvavex.adminkit.state;

import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.favourite.Favourite;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintArchitecture;
import norvavex.screens.DefaultApplicationFrame;
import norvavex.screens.favorites.FavoritesState;

import ordermate.OrderMate;
import ordermate.database.gui.FavouriteEntryHelper;
import ordermate.database.gui.FavouritesEntry;
import ordermate.database.users.User;

/**
 * A class to manage users favourites
 * 
 * On startup, users favourites are applied to the NorvaVex
 * FavoritesState (responsible for displaying the users favourite
 * elements in the 'favourites' box).
 * 
 * During operation, users favourites are updated when a new 
 * Favourite is declared or removed through a FavouritesAction.
 * 
 * When a state is declared "favouritable", a FavouritesData
 * can be set on it.  The FavoritesManager can then update
 * the states FavouritesData and modify it's position in the
 * favourites tree.
 * 
 * The FavoritesState displays a node for each favourite, however the 
 * favourites themselves are not made active there - rather we show the
 * actual states active status.
 */
public class FavoritesManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; favState and
     * favBlue stay null until setupFavourites runs.
     */
    private static final FavoritesManager instance = getNewInstance();

    private FavoritesState favState = null;

    private ApplicationStateBlueprint favBlue = null;
    
    
    /**
     * Default access for unit test purposes to create an instance
     */
    FavoritesManager() {
       
    }

    /**
     * Default access for unit test purposes to create an instance
     */
    static FavoritesManager getNewInstance() {
        return new FavoritesManager();
    }

    public static FavoritesManager getInstance() {
        return instance;
    }
    
    
    /**
     * Must be called before any other instance method, since they all dereference favState or the
     * blueprint it resolves.
     */
    public void setupFavourites(FavoritesState state){
        this.favState = state;
        // The blueprint is looked up from the state's key, so the state needs its key set before
        // this call; a null architecture leaves favBlue null.
        this.favBlue = getBlueprint(favState.getStateKey());
        updateFavourites();
    }
    
    /**
     * Method to refresh the Favourites attached to this manager.
     * 
     * Called to update the favourites manager to contain the most up to date entries
     * after a user changes (either logs on or logs off).
     */
    public void updateFavourites(){
        User userToSet = getCurrentUser();
        
        // With no user logged in, passing an empty set removes every current favourite, and the UI
        // is then refreshed.
        if(userToSet == null){
            // Remove all...
            removeFavoritesNotIn(favState, Collections.EMPTY_SET);
            refreshFavourites();
        } else {
            // Rebuild the menu elements from the database ...
            clearFavourites();      //  Remove the old favourites from the application
            addFavourites(favState, FavouriteEntryHelper.getFavourites(userToSet)); // Then add these new ones	
            refreshFavourites();
        }
    }
    
    /**
     * Empties the favourites menu of entries and the blueprint nodes.
     * 
     * Does not touch the database (eg so entries are still in the database)
     */
    private void clearFavourites(){
        // Iterates over a copy because removeSubState changes the list returned by getSubStates
        // while the loop runs.
        for(Favourite state : new ArrayList<Favourite>(favState.getSubStates())){
            favState.removeSubState(state);
            getFavoritesBlueprint().removeChildStateKeys(new String[]{state.getStateKey()});
            if(state.getFavoritesData() != null){
                state.getFavoritesData().setDisplayingAsFavorite(false);
            }
        }
    }
    
    
    
    
    
    /**
     * Returns the current user
     * 
     * @return the logged in user, or null if there is none
     */
    protected User getCurrentUser(){
        User userToSet = GuiApp.getAppComplex().getApplicationSecurity().getUser();
        return userToSet;
    }
    
    /**
     * Method to refresh the favourites in the UI.
     */
    protected void refreshFavourites(){
        // The cast assumes the application frame is a DefaultApplicationFrame; any other frame
        // type throws ClassCastException.
        DefaultApplicationFrame frame = (DefaultApplicationFrame)GuiApp.getAppComplex().getApplicationFrame();
        frame.refreshFavourites();        
    }
    
    
    
    
    /**
     * Adds the states matching the given favourites entries to the given FavoritesState.
     * Entries without a matching state are logged and skipped.
     * @param state
     * @param newFavourites
     */
    private void addFavourites(FavoritesState state, List<FavouritesEntry> newFavourites) {
        // Each entry found adds one substate and one blueprint child key, so an entry listed twice
        // appears twice.
        for(FavouritesEntry entry : newFavourites){
        // Try to get a state matching the given favourites entry
            GUIStateI entryState = getState(entry.getFavouritesID());

            // If we found it, set it as a sub state
            if (entryState != null) {
                
                // The state is attached before the blueprint key is added; a state that is not a
                // Favourite is skipped here, but its key is still added to the tree.
                configureGUIState(state, entryState);
                configureTree(state, entry);
                
            } else {
                OrderMate.LOG.warn("gui_norvavex_favourites entry of key " + entry.getFavouritesID() + " does not match an existing state!");
            }
        }
    }
    
    
    /**
     * Configure the ApplicationStateBlueprint tree to have a favourites entry 
     * with the specified FavouritesEntry.
     * 
     * @param state
     * @param entry
     */
    void configureTree(FavoritesState state, FavouritesEntry entry){
        // Adds the entry's ID as the child key, not the state's own key; removal later uses
        // getStateKey, so the two must match for removal to work.
        getFavoritesBlueprint().addChildStateKeys(new String[]{entry.getFavouritesID()});                // Add to application structure
    }
    
    
    
    private void configureGUIState(FavoritesState state, GUIStateI entryState) {
        // Only Favourite states can carry FavoritesData, so other GUIStateI types are logged and
        // not attached.
        if (entryState instanceof Favourite){
            state.addSubState(entryState);                                                    // add to favourites state as a substate
            
            if (((Favourite)entryState).getFavoritesData() != null){
                ((Favourite)entryState).getFavoritesData().setDisplayingAsFavorite(true);
            }
        } else {
            OrderMate.LOG.warn("gui_norvavex_favourites entry of key " + entryState.getStateKey() + "matches a state which is not a Favourite");             // else log warning reporting that favourite cannot be set since no such favourite exists
        }
    }
    
    
    /**
     * Removes all the favourites from the favourite state if the state isn't in the set of new favorites.  
     * @param state
     * @param newFavourites
     */
    private void removeFavoritesNotIn(FavoritesState state, Set<FavouritesEntry> newFavourites) {
        // Iterates over a copy because matching favourites are removed from the state inside the
        // loop.
        for(Favourite fav : new ArrayList<Favourite>(state.getSubStates())){
            // Search for the favorite
            boolean found = false;			// boolean to find previous favourites in new set
            
            for(FavouritesEntry entry : newFavourites){
                // Get the state
                Favourite keyState = (Favourite)getState(entry.getFavouritesID());						// get state associated with entry
                // A null keyState, from an unknown key or no navigator, never matches, so that
                // favourite is treated as missing from the new set.
                if(fav.equals(keyState)){
                    found = true;
                    break;
                }
            }
            
            if(!found){     // if favourite from previous list not found in the new set
                state.removeSubState(fav);
                getFavoritesBlueprint().removeChildStateKeys(new String[]{fav.getStateKey()});
                
                if(fav.getFavoritesData() != null){
                    fav.getFavoritesData().setDisplayingAsFavorite(false);
                }
                
            }
        }
            
    }
    
    
    /**
     * Looks up the state with the given key through the application navigator.
     * 
     * @param stateKey
     * @return the state, or null if there is no navigator
     */
    GUIStateI getState(String stateKey){
        // Returns null until the navigator exists, for example during startup; callers treat null
        // as "no such state".
        ApplicationNavigator nav = GuiApp.getAppComplex().getApplicationNavigator();
        if(nav != null){
            return nav.getState(stateKey);
        }
        return null;
    }
    
    
    ApplicationStateBlueprint getBlueprint(String stateKey){
        // The cast assumes the NorvaVex architecture; a null architecture gives a null
        // blueprint.
        NorvaVexBlueprintArchitecture architecture = (NorvaVexBlueprintArchitecture)GuiApp.getAppComplex().getApplicationStructure().getArchitecture();
        if(architecture != null){
            return architecture.getBlueprint(stateKey);
        }
        return null;
    }
    
    
    /**
     * Method called when we have a new favorite.  We need to update the database for the current user
     * and update it's displayed favs.
     * 
     * @param favorite
     */
    private void gotNewFavorite(Favourite favorite){

            
            // First need to get the new state object to store in the database
            FavouritesEntry entry = new FavouritesEntry(
                            favorite.getFavoritesData().getFavoriteIdentifierString(),	// create new entry using state ID and user
                            GuiApp.getAppComplex().getApplicationSecurity().getUser()); // to be saved as favourite
            
            
            // We now have a new entry
            entry.save();
            
            // Now update the state for the view
            favorite.getFavoritesData().setDisplayingAsFavorite(true);
            // Update our Favourites
            addFavourites(favState, Arrays.asList(new FavouritesEntry[]{entry}));		// adds favourite entry to list
            
            // addFavourites does not refresh the UI itself, so this call is needed for the new
            // node to appear.
            refreshFavourites();
            
            
    }
    
    
    /**
     * Removes the given state from the favourites pane, by removing the given substate from the fav state,
     * deleting the data data, and informing the FavoriteData that it is no longer displayiung as a fav.
     * 
     * @param fav
     */
    protected void gotRemoveFromFavorites(Favourite fav) {
        
        // Delete data
        fav.getFavoritesData().deleteFavourite();
        
        // Remove from the main screen
        favState.setActiveSubState(null);
        // Asserts that fav is a substate of favState; calling this for a favourite that is not
        // shown fails.
        favState.removeSubState(fav);
        getFavoritesBlueprint().removeChildStateKeys(new String[]{fav.getStateKey()});		// blueprint makes sure favorites no longer present
        
        // Notify
        fav.getFavoritesData().setDisplayingAsFavorite(false);
        
        refreshFavourites();
    }
    
    
    public ApplicationStateBlueprint getFavoritesBlueprint(){
        return this.favBlue;
    }
    
    /**
     * An inner class, so each action is bound to this manager's favState and blueprint.
     */
    public FavouritesAction createFavouritesAction(Favourite fav){
        return new FavouritesAction(fav);
    }

    /**
     * Action class for favouriting actions
     *
     */
    public class FavouritesAction extends BasicAction {

        private Favourite favoriteState;
        
        protected static final String ADD_TO_BUTTON_TEXT = "Favourite";
        protected static final String REMOVE_FROM_BUTTON_TEXT = "Unfavourite";
        
        /**
         * Creates a new FavouritesAction object which will handle
         * favouriting the given Favourite
         * 
         */
        public FavouritesAction(Favourite fav) {
            super(ADD_TO_BUTTON_TEXT, IconLoader.get("/norvavex/images/bookmark_add.png"));
            favoriteState = fav;
            
            
        }
        
        /**
         * Toggles the favourite: removes the state from the favourites if it is
         * currently shown as one, otherwise adds it.
         * 
         * @param e the event during which this method is called
         */
        public void actionPerformed(ActionEvent e) {
            // The displaying flag decides whether the click adds or removes, so that flag must
            // stay in step with the favourites pane.
            if(favoriteState.getFavoritesData().isDisplayingAsFavorite()){
                gotRemoveFromFavorites(favoriteState);
            } else {
                gotNewFavorite(favoriteState);
            }
            
        }
        
        
        /**
         * Updates the button label to match the current flag; this does not run automatically
         * after actionPerformed.
         */
        public void setupAction(){
            if (favoriteState.getFavoritesData().isDisplayingAsFavorite()){
                setupRemoveAction();
            } else {
                setupAddAction();
            }
        }
        
        private void setupRemoveAction(){
            setText(REMOVE_FROM_BUTTON_TEXT);
        }
        
        private void setupAddAction(){
            setText(ADD_TO_BUTTON_TEXT);
        }
        
    }

    
}
