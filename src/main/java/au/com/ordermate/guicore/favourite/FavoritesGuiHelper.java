package au.com.ordermate.guicore.favourite;

import javax.swing.Action;

/**
 * The favourite state of one screen and the action that toggles it.
 */
public interface FavoritesGuiHelper
{
    String getFavoriteIdentifierString();

    boolean isDisplayingAsFavorite();

    void setDisplayingAsFavorite(boolean isFavorite);

    Action getFavouritesAction(Favourite state);

    void updateFavoritesAction();

    void deleteFavourite();
}
