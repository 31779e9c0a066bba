/*
 * Shows a dialog panel that starts backup steps on the server and reports how each one ended. Each
 * button builds a CallMethodOnClassExecutable that first calls getInstance on the BACKUP_SERVICE
 * class and then the chosen method. run sends that executable through the server connection on a
 * background thread. While a request is pending, setResponse(null, ...) shows a wait message and
 * disables every button, and the reply handler re-enables them by passing a non-null flag.
 * mainThread is the shared guard: run ignores new requests while it is set, and both the success
 * path and the failure path clear it.
 */
package norvavex.screens.setup.configuration.advanced.backup;

import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Pair;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.database.config.ConfigBackup;
import ordermate.services.misc.CallMethod;
import ordermate.services.misc.CallMethodOnClassExecutable;

class BackupRunnerUI {

    /**
     * Fully qualified class name given to every executable built here; each call chain starts with
     * getInstance on it.
     */
    private static final String BACKUP_SERVICE = "servermate.services.backup.BackupService";

    private RunnerPanel UI;
    private final ConfigBackup config;
    /**
     * Non-null while a request is in flight; run checks it to refuse a second request, and
     * gotResponse or the failure handler set it back to null.
     */
    private Thread mainThread;

    BackupRunnerUI(ConfigBackup config) {
        this.config = config;
        UI = new RunnerPanel();
    }

    /**
     * Shows the panel inside a custom OK dialog; every backup action is started from the panel's
     * buttons, not from here.
     */
    public void start() {
        Dialogs.showOkCustomDialog("Backup", "Use this panel to perform backups on Servermate", UI);
    }
    
    /**
     * Synchronized so that two quick calls cannot both pass the null check and start two threads;
     * a call made while a request is pending returns without feedback.
     */
    private synchronized void run(Executable exec) {
        if (mainThread != null) {
            return;
        }
        
        Runnable runner = new Runnable() {

            @Override
            public void run() {
                try {
                    // runSync blocks this worker thread rather than the Swing event thread until
                    // the server replies.
                    Object response = PersistenceManager.getServerConnection().runSync(exec);
                    gotResponse(response);
                } catch (Exception ex) {
                    // Shows the failure and re-enables the buttons; clearing the thread lets a
                    // later request run.
                    UI.setResponse(false, "Failed: " + ex);
                    mainThread = null;
                }
            }
            
        };

        mainThread = new Thread(runner);
        mainThread.start();
    }
    
    /**
     * Handles two reply shapes: a Pair carries both the success flag and the message, while a bare
     * Boolean is shown with config.getLastResult() as its text. Any other reply, including null,
     * leaves the panel text and button states as they were, but mainThread is still cleared.
     */
    private void gotResponse(Object response) {
        if (response instanceof Pair) {
            Pair pair = (Pair)response;
            UI.setResponse((Boolean)pair.getKey(), (String)pair.getValue());
        } else if (response instanceof Boolean) {
            UI.setResponse((Boolean)response, config.getLastResult());
        }
        mainThread = null;
    }
    
    /**
     * methodName is one of the action strings wired in makeOpButton; it is passed with the config
     * as the two arguments of performOperation on the instance that getInstance returns.
     */
    private void runOperation(String methodName) {
        UI.setResponse(null, "Running " + methodName + ", please wait...");
        CallMethod[] callMethods = {
            new CallMethod("getInstance", new Serializable[] {}),
            new CallMethod("performOperation", new Serializable[] { config, methodName})
        };
        
        CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable(BACKUP_SERVICE, callMethods);
        run(exec);
    }
    
    /**
     * Same call chain as runOperation, but it calls runBackup with the config as its only
     * argument.
     */
    private void runBackup() {
        UI.setResponse(null, "Running Full Backup, please wait...");
        CallMethod[] callMethods = {
            new CallMethod("getInstance", new Serializable[] {}),
            new CallMethod("runBackup", new Serializable[] { config })
        };
        
        CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable(BACKUP_SERVICE, callMethods);
        run(exec);
    }
    
