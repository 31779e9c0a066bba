package au.com.ordermate.application;

import java.util.List;

/**
 * The keys of the top-level screens of an architecture. Kept apart from the generic architecture
 * type so that code holding the architecture as a raw type still gets its keys as strings.
 */
public interface ApplicationBlueprintRoots
{
    List<String> getRootBlueprintKeys();
}
