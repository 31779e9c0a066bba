package au.com.ordermate.guicore.favourite;

import au.com.ordermate.guicore.task.GUIStateI;

/**
 * A screen that can be kept in the user's favourites.
 */
public interface Favourite extends GUIStateI
{
    FavoritesGuiHelper getFavoritesData();
}
