/*
 * Declares a callback telling listeners a build finished, given a NorvaVex name.
 */
package norvavex.adminkit.state.statebuilder;

public interface ApplicationStateBuilderListener {

    public void fireBuildFinished(String currNorvaVexName);
}
