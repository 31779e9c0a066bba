// STAND-IN: the POS server's task that runs the UpdateMate (update) scripts it is sent. The POS server is not part of
// this build, so no script is run: a request to run them now is refused with the reason.
package servermate.scripts;

public class UpdateMateScriptFileWatchTask {

    private static final UpdateMateScriptFileWatchTask INSTANCE = new UpdateMateScriptFileWatchTask();

    public static UpdateMateScriptFileWatchTask getInstance() {
        return INSTANCE;
    }

    public void runNow() {
        throw new IllegalStateException("No UpdateMate script run: the scripts are run by the POS server, which is not connected");
    }
}
