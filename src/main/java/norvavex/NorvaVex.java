/*
 * Boots the desktop application. main starts a worker thread in an uncaught-exception thread
 * group, and that thread constructs the application object, registers it and calls launch. launch
 * queues an ordered composite of startup tasks, builds a progress splash on the event dispatch
 * thread and hands it back through a synchronous queue. It then runs the tasks, prompting on
 * failures and exiting when told to. Static fields (logger, connection interface, instance,
 * starting-up flag) are shared with other classes, and exit routes through application security
 * once the GUI state exists.
 */
package norvavex;

import au.com.ordermate.OMLogUtil;
import au.com.ordermate.OrderMateApplication;
import au.com.ordermate.OrderMateLog;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.progress.VersionSplashWindow;
import au.com.ordermate.guicore.task.CompositeTask;
import au.com.ordermate.guicore.task.DefaultTask;
import au.com.ordermate.guicore.task.ProgressLogger;
import au.com.ordermate.persistence.PersistenceClientSetupTask;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.FontManagerUtil;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.SynchronousQueue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import norvavex.adminkit.AdminConnectionPanel;
import norvavex.adminkit.AdminObjectManager;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.screens.DefaultApplicationSecurity;
import norvavex.screens.NorvaVexComplex;
import norvavex.startup.LoadNorvavexDefaultsTask;
import norvavex.startup.NorvaVexPreloadTask;
import norvavex.startup.SetupDatabaseTask;
import norvavex.startup.SetupObjectManagerTask;

import ordermate.OrderMate;
import ordermate.database.DBConnectionInterface;
import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.SystemProperty;
import ordermate.dbconnection.AbstractDatabaseConnection;
import ordermate.serverconnection.PropertiesServerCheckTask;
import ordermate.startup.ConfigurationTask;
import ordermate.startup.CouponRemoteStartupTask;
import ordermate.startup.DeadlockLog;
import ordermate.startup.EDTDebugThreadCheckTask;
import ordermate.startup.LaFSetupTask;
import ordermate.startup.ManagerStartupTask;
import ordermate.startup.MemoryLog;
import ordermate.startup.OrderMateSetupException;
import ordermate.startup.PermissionsStartupTask;
import ordermate.startup.PriceInternationalizationTask;
import ordermate.startup.ServerConnectionSetupTask;
import ordermate.startup.SetupLoyaltyTask;
import ordermate.startup.StaticPortRangeRMIStartupTask;
import ordermate.startup.UniqueTask;
import ordermate.startup.VoucherRMIStartupTask;
import ordermate.startup.runtime.NorvavexJavaRuntimeCheckTask;

import org.apache.logging.log4j.core.Logger;

/**
 * This class is the entry point of NorvaVex.
 *
 */


@SuppressWarnings("restriction")
public class NorvaVex implements OrderMateApplication
{
    public static final String PRODUCT_NAME = "NorvaVex";
    /**
     * Assigned by the constructor and copied into the OrderMate and OrderMateLog statics, so it is
     * null until the first NorvaVex is constructed.
     */
    public static Logger LOG;
    public static final String CONFIG_FILE = "NorvaVexConfig.ini";

    /**
     * Passed to the RMI port-range task as its instance limit.
     */
    private static final int DEFAULT_MAX_INSTANCES = 10;
    private static NorvaVex instance;
    /**
     * Stays true from class load until launch has left its task loop, registered the close
     * listener and queued splash disposal.
     */
    private static boolean isStartingUp = true;
    /**
     * Created in launch and read by the inner ConstructGuiStateTask, which is non-static so it can
     * reach this field.
     */
    private ObjectManager manager;

    /**
     * Set in launch before the task list is built, because SetupDatabaseTask receives it in its
     * constructor and complex.init uses it later.
     */
    private static DBConnectionInterface control;


