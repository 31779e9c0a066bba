package norvavex.adminkit.state.welcome;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.guicore.task.GUIStateI;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ordermate.database.gui.FavouriteEntryHelper;
import ordermate.database.gui.FavouritesEntry;
import ordermate.database.users.User;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Welcome screen with a title, an optional favourites block and the external links panel, laid out
 * on a 3-column graph-paper grid.
 */
public class MainWelcomePanel extends JPanel {

	/***** MEMBERS *****/

	/**
	 * Background imageIcon.
	 */
	private ImageIcon backgroundImageIcon = null;

	/**
	 * Background image scaled.
	 */
	private Image backgroundImageScaled = null;

	/**
	 * Current favourites component.
	 */
	private YourFavouritesComponent yourFavouritesComponent = null;

	/**
	 * The knowledgebase article panel.
	 */
	private KnowledgeBaseArticlePanel kbPanel = null;

	/**
	 * Signal when the state is pressed.
	 */
	public final Signal statePressed = Signals.createSignal(GUIStateI.class, "selectedState");

	/**
	 * Recent favourites.
	 */
	private List<FavouritesEntry> recentFavourites = null;

	/**
	 * Current amount of favourites the user has.
	 */
	private int FAVOURITE_COUNT = -1;

	/**
	 * Minimum size of the panel.
	 */
	private Dimension minimumSize = new Dimension(800, 600);

	/**
	 * Constructor.
	 */
	public MainWelcomePanel() {
		/*
		 * Load up background image.
		 */
		createBackgroundImageIcon();

		// createBackgroundImageIcon has no effect here, because the size is still 0x0 in the
		// constructor; the image is only built once setSize or setBounds gives it a positive size.
		setName("MainWelcomePanel");
	}

	/***** PACKAGE METHODS *****/

	/**
	 * Initialize the panel.
	 */
	void init() {
		// FAVOURITE_COUNT starts at -1, so the first call always rebuilds the panel, even for a
		// user with zero favourites.
		int oldFavs = FAVOURITE_COUNT;
		List<FavouritesEntry> oldFavourites = recentFavourites;

		/*
		 * Firstly, get the favourites for the current user.
		 */
		loadFavourites();

		/*
		 * Rebuild the panel only when the favourites have changed.
		 */
		if (oldFavs != FAVOURITE_COUNT || !Objects.equals(oldFavourites, recentFavourites)) {
			// The rebuild depends on the count and on the favourites themselves.
			removeAll();
			setLayout(createLayout());

			/*
			 * Now, add the components.
			 */
			addTitleLabel();
			addFavouriteComponent();
			addKnowledgebaseArticles();
		}
	}

	/***** PRIVATE METHODS *****/

	/**
	 * Get the current user.
	 */
	private User getCurrentUser() {
		return GuiApp.getAppComplex().getApplicationSecurity().getUser();
	}

	/**
	 * Load the favourites as defined by the current user.
	 *
	 */
	private void loadFavourites() {
		// At most 4 recent favourites are requested, and a null result counts as 0.
		recentFavourites = FavouriteEntryHelper.getRecentFavourites(getCurrentUser(), 4);

		FAVOURITE_COUNT = recentFavourites != null ? recentFavourites.size() : 0;
	}

	/**
	 * Recreate the layout of the component based on the number of favourites.
	 */
	private GraphPaperLayout createLayout() {
		// With favourites there are 7 rows: title 0, favourites 1 to 2 and links 3 to 6. Without
		// them there are 5 rows: title 0 and links 1 to 4.
		if (FAVOURITE_COUNT > 0) {
			/*
			 * Create the layout with additional rows.
			 */
			return new GraphPaperLayout(3, 7);
		}

		return new GraphPaperLayout(3, 5);
	}

	/**
	 * Add the title label.
	 */
	private void addTitleLabel() {
		JLabel label = new JLabel("NorvaVex", SwingConstants.CENTER);
		label.setFont(ComponentUtils.SANS_SERIF_BOLD_30);

		add(label, new Rectangle(0, 0, 2, 1));
	}

	/**
	 * Add the appropriate favourite component.
	 */
	private void addFavouriteComponent() {
		if (FAVOURITE_COUNT > 0) {
			/*
			 * Instantiate the component.
			 */
			yourFavouritesComponent = new YourFavouritesComponent(recentFavourites);
			add(yourFavouritesComponent, new Rectangle(0, 1, 2, 2));
		}
	}

	/**
	 * Add the knowledgebase article panel.
	 */
	private void addKnowledgebaseArticles() {
		/*
		 * Instantiate the panel.
		 */
		kbPanel = new KnowledgeBaseArticlePanel();

		/*
		 * Now add this panel with the proper rectangle.
		 */
		if (FAVOURITE_COUNT > 0) {
			add(kbPanel, new Rectangle(0, 3, 2, 4));
		} else {
			add(kbPanel, new Rectangle(0, 1, 2, 4));
		}
	}

	/**
	 * Draw the background image using Graphics2D.
	 *
	 * @param g2
	 *            Graphics2D.
	 */
	private void drawBackgroundImage(Graphics2D g2) {
		/*
		 * Draw the background image in the top left corner.
		 */
		g2.drawImage(backgroundImageScaled, null, null);
	}

	/**
	 * Create the background imageIcon.
	 */
	private void createBackgroundImageIcon() {
		int width = getWidth();
		int height = getHeight();

		if (width > 0 && height > 0) {
			/*
			 * Create the background imageIcon with the correct width and height.
			 */
			ImageIcon backgroundIcon = IconLoader.get("/ordermate/images/welcome_background.jpg");
			// getScaledInstance gives a new image on every resize, so the background always
			// matches the latest size exactly.
			backgroundImageScaled = backgroundIcon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
		}
	}

	/**
	 * Override - Draw background image.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;

		/*
		 * Now build the component.
		 */
		drawBackgroundImage(g2);
	}

	/**
	 * Override - With size is changed, create new background imageIcon based on new size.
	 */
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);

		/*
		 * Recreate the background imageIcon.
		 */
		createBackgroundImageIcon();
	}

	/**
	 * Override - With bounds changed, create new background imageIcon based on new size.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);

		createBackgroundImageIcon();
	}

	/**
	 * Override - Return the predefined minimum size of this component.
	 */
	@Override
	public Dimension getMinimumSize() {
		return minimumSize;
	}
}
