/*
 * Builds the left-hand navigation from the structure's blueprint architecture: a narrow column
 * with one root button per root blueprint, and a wider second-level panel with a searcher on top
 * and, once a root with children is chosen, a selector of its child states. A root click goes
 * through actionPerformed to setSelectedRootButton, which greys the previous root's icon and
 * restores the new one, and then to rootClicked, which swaps in a fresh selector. A state picked
 * in the searcher or selector comes back through gotStateSelected, which highlights its root path
 * and emits stateSelected. When online ordering is enabled, a sync button is added whose icon,
 * countdown text and tooltip two background timers refresh on the Swing thread.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.application.ApplicationBlueprintArchitecture;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.ApplicationStructure;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.DummyGUIHandler;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.ImageHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import norvavex.screens.integration.NorvaVexOnlineOrdersGuiUtils;

import ordermate.OrderMate;
import ordermate.integration.humpy.HumpBackSync;
import ordermate.integration.onlinesales.OnlineOrderIntegrator;
import ordermate.services.misc.CallMethodOnClassExecutable;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * the navigation panel in left-hand-side of norvavex.
 */
public class NorvavexNavigation implements ActionListener {
    /**
     * ROOT_WIDTH is both the width of the root column and the side of each square root button; the
     * whole panel is 60 + 250 = 310 wide.
     */
    private static final int ROOT_WIDTH = 60;
    private static final int STATE_WIDTH = 250;
    private static final int HEIGHT = 768;
    /**
     * whenever a state is selected, its blueprint will be emitted 
     */
    public final Signal<ApplicationStateBlueprint, ?, ?, ?, ?> stateSelected = Signals.createSignal(ApplicationStateBlueprint.class, "print");
    /**
     * Static, so it is shared by every instance; actionPerformed emits it after each root button
     * click.
     */
    public static final Signal navigationRootClicked = Signals.createSignal();
    private JPanel navigationPanel;
    private JPanel rootsPanel;
    private JPanel secondLevelPanel;
    private ApplicationStructureSelector stateSelector;
    private ApplicationStructureSearcher structureSearcher;
    private final ApplicationStructure structure;
    private FlatButtonUI rootUI;
    private List<JButton> rootButtons ;
    private JButton lastRoot;
    private JButton onlineMenuSync;
    /**
     * A single permit taken with tryAcquire, so a refresh that overlaps another (timer tick versus
     * button click) is skipped rather than queued; being static, it is shared across instances.
     */
    private static final Semaphore syncLatch = new Semaphore(1);
    /**
     * Icon refresh runs every 300000 ms and the tooltip refresh every 900000 ms, both first firing
     * 5000 ms after the button is created.
     */
    private final static  int REFRESH_TIME_HH_IMPORT_ICON = 5 * 60 * 1000;//every 5 minutes
    private final static  int INITAL_DELAY_HH_IMPORT = 5 * 1000;
    public static final String ONLINE_MENU_SYNC_BUTTON_NAME = "onlineMenuSync";
    private static final int REFRESH_TIME_HH_IMPORT_TOOLTIP = 15*60 * 1000;
    /**
     * Cache for isRecentHungryHungryOrderExist: once true it stays true and the integrator is no
     * longer queried.
     */
    private boolean hungryHungryOrderExist = false;
    
