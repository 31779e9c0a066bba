package norvavex.screens;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.guicore.task.GUIStateI;

import javax.swing.SwingUtilities;

import norvavex.NorvaVex;
import norvavex.adminkit.AbstractApplicationComplex;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.state.ApplicationPanel;
import norvavex.adminkit.state.FavoritesManager;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.state.statebuilder.DefaultApplicationNavigator;
import norvavex.adminkit.state.statebuilder.NorvaVexArchitect;
import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintArchitecture;
import norvavex.adminkit.state.statebuilder.NorvaVexStateBuilder;
import norvavex.screens.favorites.FavoritesState;

import ordermate.OrderMate;
import ordermate.database.DBConnectionInterface;
import ordermate.database.users.User;
import ordermate.gui.modify.security.UserSecurityManager;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.apache.logging.log4j.core.Logger;

/**
 * The NorvaVex application: the main window, the screens NorvaVexArchitect describes, the login
 * state and the session. Login shows the application panel with the navigation; Logout returns to login.
 */
public class NorvaVexComplex extends AbstractApplicationComplex {

    private static final String WELCOME_KEY = "Welcome";
    private static final String FAVOURITES_KEY = "Favourites";
    private static final String LOGOUT_KEY = "Logout";

    private final Signal<?, ?, ?, ?, ?> logout = Signals.createSignal();
    private final Signal<?, ?, ?, ?, ?> exit = Signals.createSignal();
    private ObjectManager manager;
    private NorvaVexBlueprintArchitecture architecture;
    private NorvaVexStateBuilder builder;
    private ApplicationPanel applicationPanel;
    private boolean favouritesSetup = false;

    public NorvaVexComplex() {
    }

    public void init(DBConnectionInterface control, ObjectManager objectManager) {
        this.manager = objectManager;
        LoginState.constructState(new UserSecurityManager());
        super.init(control);
        LoginState.getInstance().login.connect(this, "gotLogin");
        LoginState.getInstance().exit.connect(this, "gotExit");
        logout.connect(this, "gotLogout");
        exit.connect(this, "gotExit");
        getApplicationNavigator().getNavigationSignal().connect(this, "gotNavigation");
        showLogin();
        getApplicationFrame().getFrame().setVisible(true);
    }

    @Override
    protected ApplicationFrame createFrame() {
        return new NorvaVexFrame(NorvaVex.PRODUCT_NAME, logout, exit);
    }

    @Override
    protected ApplicationContext createContext(DBConnectionInterface control) {
        return new NorvaVexContext(control, manager, OrderMate.LOG);
    }

    @Override
    protected ApplicationSecurity createSecurity() {
        return new DefaultApplicationSecurity();
    }

    @Override
    protected ApplicationStructure createStructure() {
        architecture = new NorvaVexArchitect().getBlueprintArchitecture();
        builder = new NorvaVexStateBuilder(architecture);
        return builder.buildStructure();
    }

    @Override
    protected ApplicationNavigator createNavigator() {
        return new DefaultApplicationNavigator(getApplicationStructure());
    }

    /**
     * Builds the state of the key (and a self-contained parent it needs) if it is not built yet.
     */
    public void createStateIfNeeded(String stateKey) {
        if (getApplicationStructure().getState(stateKey, true) == null) {
            builder.rebuildStructure(stateKey);
        }
    }

    private DefaultApplicationFrame getFrame() {
        return (DefaultApplicationFrame) getApplicationFrame();
    }

    private DefaultApplicationSecurity getSecurity() {
        return (DefaultApplicationSecurity) getApplicationSecurity();
    }

    private void showLogin() {
        LoginState loginState = LoginState.getInstance();
        loginState.refresh();
        getFrame().showFullState(architecture.getBlueprint(LOGOUT_KEY), loginState);
    }

    void gotLogin(final User user) {
        // the login can come from the password field's key thread; the GUI changes run on the EDT
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    gotLogin(user);
                }
            });
            return;
        }
        getSecurity().login(user);
        boolean firstLogin = applicationPanel == null;
        if (firstLogin) {
            applicationPanel = new ApplicationPanel(architecture, logout, exit);
            applicationPanel.setName("applicationPanel");
            applicationPanel.stateSelected.connect(this, "gotStateSelected");
            getFrame().setApplicationPanel(applicationPanel);
            GUIStateI favourites = getApplicationStructure().getState(FAVOURITES_KEY);
            if (favourites instanceof FavoritesState) {
                FavoritesManager.getInstance().setupFavourites((FavoritesState) favourites);
                favouritesSetup = true;
            }
        } else {
            applicationPanel.updateForNewUser();
            updateFavourites();
        }
        getFrame().showContent(applicationPanel);
        getApplicationNavigator().navigateTo(WELCOME_KEY);
    }

    void gotStateSelected(ApplicationStateBlueprint blueprint) {
        if (LoginState.class.equals(blueprint.getStateClazz())) {
            logout.emit();
        } else {
            getApplicationNavigator().navigateTo(blueprint.getKey());
        }
    }

    void gotNavigation(ApplicationStateBlueprint blueprint) {
        if (getSecurity().getUser() != null) {
            getFrame().setState(blueprint);
        }
    }

    void gotLogout() {
        getSecurity().logout();
        updateFavourites();
        showLogin();
    }

    private void updateFavourites() {
        if (favouritesSetup) {
            FavoritesManager.getInstance().updateFavourites();
        }
    }

    void gotExit() {
        getSecurity().exit();
    }

    /**
     * The application context: the database connection, the object manager and the log.
     */
    private static class NorvaVexContext implements ApplicationContext, ObjectManagerI {
        private final DBConnectionInterface control;
        private final ObjectManager manager;
        private final Logger log;

        NorvaVexContext(DBConnectionInterface control, ObjectManager manager, Logger log) {
            this.control = control;
            this.manager = manager;
            this.log = log;
        }

        @Override
        public DBConnectionInterface getDatabaseConnection() {
            return control;
        }

        @Override
        public Logger getLog() {
            return log;
        }

        @Override
        public ObjectManager getObjectManager() {
            return manager;
        }
    }
}