    /**
     * Unlike the other actions, this call runs runSync directly on the calling thread, which is
     * the event thread when the button is clicked, and it never touches mainThread. The flag shown
     * is the negation of isRunning, so a reply of true displays Success=false and Currently
     * Running, and both answers re-enable the buttons.
     */
    private void checkRunning() {
        UI.setResponse(null, "Checking if running...");
        CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable(BACKUP_SERVICE, new String[] { "getInstance", "isRunning"});
        Object val = PersistenceManager.getServerConnection().runSync(exec);
        if (val != null) {
            boolean value = (Boolean)val;
            UI.setResponse(!value, value ? "Currently Running" : "Not Running");
        }
    }
    
    /**
     * Lays out the output area, the two fixed buttons, a separator and then the grid of step
     * buttons, and acts as the listener for the two fixed buttons only.
     */
    class RunnerPanel extends JPanel implements ActionListener {

        private JButton checkRunning;
        private JButton performBackup;
        private JTextArea progressArea;
        /**
         * Every step button is kept here so that enableButtons can switch them together with the
         * two fixed buttons.
         */
        private List<JButton> opButtons;
        private JPanel opHolder;

        public RunnerPanel() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            progressArea = new JTextArea(10, 40);

            checkRunning = new JButton("Check if Running");
            checkRunning.addActionListener(this);
            performBackup = new JButton("Perform Full Backup");
            performBackup.addActionListener(this);

            add(new JScrollPane(progressArea));
            add(Box.createVerticalStrut(5));
            add(checkRunning);
            checkRunning.setAlignmentX(0.5f);
            add(Box.createVerticalStrut(5));
            add(performBackup);
            performBackup.setAlignmentX(0.5f);
            add(Box.createVerticalStrut(5));
            add(new JSeparator(JSeparator.HORIZONTAL));
            add(Box.createVerticalStrut(5));
            
            opButtons = new ArrayList();
            opHolder = new JPanel();
            // With the row count fixed at 8, GridLayout derives the columns from the component
            // count, so the nine buttons added below fill 2 columns, computed as (9 + 8 - 1) / 8.
            opHolder.setLayout(new GridLayout(8, 1, 5, 5));
            opHolder.setBorder(new TitledBorder("Operations"));
            makeOpButton("Check Disk Space", "checkDiskSpace");
            makeOpButton("Pre-Verify Backup", "preVerify");
            makeOpButton("Copy", "doCopy");
            makeOpButton("Compress", "doCompress");
            makeOpButton("Post-Verify Backup", "postVerify");
            makeOpButton("Copy out to Local", "copyLocal");
            makeOpButton("Copy to LAN", "copyLan");
            makeOpButton("Remote Copy (FTP)", "copyRemote");
            makeOpButton("Clean Up", "cleanUp");
            add(opHolder);

        }

        private void enableButtons(boolean value) {
            checkRunning.setEnabled(value);
            performBackup.setEnabled(value);
            for (JButton nextOp : opButtons) {
                nextOp.setEnabled(value);
            }
        }

        /**
         * A null key means a request is pending: the text is shown as given and every button is
         * disabled. Any non-null key is a finished result, true or false, so setResponse(false,
         * "x") shows Success=false on one line and x on the next, then re-enables the buttons.
         */
        public void setResponse(Boolean key, String value) {
            if (key != null) {
                progressArea.setText("Success=" + key + "\r\n" + value);
                enableButtons(true);
            } else {
                progressArea.setText(value);
                enableButtons(false);
            }
        }

        /**
         * name is the button label; action is the service method name that runOperation receives
         * when the button is clicked.
         */
        private void makeOpButton(String name, String action) {
            JButton button = new JButton(name);
            button.addActionListener(new ActionListener() { 
                @Override
                public void actionPerformed(ActionEvent e) {
                    runOperation(action);
                }
            });
            opButtons.add(button);
            opHolder.add(button);
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // Step buttons have their own anonymous listeners, so only the two fixed buttons
            // arrive here.
            Object source = e.getSource();
            
            if (source == performBackup) {
                runBackup();
            } else if (source == checkRunning) {
                checkRunning();
            }
            
        }

    }

}
