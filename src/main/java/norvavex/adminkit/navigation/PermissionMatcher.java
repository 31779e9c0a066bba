/*
 * Glazed Lists matcher that filters state blueprints by navigation permission: with no navigator
 * set every item passes, otherwise the navigator's canNavigateTo decides for each item.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.ApplicationStateBlueprint;

import ca.odell.glazedlists.matchers.Matcher;

class PermissionMatcher implements Matcher<ApplicationStateBlueprint> {
    private ApplicationNavigator navigator;
    public boolean matches(ApplicationStateBlueprint item) {
        if (navigator == null)
            return true;
        return navigator.canNavigateTo(item);
    }

    void setApplicationNavigator(ApplicationNavigator navigator) {
        this.navigator = navigator;
    }
}
