/*
 * Builds and shows the welcome screen state, and turns a link pressed on that screen into
 * navigation to the chosen state. Construction builds a MainWelcomePanel, wraps it in a JLayer,
 * and connects its statePressed signal to gotStatePressed. onStart then initialises whichever
 * panel was built last.
 */
package norvavex.adminkit.state.welcome;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.image.IconLoader;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.plaf.LayerUI;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class WelcomeState extends BasicNorvaVexState {
    public Signal stateSelected = Signals.createSignal(GUIStateI.class,"selectedState");

    private MainWelcomePanel guiPanel;

    public WelcomeState()
    {
        this(GuiApp.getAppComplex().getApplicationFrame().getProductName(), GuiApp.getAppComplex().getApplicationFrame().getBusinessLocation());
        setSmallIcon(IconLoader.get("/ordermate/images/gohome.png"));
    }

    private WelcomeState(String appName, String locName)
    {
        super("", null, "Welcome");
        setStatesToLink();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // guiPanel is never null here, because the constructor always runs setStatesToLink before
        // the state can start.
        guiPanel.init();
    }

    public void setStatesToLink()
    {
        // Detach this state from the panel being replaced, so a stale panel can no longer trigger
        // navigation.
        if(guiPanel != null)
        {
            guiPanel.statePressed.disconnect(this);
        }

        initNewWelcomePage();
        // The string must match the handler's method name, so renaming gotStatePressed means
        // changing it here too.
        guiPanel.statePressed.connect(this, "gotStatePressed");

    }

    private void initNewWelcomePage()
    {
        guiPanel = new MainWelcomePanel();
        LayerUI<JComponent> rightPolygon = new RightPolygon();
        JLayer<JComponent> jlayer = new JLayer<JComponent>(guiPanel, rightPolygon);
        setScreenPanel(jlayer);
    }

    public final void gotStatePressed(GUIStateI state)
    {
        // Navigates by the pressed state's key rather than by the state object itself.
        GuiApp.getAppComplex().getApplicationNavigator().navigateTo(state.getStateKey());
    }

    @Override
    public ImageIcon getSmallIcon() {
        return IconLoader.get("/ordermate/images/gohome.png");
    }

}
