/*
 * Tracks one screen's favourite status for the favourites GUI, keyed by the string given at
 * construction. The action handed to the GUI is created once and refreshed whenever the displayed
 * flag changes. Deleting removes every stored favourites entry whose favourite id equals that key.
 */
package norvavex.screens.favorites;

import au.com.ordermate.guicore.favourite.FavoritesGuiHelper;
import au.com.ordermate.guicore.favourite.Favourite;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

import norvavex.adminkit.state.FavoritesManager;

import ordermate.database.gui.FavouritesEntry;

public class FavoritesData implements FavoritesGuiHelper
{
	private final String stateKey;
	private boolean isDisplayingAsFavorite;
	/**
	 * Created lazily by getFavouritesAction and null until then, so updateFavoritesAction does
	 * nothing before the first call.
	 */
	private FavoritesManager.FavouritesAction favouriteAction;
	
	public FavoritesData(String stateKey)
	{
		this.stateKey = stateKey;
	}
	
	@Override
	public String getFavoriteIdentifierString()
	{
		return stateKey;
	}

	@Override
	public boolean isDisplayingAsFavorite()
	{
		return isDisplayingAsFavorite;
	}

	@Override
	public void setDisplayingAsFavorite(boolean isFavorite)
	{
		isDisplayingAsFavorite = isFavorite;
		updateFavoritesAction();
	}

	@Override
	public Action getFavouritesAction(Favourite state)
	{
		if (favouriteAction == null)
		{
			// Only the state passed on the first call is used; later calls return the same action
			// whatever state they pass.
			favouriteAction = FavoritesManager.getInstance().createFavouritesAction(state);
		}
		
		return favouriteAction;
	}
	
	@Override
	public void updateFavoritesAction()
	{
		if (favouriteAction != null)
		{
			favouriteAction.setupAction();
		}
	}
	
	@Override
	public void deleteFavourite()
	{
		List objects = PersistenceManager.getObjectList(FavouritesEntry.class, Query.select(FavouritesEntry.class)
				.equals(FavouritesEntry.Properties.FAVOURITE_ID, stateKey).toString(), PersistenceManager.EMPTY_OBJECT_ARRAY);
		
		// Every matching entry is deleted, so duplicates stored under the same key are all
		// removed.
		for (Iterator it = objects.iterator(); it.hasNext();) 
		{
			FavouritesEntry entry = (FavouritesEntry) it.next();
			entry.delete();
		}
	}
}