    /**
     * Sets up logging first so every later step, including the config read, can log.
     */
    public NorvaVex() throws InterruptedException {
        /* Initialize the loggers static variable with a the root logger */
        LOG = OMLogUtil.createRootLogger(PRODUCT_NAME);

        /* Update OM and OML Log static fields */
        OrderMate.LOG = LOG;
        OrderMateLog.LOG = LOG;

        LOG.info("Starting " + PRODUCT_NAME + " Version: " + OrderMate.VERSION);
        // Set before any GUI is built, so refresh actions created later get this icon.
        RefreshAction.setDefaultIcon(IconLoader.get("/ordermate/images/refresh_icon22.png"));
        try {
            Config.readConfigData(CONFIG_FILE);
        } catch (Exception ex) {
            // A missing or bad file only warns here; the ConfigurationTask queued first in launch
            // reads the same file again.
            LOG.warn("Could not read config file... trying to continue", ex);
        }
    }

    private void launch() throws InterruptedException
    {
        control = AbstractDatabaseConnection.getDBConnectionInterface();
        manager = new AdminObjectManager();
        // Tasks are added in dependency order: configuration, connections and ports, database,
        // permissions and object manager, then GUI state and the services that need it.
        final CompositeTask startup = new CompositeTask("Starting " + PRODUCT_NAME);

        ConfigurationTask config = new ConfigurationTask(CONFIG_FILE);
        /* The config task runs before anything else */
        startup.addTask(config);
        startup.addTask(new EDTDebugThreadCheckTask());
        startup.addTask(NorvaVexAdminGuiUtils.createConfigTask());

        startup.addTask(new ServerConnectionSetupTask(AdminConnectionPanel.class, null));
        // The same set instance is passed to both the RMI port-range task and UniqueTask, so any
        // change one makes is seen by the other; LinkedHashSet keeps insertion order with 11102
        // first.
        final Set<Integer> ports = new LinkedHashSet<Integer>(Collections.singleton(11102));
        startup.addTask(new StaticPortRangeRMIStartupTask(11102, 50, null, ports, DEFAULT_MAX_INSTANCES));
        /* Try and constrain 1 instance per user per machine */

        startup.addTask(new UniqueTask(PRODUCT_NAME, System.getProperty("user.name"), ports));

        startup.addTask(new ManagerStartupTask(PRODUCT_NAME));
        startup.addTask(new PersistenceClientSetupTask(0));
        startup.addTask(new LaFSetupTask(true));
        startup.addTask(new SetupDatabaseTask(control));

        startup.addTask(new PermissionsStartupTask());
        startup.addTask(new SetupObjectManagerTask(manager));
        startup.addTask(new PropertiesServerCheckTask());

        // Queued after database, permission and object-manager setup because it uses control and
        // manager; the loyalty, coupon and voucher tasks after it share one gui handler.
        startup.addTask(new ConstructGuiStateTask());
        startup.addTask(new DeadlockLog("Dead lock check task"));
        startup.addTask(new MemoryLog(PRODUCT_NAME + " Memory log check task"));
        startup.addTask(new NorvavexJavaRuntimeCheckTask(PRODUCT_NAME));
        final NorvaVexGuiHandler gui = new NorvaVexGuiHandler();
        startup.addTask(new SetupLoyaltyTask(gui));
        startup.addTask(new CouponRemoteStartupTask(gui));
        startup.addTask(new VoucherRMIStartupTask(gui));
        startup.addTask(new NorvaVexPreloadTask());
        startup.addTask(new LoadNorvavexDefaultsTask());
        startup.addTask(new PriceInternationalizationTask());
        
        // A SynchronousQueue has no capacity, so put on the EDT waits until the startup thread
        // takes the splash, and take waits until the splash exists.
        final SynchronousQueue<VersionSplashWindow> splashWindowRef = new SynchronousQueue<VersionSplashWindow>();
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                //Build the splash screen on the EDT and hand it back to the startup thread
                VersionSplashWindow theSplashFrame = new VersionSplashWindow(startup.getTotalSubTasks(), OrderMate.VERSION, PRODUCT_NAME);
                try {
                    splashWindowRef.put(theSplashFrame);
                } catch (Exception e) {
                    OrderMate.LOG.warn("Exception putting splash back into main thread");
                    return;
                }
                // Signals are connected only after the handoff; they are bound by method name on
                // the splash and a ProgressLogger.
                startup.progress.connect(theSplashFrame, "setProgress");
                startup.taskStarted.connect(new ProgressLogger(), "logProgress");
                startup.taskStarted.connect(theSplashFrame, "setMessage");
                startup.statusMessage.connect(theSplashFrame, "setMessage");
                theSplashFrame.startSplashScreen();
            }
        });
        // Blocks the calling thread, so launch must never run on the EDT, which would then never
        // run the runnable above; main avoids this by launching from its own thread.
        final VersionSplashWindow theSplashFrame = splashWindowRef.take();

        // runLocal is called again after a non-fatal failure whose task has been removed, until
        // the composite reports it has run.
        while (!startup.hasRun()) {
            try {
                try {
                    startup.runLocal();
                } catch (InvocationTargetException ie) {
                    // Unwrapping lets an OrderMateSetupException thrown inside a task reach its
                    // own handler below; a null cause or an Error cause rethrows the wrapper,
                    // which lands in the generic handler.
                    if (ie.getCause() != null && ie.getCause() instanceof Exception) {
                        OrderMate.LOG.info("Unwrapping invocation target exception and throwing", ie);
                        throw (Exception) ie.getCause();
                    }
                    throw ie;
                }
            } catch (final OrderMateSetupException e) {
                LOG.error(e.getMessage(), e);
                final String prompt = e.getHTMLMessage();
                // Fatal failures show a modal error on the EDT and exit with -1; non-fatal ones
                // let the user choose between exiting and skipping the failed task.
                if (e.isFatal()) {
                    try {
                        SwingUtilities.invokeAndWait(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Dialogs.showErrorDialog("Startup Error", prompt);
                            }
                        });
                    } catch (InvocationTargetException e1) {
                        e1.printStackTrace();
                    }
                    exit(-1);
                }
                else {
                    if (!Dialogs.showWarningDialog("Startup Error", prompt)) {
                        exit(-1);
                    }
                    else {
                        // Removing the failed task lets the next pass of the loop continue without
                        // it.
                        startup.removeTask(e.getFailedTask());
                    }
                }
            } catch (final Exception e) {
                LOG.error("Error occurred during startup, exiting " + PRODUCT_NAME, e);
                // A cause message "boom" gives "<html>An error occurred during
                // startup:<h2>boom</h2>".
                StringBuilder message = new StringBuilder("<html>").append("An error occurred during startup:<h2>").append(e.getMessage()).append("</h2>");
                Dialogs.showErrorDialog("Startup Error", message.toString());
                exit(-1);
            }
        }


        // Needs the application frame, which exists only after ConstructGuiStateTask has set the
        // app complex.
        initializeShutDownEvents();
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // Disposal is queued on the EDT; a failure only logs.
                    theSplashFrame.dispose();
                } catch (Exception ex) {
                    OrderMate.LOG.warn("Error disposing splash screen", ex);
                }
            }
        });
        LOG.info("Startup complete");
        isStartingUp = false;
    }

    private void initializeShutDownEvents()
    {
        // windowClosed fires after the frame is disposed, not on the close request.
        GuiApp.getAppComplex().getApplicationFrame().getFrame().addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(WindowEvent evt)
            {
                try {
                    ((DefaultApplicationSecurity) GuiApp.getAppComplex().getApplicationSecurity()).doClose();
                    LOG.info("Norvavex closing.");
                } catch (Exception ex) {
                    LOG.warn("Unable to unsubscribe remote cache on exit.", ex);
                }
            }
        });
    }





    /**
     * Valid only after the app complex is set; callers that may run earlier check
     * GuiApp.isAppComplexSetup first.
     */
    public static JFrame getApplicationFrame()
    {
        return GuiApp.getAppComplex().getApplicationFrame().getFrame();
    }

    /**
     * Builds a new context on every call, pairing the server terminal with the currently logged-in
     * user.
     */
    public EventContext getEventContext() {
        return new EventContext(Terminal.getServerMateTerminal(), GuiApp.getAppComplex().getApplicationSecurity().getUser());
    }

    /**
     * Synchronized with setInstance so the value written by the startup thread is visible to other
     * threads; it is null until the constructor has returned.
     */
    public static synchronized NorvaVex getInstance()
    {
        return instance;
    }

    private static synchronized void setInstance(NorvaVex norvaVex)
    {
        instance = norvaVex;
    }

    public static boolean isStartingUp()
    {
        return isStartingUp;
    }

    /**
     * Only sets properties and starts the startup thread, then returns; all further work happens
     * on that thread and the EDT.
     */
    public static void main(String[] args) {
        /* Cache successful DNS lookups for 60 seconds */
        java.security.Security.setProperty("networkaddress.cache.ttl", "60");
        System.setProperty("awt.useSystemAAFontSettings", "on");
        System.setProperty("swing.aatext", "true");
        // Restricts the HTTPS protocol versions offered by the JDK's HttpsURLConnection to these
        // three.
        System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");

        //Exception handler for any exception on any thread, will print via the logger
        Thread t = new Thread(new ExceptionGroup(), new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // Constructed before setInstance and setMainApp, so both are registered before
                    // launch starts the tasks.
                    NorvaVex norvaVex = new NorvaVex();
                    setInstance(norvaVex);
                    GuiApp.setMainApp(norvaVex);
                    norvaVex.launch();
                } catch (InterruptedException ex) {
                    // The thread ends here without calling exit.
                    OrderMate.LOG.warn("Interupted exception caught initialized norvavex", ex);
                }
            }
        });
        t.start();
    }

    /**
     * Being the thread group of the startup thread, its uncaughtException handles exceptions that
     * escape that thread and any thread created in it without its own handler; the constructor
     * also installs it on the EDT.
     */
    public static class ExceptionGroup extends ThreadGroup
    {
        public ExceptionGroup() {
            super("Uncaught main");
            final Thread.UncaughtExceptionHandler exceptionHandler = this;
            // Installed asynchronously, so an exception on the EDT before this runnable executes
            // is not routed here.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run() {
                    //Install this group as the uncaught exception handler of the EDT
                    Thread.currentThread().setUncaughtExceptionHandler(exceptionHandler);
                }
            });
        }

        @Override
        public void uncaughtException(final Thread t, final Throwable e)
        {
            // After logging, schedules an EDT runnable 5000 ms later that invalidates the
            // application frame, using a new Timer for each uncaught exception.
            LOG.error("Uncaught exception in : " + t.getName(), e);
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LOG.info("EDT Restart event");
                            // Guards against touching the frame before the app complex has been
                            // set up.
                            if (GuiApp.isAppComplexSetup() && getApplicationFrame() != null)
                                getApplicationFrame().invalidate();
                        }
                    });
                }
            };
            Timer timer = new Timer("EDT Restart");
            timer.schedule(task, 5000);
        }
    }


    /**
     * performTask builds the GUI state with invokeAndWait, so the startup thread waits until the
     * complex is created, registered and initialised.
     */
    public class ConstructGuiStateTask extends DefaultTask
    {
        public ConstructGuiStateTask()
        {
            super("Build application state");
        }

        @Override
        protected void performTask() throws OrderMateSetupException
        {
            try {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run() {
                        NorvaVexComplex complex = new NorvaVexComplex();
                        // Registered before init so code run during init can reach it through
                        // GuiApp.
                        GuiApp.setAppComplex(complex);
                        complex.init(control, manager);
                        // Runs after init, once the complex has built its components.
                        FontManagerUtil.setupFonts(10);
                    }
                });

            } catch (Exception ex) {
                // Wraps any failure with this task and the support message, so the handler in
                // launch shows the HTML prompt and then exits or removes this task.
                throw new OrderMateSetupException(this, "Could not construct graphical state, cannot continue.",
                        new String[] { SystemProperty.getInstance().getSupportMessage1() }, ex, true);
            }
        }
    }

    /**
     * Closes through application security only when the complex exists, then calls System.exit in
     * every case.
     */
    public static void exit(int exitCode)
    {
        if (GuiApp.isAppComplexSetup()) {
            ((DefaultApplicationSecurity) GuiApp.getAppComplex().getApplicationSecurity()).exit(exitCode);
        }
        System.exit(exitCode);
    }

    /**
     * Left empty on purpose; failover mode does nothing in this application.
     */
    @Override
    public void setFailoverMode(boolean isRedundant) {
        // Just blanking this off, as it is not implemented for NorvaVex
    }
}
