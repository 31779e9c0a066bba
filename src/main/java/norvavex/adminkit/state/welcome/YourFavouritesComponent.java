/*
 * Shows a user's most recently used favourites as a fixed 2-by-2 grid under a "Your Favourites"
 * heading. The constructor stores the given recent entries, then init fills the grid and adds the
 * heading and the grid. After that, init asks for the current user's full favourites list and
 * decides whether to show a "more..." link. Clicking that link navigates to the Favourites state
 * and selects it in the frame's navigation panel.
 */
package norvavex.adminkit.state.welcome;

import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.screens.NorvaVexFrame;

import ordermate.database.gui.FavouriteEntryHelper;
import ordermate.database.gui.FavouritesEntry;
import ordermate.database.users.User;

public class YourFavouritesComponent extends JPanel {

    /**
     * Number of grid cells, which is both the most recent entries shown and the threshold the full
     * list must exceed before "more..." appears.
     */
    private int COMPONENT_COUNT = 4;

    private ImageIcon pinkIcon = IconLoader.get("/ordermate/images/pinkicon.png");

    private JPanel favouritesPanel = new JPanel();

    /**
     * Holds only real favourite components, never the filler labels, so its size can be less than
     * COMPONENT_COUNT.
     */
    private List<FavouriteComponent> components = new ArrayList<FavouriteComponent>(); //all components.
    private List<FavouritesEntry> mostRecentEntries = new ArrayList<FavouritesEntry>(); //most recently used favourites

    /**
     * The list is read by index during init, so it must not be null.
     */
    public YourFavouritesComponent(List<FavouritesEntry> mostRecentEntries) {
        this.mostRecentEntries = mostRecentEntries;
        init();
        setOpaque(false);
    }

    private User getCurrentUser() {
        return GuiApp.getAppComplex().getApplicationSecurity().getUser();
    }

    private void init() {
        this.setLayout(new BorderLayout());
        // Two rows by two columns matches COMPONENT_COUNT of 4, and the grid always receives
        // exactly four children.
        favouritesPanel.setLayout(new GridLayout(2, 2, 15, 15));
        favouritesPanel.setOpaque(false);

        favouritesPanel.setName("favouritePanel");

        //add components to the screen
        addMostRecentFavouriteComponents();

        JPanel topLeftPanel = new TopLabelPanel("Your Favourites");

        this.add(topLeftPanel, BorderLayout.NORTH);
        this.add(favouritesPanel, BorderLayout.CENTER);

        //handle the more button
        addMoreButton();
    }

    private void addMoreButton() {
        // Uses the user's full favourites list, not the recent entries given to the constructor,
        // to decide whether more exist.
        List<FavouritesEntry> allEntries = FavouriteEntryHelper.getFavourites(getCurrentUser());
        // With 5 favourites the link and the "with more" border are added; with exactly 4, only
        // the plain border is set.
        if (allEntries.size() > COMPONENT_COUNT) {
            //display the more button
            JPanel moreButtonPanel = new JPanel();
            moreButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

            //configure the "more label" component
            JLabel moreLabel = new JLabel("more...");
            moreLabel.setName("moreLabel");
            moreLabel.setAlignmentX(4.0f);
            moreLabel.setForeground(ComponentColors.MORE_LABEL_COLOR);
            moreLabel.setBorder(ComponentUtils.MORE_LABEL_BORDER);
            moreLabel.setFont(ComponentUtils.SANS_SERIF_BOLD_12);

            moreButtonPanel.setOpaque(false);
            moreLabel.setOpaque(false);

            moreLabel.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            super.mouseClicked(e);
                            moreButtonClicked();
                        }
                    });
            moreButtonPanel.add(moreLabel);

            this.add(moreButtonPanel, BorderLayout.SOUTH);
            favouritesPanel.setBorder(ComponentUtils.FAVOURITE_WITH_MORE_BORDER);
        }
        else
        {
            favouritesPanel.setBorder(ComponentUtils.FAVOURITE_WITH_NO_BORDER);            
        }
    }

    private void moreButtonClicked() {
        // Navigate to the favourites state
        ApplicationNavigator navigator = GuiApp.getAppComplex().getApplicationNavigator();
        navigator.navigateTo("Favourites");

        // The navigation bar is updated separately from navigateTo, so the selection matches the
        // screen now shown.
        ApplicationStateBlueprint bluey =  GuiApp.getAppComplex().getApplicationStructure().getArchitecture().getBlueprint("Favourites");
        // select the favourites entry on the navigation bar
        ((NorvaVexFrame)GuiApp.getAppComplex().getApplicationFrame()).getNavigationPanel().setSelectedObject(bluey);
    }

    private FavouriteComponent createFavouriteComponent(FavouritesEntry favouritesEntry) {
        return new FavouriteComponent(pinkIcon, favouritesEntry);
    }

    private void addMostRecentFavouriteComponents() {
        int recentComponentSize = mostRecentEntries.size();
        // Entries past the fourth are ignored. With 1 recent entry, this adds one component and
        // three fillers, so the grid still has 4 cells.
        for (int i = 0; i < COMPONENT_COUNT; i++) {
            if(i < recentComponentSize) {
                FavouriteComponent fc = createFavouriteComponent(mostRecentEntries.get(i));
                fc.repaint();
                components.add(fc);
                favouritesPanel.add(fc);
            }
            else //display an empty filler label
            {
                // Empty, non-opaque labels keep the unused cells blank while the grid layout stays
                // full.
                JLabel fillerLabel = new JLabel();
                fillerLabel.setOpaque(false);
                favouritesPanel.add(fillerLabel);
            }
        }

    }
}
