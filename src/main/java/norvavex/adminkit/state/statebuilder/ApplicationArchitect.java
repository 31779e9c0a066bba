/*
 * Declares a source for the application's NorvaVex blueprint architecture.
 */
package norvavex.adminkit.state.statebuilder;

public interface ApplicationArchitect {
    NorvaVexBlueprintArchitecture getBlueprintArchitecture();
}