    /**
     * Initialises a new NorvavexNavigation using the given structure where each nav button will be
     * filled with the icon of its blueprint.
     * 
     * @param structure
     */
    public NorvavexNavigation(ApplicationStructure structure) {
        this.structure = structure;
        // Needs structure assigned first, since setupComponents reads its architecture.
        setupComponents();
    }
    private void setupComponents() {
        navigationPanel = new JPanel();
        navigationPanel.setLayout(new BorderLayout());
        rootsPanel = new JPanel();
        rootsPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        rootsPanel.setLayout(new BoxLayout(rootsPanel, BoxLayout.Y_AXIS));
        rootsPanel.setBackground(NorvaVexTheme.ROOT_BG);
        
        navigationPanel.add(rootsPanel,BorderLayout.WEST);
        
        secondLevelPanel = new JPanel(new BorderLayout());
        secondLevelPanel.setBackground(NorvaVexTheme.STATE_SELECTION_BG);
        secondLevelPanel.setPreferredSize(new Dimension(STATE_WIDTH, HEIGHT));
        navigationPanel.add(secondLevelPanel, BorderLayout.CENTER);
        navigationPanel.setPreferredSize(new Dimension(ROOT_WIDTH + STATE_WIDTH, HEIGHT));
        navigationPanel.setMinimumSize(new Dimension(ROOT_WIDTH + STATE_WIDTH, HEIGHT));
        
        // The searcher and, later, each selector report picks by calling gotStateSelected, which
        // is connected by method name and so must keep that name and signature.
        structureSearcher = new ApplicationStructureSearcher(structure.getArchitecture());
        secondLevelPanel.add(structureSearcher.getGui(), BorderLayout.NORTH);
        structureSearcher.getGui().setBackground(NorvaVexTheme.STATE_SELECTION_BG);
        structureSearcher.stateSelected.connect(this, "gotStateSelected");

        // The list and the shared button UI must exist before setupRoots, because setupRootButton
        // installs rootUI and setupRoots fills rootButtons.
        rootButtons = new ArrayList<JButton>();
        rootUI = new FlatButtonUI();
        setupRoots();
    }
    private void setupRoots() {
        int offset = 0;
        ApplicationBlueprintArchitecture architecture = structure.getArchitecture();
        // Root keys come back untyped and are cast to String to look up each blueprint.
        for (Object rootKey: architecture.getRootBlueprintKeys()) {
            rootsPanel.add(Box.createVerticalStrut(10));
            ApplicationStateBlueprint blueprint = architecture.getBlueprint((String)rootKey);
            //for online menu integration
            if (offset == architecture.getRootBlueprintKeys().size() - 2) {
                rootsPanel.add(Box.createVerticalGlue());
                if (OnlineOrderIntegrator.getInstance().isHungryHungryIntegrationEnabled()||
                    OnlineOrderIntegrator.getInstance().isThirdPartyOnlineOrderingEnabled()){
                    createOnlineMenuSyncButton();
                }
            }
            
            ImageIcon icon = blueprint.getStateIcon();
            // Gives "Title: tip" when the blueprint has a tooltip, otherwise just "Title".
            String tooltip = blueprint.getStateTitle()+(blueprint.getStateTooltip()==null ? "" : ": "+blueprint.getStateTooltip());
            // Roots start with greyed icons; setSelectedRootButton restores the colour of the
            // chosen one.
            JButton rootButton = setupRootButton(icon, tooltip, blueprint, true);
            rootsPanel.add(rootButton);
            rootButtons.add(rootButton);
            offset++;
        }
    }
    private void createOnlineMenuSyncButton() {
        // No blueprint is passed, so the sync button gets no action command, is not in rootButtons
        // and is never greyed or selected as a root.
        onlineMenuSync = setupRootButton(NorvaVexOnlineOrdersGuiUtils.getStandardOnlineMenuSyncIcon(), NorvaVexOnlineOrdersGuiUtils.getTooltipForOnlineMenuSyncIcon(), null, false);
        onlineMenuSync.setName(ONLINE_MENU_SYNC_BUTTON_NAME);
        onlineMenuSync.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                OnlineSyncDialog ds = new OnlineSyncDialog();
                // Holding Ctrl opens the dialog in advanced mode, which also shows the per-part
                // checkboxes.
                ds.start((e.getModifiers() & ActionEvent.CTRL_MASK)==ActionEvent.CTRL_MASK);
                // Passing true skips the revision query and treats the menu as changed.
                refreshSyncIcon(true);
            }
        });
        rootsPanel.add(onlineMenuSync);
        // The tasks of both java.util.Timer instances run on timer threads, not the Swing thread,
        // which is why the refresh methods go through invokeLater.
        createTimerToRefreshOnlineMenuSync();
        createTimerForOnlineMenuSyncTipText();
    }
    private void createTimerToRefreshOnlineMenuSync() {
        Timer t = new Timer();
        t.schedule(new TimerTask() {         
            @Override
            public void run() {
                refreshSyncIcon(false);
            }
        }, INITAL_DELAY_HH_IMPORT, REFRESH_TIME_HH_IMPORT_ICON);            
    }
    private void createTimerForOnlineMenuSyncTipText() {
        Timer t = new Timer();
        t.schedule(new TimerTask() {         
            @Override
            public void run() {
                refreshHungryHungryTooltipText();
            }
        }, INITAL_DELAY_HH_IMPORT, REFRESH_TIME_HH_IMPORT_TOOLTIP);            
    }
    /**
     * Returns at once if another refresh holds the latch. Work happens only when a recent HH order
     * exists or third-party ordering is enabled. The latch is released right after the Swing
     * update is queued, so it guards the checks, not the update itself.
     */
    private void refreshSyncIcon(final boolean omitMenuRevisionChange) {
        if (syncLatch.tryAcquire()) {
            try {
                if (isRecentHungryHungryOrderExist()||OnlineOrderIntegrator.getInstance().isThirdPartyOnlineOrderingEnabled()){
                    // The revision is looked up here, off the Swing thread, and captured as final
                    // for the queued Runnable.
                    final boolean menuRevisionChanged = omitMenuRevisionChange ? true : OnlineOrderIntegrator.getInstance().isRevisionChanged();
                    SwingUtilities.invokeLater(new Runnable(){
                        @Override
                        public void run() {
                            String text = null;
                            if(menuRevisionChanged){
                                Long millis = OnlineOrderIntegrator.getInstance().timeLeft();
                                if(millis!=null){
                                    if(millis>0L){
                                        // Integer division truncates: 150000 ms left gives 150000
                                        // / 60000 = 2, shown as "2 min".
                                        text=Long.toString(millis/60000 )+ " min";
                                        onlineMenuSync.setText(text);
                                        onlineMenuSync.setIcon(NorvaVexOnlineOrdersGuiUtils.getOnlineMenuSyncIcon(true));
                                    }else {
                                        //if time is up call sync menu automatically
                                        OnlineOrderIntegrator.getInstance().syncThirdPartyOnlineMenu(new DummyGUIHandler(), true, true, true);
                                        onlineMenuSync.setText(null);
                                        onlineMenuSync.setIcon(NorvaVexOnlineOrdersGuiUtils.getOnlineMenuSyncIcon(false));
                                    }
                                }    
                            } else {
                                // text is still null here, so the countdown label is removed; a
                                // null timeLeft leaves the button unchanged apart from
                                // revalidation.
                                onlineMenuSync.setText(text);
                                onlineMenuSync.setIcon(NorvaVexOnlineOrdersGuiUtils.getOnlineMenuSyncIcon(menuRevisionChanged));
                            }
                            onlineMenuSync.validate();
                            onlineMenuSync.repaint();
                        }
                    });
                }
            }catch (Exception ex) {
                OrderMate.LOG.warn("Cannot set the HH icon",ex);
            }
            finally{
                syncLatch.release();                
            }
        }
    }
    /**
     * Rebuilds the tooltip on the Swing thread from whatever the utility reports at that moment.
     */
    private void refreshHungryHungryTooltipText() {
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                onlineMenuSync.setToolTipText(NorvaVexOnlineOrdersGuiUtils.getTooltipForOnlineMenuSyncIcon());
            }
        });
        
    }    
    /**
     * Asks the integrator only while no recent order has been seen; after the first positive
     * answer the cached true is returned.
     */
    private boolean isRecentHungryHungryOrderExist() {
        if(!hungryHungryOrderExist){
            hungryHungryOrderExist = OnlineOrderIntegrator.getInstance().hasRecentHungryHungryOrder();
        }
        return hungryHungryOrderExist;
    }
    @SuppressWarnings({"unused", "unchecked", "rawtypes"})
	private void syncMenuWithHumpy() {
        new Thread(new Runnable() {
            public void run() {
				Executable<Boolean> humpySyncExecutable = (Executable) new CallMethodOnClassExecutable(HumpBackSync.class.getCanonicalName(), new String[]{"getInstance", "performSync"});
                Boolean result = PersistenceManager.getServerConnection().runSync(humpySyncExecutable);
                if (result == null||false == result) {
                    OrderMateLog.LOG.error("Humpy Sync is NOT performed,please check ServerMate logs!");
                } else {
                    OrderMateLog.LOG.info("Humpy Sync request is successful sent!");
                }
            }
        }).start() ;
    }
    
    /**
     * Every root and sync button shares this look. makeGrey is false only for the sync button.
     * Buttons without a blueprint get no listener or action command here.
     */
    private JButton setupRootButton(ImageIcon icon, String tooltip, final ApplicationStateBlueprint blueprint, boolean makeGrey) {
        JButton rootButton = new JButton(makeGrey ? makeGrey(icon) : icon) {
            @Override
            public JToolTip createToolTip() {
                JToolTip tip = new PointyToolTip();
                tip.setComponent(this);
                return tip;
            }
            @Override
            public Point getToolTipLocation(MouseEvent event) {
                return new Point(getWidth(), 20);
            }
        };
        
        rootButton.setUI(rootUI);
        rootButton.setBorderPainted(false);
        rootButton.setForeground(Color.LIGHT_GRAY);
        rootButton.setToolTipText(tooltip);
        // The background appears only on the opaque button, and setSelectedRootButton makes only
        // the selected root opaque.
        rootButton.setBackground(Color.RED);
        rootButton.setOpaque(false);
        rootButton.setFocusPainted(false);
        rootButton.setHorizontalAlignment(SwingConstants.CENTER);
        rootButton.setHorizontalTextPosition(SwingConstants.CENTER);
        rootButton.setPreferredSize(new Dimension(ROOT_WIDTH, ROOT_WIDTH));
        rootButton.setMinimumSize(new Dimension(ROOT_WIDTH, ROOT_WIDTH));
        rootButton.setMaximumSize(new Dimension(ROOT_WIDTH, ROOT_WIDTH));
        if (blueprint != null) {
            // The blueprint key is stored as the action command, and later lookups use it to map a
            // button back to its blueprint and its root.
            rootButton.setActionCommand(blueprint.getKey());
            rootButton.addActionListener(this);
            rootButton.setName(blueprint.getStateTitle());
        }
        return rootButton;
    }
    
    /**
     * Always removes the current selector and its connection first. A root with no children is
     * treated as the chosen state itself. Otherwise a new selector is built for that root,
     * filtered by the application's security, and connected only after it is added.
     */
    public void rootClicked(ApplicationStateBlueprint blueprint) {
        if (stateSelector != null) {
            stateSelector.stateSelected.disconnect(this);
            secondLevelPanel.remove(stateSelector.getGui());
        }
        if (blueprint.getChildStateKeys().isEmpty()) {
            secondLevelPanel.validate();
            secondLevelPanel.repaint();
            gotStateSelected(blueprint);
            return;
        }
        
        stateSelector = new ApplicationStructureSelector(structure, blueprint, GuiApp.getAppComplex().getApplicationSecurity());
        secondLevelPanel.add(stateSelector.getGui(), BorderLayout.CENTER);
        secondLevelPanel.validate();
        secondLevelPanel.repaint();
        stateSelector.stateSelected.connect(this, "gotStateSelected");
    }
    private ApplicationStateBlueprint lastState;
    /**
     * Accepts only non-null blueprints that are self-contained, have no children, or are keyed
     * "Favourites"; branch states are ignored. Highlighting happens on every accepted call, but
     * emitting happens only when the state changes, with a Logout choice first giving the
     * integrator a chance to warn about an unsynced menu.
     */
    public void gotStateSelected(ApplicationStateBlueprint blueprint) {
        if(blueprint!=null && (blueprint.isSelfContained() || blueprint.getChildStateKeys().isEmpty())
        ||blueprint!=null && blueprint.getKey().equals("Favourites")){
            ensureHighlightedInUI(blueprint);
            if (lastState != blueprint) {
                lastState = blueprint;
                if ("Logout".equals(blueprint.getKey())) {
                	if (OnlineOrderIntegrator.getInstance().shouldWarnForHHMenuImport()) {
                		NorvaVexOnlineOrdersGuiUtils.warnForOnlineMenuSync();
                	}
                }     
                stateSelected.emit(blueprint);
            }   
        }
    }
    /**
     * Walks parent keys up to the root blueprint, then marks that root's button. If the root
     * changed, rootClicked rebuilds the selector. Because setSelectedRootButton has already
     * updated lastRoot, a leaf root passed back through gotStateSelected finds no change, so the
     * two methods do not recurse further. A non-root state is then selected inside the current
     * selector.
     */
    private void ensureHighlightedInUI(ApplicationStateBlueprint blueprint) {
        boolean rootChange = false;
        ApplicationBlueprintArchitecture architecture = structure.getArchitecture();
        ApplicationStateBlueprint parent = architecture.getBlueprint(blueprint.getKey());
        while (parent.getParentStateKey() != null) {
            parent = architecture.getBlueprint(parent.getParentStateKey());
        }
        for (JButton button: rootButtons) {
            if(!parent.getKey().equals(button.getActionCommand())) continue;
            rootChange = lastRoot != button;
            setSelectedRootButton(button);
            if (rootChange) rootClicked(parent);
            break;
        }
        if (parent != blueprint) {
            stateSelector.setSelectedState(blueprint);
        }
    }
    /**
     * Both searcher and selector reload their contents for the new user; either may be absent.
     */
    public void gotUserChanged() {
        if (structureSearcher != null){
            structureSearcher.reload();
        }
        if (stateSelector != null){
            stateSelector.reload();
        }
    }
    public Component getComponent() {
        return navigationPanel;
    }
    public void actionPerformed(ActionEvent event) {
        // Only blueprint-backed root buttons register this listener, so the source is always a
        // root JButton with a key as its action command.
        JButton rootButton = (JButton)event.getSource();
        ApplicationStateBlueprint blueprint = setSelectedRootButton(rootButton);
        rootClicked(blueprint);
        rootsPanel.validate();
        rootsPanel.repaint();
        navigationRootClicked.emit();
    }
    /**
     * Greys the previously selected root, makes only the new root opaque and restores its coloured
     * icon. Clicking the same root again greys and then recolours it, so it stays highlighted.
     */
    private ApplicationStateBlueprint setSelectedRootButton(JButton rootButton) {
        if (lastRoot != null) {
            ImageIcon rootIcon = structure.getArchitecture().getBlueprint(lastRoot.getActionCommand()).getStateIcon();
            lastRoot.setIcon(makeGrey(rootIcon));
        }
        lastRoot = rootButton;
        for (JButton root: rootButtons) {
            root.setOpaque(false);
        }
        rootButton.setOpaque(true);
        ApplicationStateBlueprint blueprint = structure.getArchitecture().getBlueprint(rootButton.getActionCommand());
        rootButton.setIcon(blueprint.getStateIcon());
        return blueprint;
    }
    private Icon makeGrey(ImageIcon icon) {
        // The tinted result is a new ImageIcon; the blueprint's own icon is left as it was, which
        // lets setSelectedRootButton restore it later.
        return new ImageIcon(new ImageHelper().tintImage(icon.getImage(), Color.LIGHT_GRAY, 1));
    }
    /**
     * Goes through the same filter as a user pick, so branch states passed here are ignored.
     */
    public void setSelectedObject(ApplicationStateBlueprint stateToSelect) {
        gotStateSelected(stateToSelect);
    }
    public int getPreferredWidth() {
        return ROOT_WIDTH + STATE_WIDTH;
    }
    /**
     * Only the current selector reloads; the searcher is left as it is.
     */
    public void reloadSubstates() {
        if(stateSelector!=null){
            stateSelector.reload();
        }
    }

}
