/*
 * Provides a developer-only screen, gated by GOD_ONLY, that opens a Groovy console and can ask the
 * server to run an update script task. The console's class loader is chained to this class's
 * loader, so scripts can use the application's classes. A before-execution closure scans the
 * script text and throws if it names any blocked class. The console opens automatically on the
 * screen's first start and again each time the launch action is used.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import groovy.lang.Closure;
import groovy.lang.GroovyClassLoader;
import groovy.ui.Console;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;
import ordermate.services.misc.CallMethodOnClassExecutable;

public class GroovyConsoleState extends BasicNorvaVexState {

    /** The Groovy console instance */
    private Console console;

    public GroovyConsoleState() {
        super("Dev Console", AllPermissions.GOD_ONLY, "Execute groovy scripts... DEVELOPERS ONLY!");
        addAction(new LaunchAction());
        addAction(new UpdateMateScriptAction());
    }

    /** Action to launch the groovy console */
    private class LaunchAction extends BasicAction {

        LaunchAction() {
            super("Launch Console", IconLoader.get("/ordermate/images/new_icon16.png"));
        }

        public void actionPerformed(ActionEvent ae) {
            createGroovyConsole();
        }
    }

    private class UpdateMateScriptAction extends BasicAction {

        UpdateMateScriptAction() {
            super("Run Updatemate Script", IconLoader.get("/ordermate/images/edit_icon16.png"));
        }

        public void actionPerformed(ActionEvent ae) {
            // The call is synchronous, so the action waits for the server to return. The
            // executable is given the class name and the method names getInstance and runNow.
            PersistenceManager.getServerConnection().runSync((Executable) new CallMethodOnClassExecutable("servermate.scripts.UpdateMateScriptFileWatchTask", new String[]{"getInstance", "runNow"}));
        }
    }

    public void onStart() {
        // Only launch the console on the first run.
        if (isFirstRun()) {
            createGroovyConsole();
            setScreenPanel(new JPanel());
        }
    }

    private void createGroovyConsole() {
        // Each call builds a fresh Console and class loader, so repeated launches open separate
        // consoles.
        console = new Console(new GroovyClassLoader(this.getClass().getClassLoader()));
        console.setVisualizeScriptResults(true);
        // The console is passed as the closure's owner, and doCall depends on that to cast the
        // owner back and read the input area.
        console.setBeforeExecution(new BeforeScriptExcecutionCheckClosure(console));
        console.run();
    }

    /**
     * Performs a check of the contents of the code to run in the groovy console
     * before it is executed. Throws an exception if illegal code is within the
     * snippet.
     */
    public static final class BeforeScriptExcecutionCheckClosure extends Closure {

        /**
         * The check is a case-sensitive substring test, so any script text containing one of these
         * words is rejected, whether in code or in comments.
         */
        private static final String[] NON_ALLOWED_REFERENCES = {"PersistentLicenseChecker",
            "PersistentLicenseManager", "LicenseHelper", "License"};

        public BeforeScriptExcecutionCheckClosure(Object owner, Object thisObject) {
            super(owner, thisObject);
        }

        public BeforeScriptExcecutionCheckClosure(Object owner) {
            super(owner);
        }

        public void doCall() {
            // The whole input area is checked, and the cast only holds because createGroovyConsole
            // makes the console the owner.
            String scriptToRun = ((Console) getOwner()).getInputArea().getText();
            for (int i = 0; i < NON_ALLOWED_REFERENCES.length; i++) {
                if (scriptToRun.contains(NON_ALLOWED_REFERENCES[i])) {
                    // Throwing from the before-execution hook is what stops the script. The loop
                    // ends at the first matching entry.
                    throw new IllegalGroovyScriptException("Script can not be run as it contains illegal code references.");
                }
            }
        }
    }

    /**
     * Exception thrown if trying to run a Groovy script that contains
     * illegal code references.
     */
    private static final class IllegalGroovyScriptException extends RuntimeException {

        public IllegalGroovyScriptException(String message) {
            super(message);
        }
    }
}
