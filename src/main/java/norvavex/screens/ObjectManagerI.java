package norvavex.screens;

import norvavex.adminkit.ObjectManager;

/**
 * Gives screens the object manager that saves and deletes edited objects.
 */
public interface ObjectManagerI {

    ObjectManager getObjectManager();
}
