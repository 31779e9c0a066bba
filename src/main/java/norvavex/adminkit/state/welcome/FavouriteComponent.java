/*
 * Shows one saved favourite as a clickable label with rounded white styling. The constructor
 * queues a lookup of the favourite's application state on the Swing event thread, which then sets
 * the label's text and name from that state. A mouse click navigates to the state that lookup
 * found.
 */
package norvavex.adminkit.state.welcome;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import norvavex.NorvaVex;
import norvavex.components.controls.RectangleRoundedBorder;

import ordermate.database.gui.FavouritesEntry;

public class FavouriteComponent extends JLabel {

    private final Color FG_COLOR = new Color(126, 135, 151);
    private final Color BG_COLOR = Color.WHITE;
    private final int ICON_TEXT_GAP = 20;
    private final FavouritesEntry favouritesEntry;
    /**
     * Filled by loadFavoriteState and used by openFavoriteState when the label is clicked.
     */
    private GUIStateI state;

    public FavouriteComponent(Icon icon, FavouritesEntry favouritesEntry) {
        super(icon, JLabel.LEFT);
        setBackground(BG_COLOR);
        setForeground(FG_COLOR);
        setAlignmentX(CENTER_ALIGNMENT);
        setIconTextGap(ICON_TEXT_GAP);
        setOpaque(true);
        setBorder(createBorder());
        this.favouritesEntry = favouritesEntry;
        // The label's text appears only after the queued lookup runs, not when the constructor
        // returns.
        loadFavoriteState();
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                super.componentResized(evt);
            }
        });
        addMouseListener(new MouseClickAdapter("") {
            @Override
            public void mouseClicked(MouseEvent e) {
                openFavoriteState();
            }
        });
    }

    private Border createBorder() {
        return new RectangleRoundedBorder(Color.WHITE, 0, 10);
    }

    private void loadFavoriteState() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // Any exception during the lookup is logged and the label is left without
                    // text.
                    state = GuiApp.getAppComplex().getApplicationStructure().getState(favouritesEntry.getFavouritesID());
                    setText(state.getName());
                    setName(state.getName());
                } catch (Exception ex) {
                    NorvaVex.LOG.error(ex.getMessage(), ex);
                }
            }
        });
    }
    
    private void openFavoriteState() {
        // Navigates to the state key of the entry's state, not to the entry itself.
        GuiApp.getAppComplex().getApplicationNavigator().navigateTo(state.getStateKey());
    }
}
