package norvavex.adminkit.state.welcome;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import ordermate.internationalization.Internationalization;

/**
 * Panel of external link items stacked in one grid-bag column under a title row. Only the help
 * guides, support ticket and POS supplies items are added by init; the other fields stay null
 * unless their add method is called.
 */
public class KnowledgeBaseArticlePanel extends JPanel {

	/***** MEMBERS *****/

	/**
	 * Getting started item.
	 */
	private KnowledgebaseItem gettingStarted;

	/**
	 * Ordermate POS item.
	 */
	private KnowledgebaseItem ordermatePos;

	/**
	 * POS integrations item.
	 */
	private KnowledgebaseItem posIntegrations;

	/**
	 * What's New item.
	 */
	private KnowledgebaseItem whatsNew;

	/**
	 * Help guide item.
	 */
	private KnowledgebaseItem helpGuides;

	/**
	 * Support ticket item.
	 */
	private KnowledgebaseItem supportTicket;

	/**
	 * Order POS supplies item.
	 */
	private KnowledgebaseItem orderPosSupplies;

	/**
	 * String - Item title text.
	 */
	private final String titleText = "External Links";

	/**
	 * Insets - The title label insets.
	 */
	private final Insets labelInsets = new Insets(0, 0, 0, 0);

	/**
	 * Insets - The insets for each knowledgebase item panel.
	 */
	private final Insets itemInsets = new Insets(5, 0, 5, 0);

	/**
	 * Constructor.
	 */
	public KnowledgeBaseArticlePanel() {
		init();

		setOpaque(false);
	}

	/***** PRIVATE METHODS *****/

	/**
	 * Initialize the panel.
	 */
	private void init() {
		setLayout(new GridBagLayout());

		/*
		 * Firstly, add the label at the top of the panel.
		 */
		addTopLabelPanel();

		/*
		 * Now add the external link panels.
		 */
		helpGuides = addHelpGuides();
		// Each add method assigns its own field as well, so the assignment here stores the same
		// reference twice.
		supportTicket = addSupportTicket();
		// Rows run 0 for the title, then 1, 2 and 3 for these three items. The unused add methods
		// reuse rows 1 to 4, so calling one as well would place two items in the same cell.
		orderPosSupplies = addOrderPOSSupplies();
	}

	/**
	 * Add the top label, which describes what the panel is for.
	 */
	private void addTopLabelPanel() {
		// The title row has zero weighty, so all extra height is shared between the item rows,
		// each at weighty 0.25.
		TopLabelPanel topLabelPanel = new TopLabelPanel(titleText);

		/*
		 * Add the panel with proper constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);

		add(topLabelPanel, gbc);
	}

	/**
	 * Add the getting started link.
	 */
	private KnowledgebaseItem addGettingStarted() {
		// Strings come from the internationalization table by key, and the URL is later parsed as
		// a URI when the item is clicked.
		String title = Internationalization.getLiteralFor("GS_TITLE");
		String description = Internationalization.getLiteralFor("GS_DESC");
		String URL = Internationalization.getLiteralFor("GS_URL");

		gettingStarted = createKnowledgebaseItem(title, description, "/ordermate/images/rocket.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(gettingStarted, gbc);

		return gettingStarted;
	}

	/**
	 * Add the first link - help guides.
	 */
	private KnowledgebaseItem addHelpGuides() {
		String title = Internationalization.getLiteralFor("HG_TITLE");
		String description = Internationalization.getLiteralFor("HG_DESC");
		String URL = Internationalization.getLiteralFor("HG_URL");

		helpGuides = createKnowledgebaseItem(title, description, "/ordermate/images/releasenotes.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(helpGuides, gbc);

		return helpGuides;
	}

	/**
	 * Add the second link - support ticket.
	 */
	private KnowledgebaseItem addSupportTicket() {
		String title = Internationalization.getLiteralFor("ST_TITLE");
		String description = Internationalization.getLiteralFor("ST_DESC");
		String URL = Internationalization.getLiteralFor("ST_URL");

		supportTicket = createKnowledgebaseItem(title, description, "/ordermate/images/display.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(supportTicket, gbc);

		return supportTicket;
	}

	/**
	 * Add the third link - order POS supplies.
	 */
	private KnowledgebaseItem addOrderPOSSupplies() {
		String title = Internationalization.getLiteralFor("PS_TITLE");
		String description = Internationalization.getLiteralFor("PS_DESC");
		String URL = Internationalization.getLiteralFor("PS_URL");

		orderPosSupplies = createKnowledgebaseItem(title, description, "/ordermate/images/display.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(orderPosSupplies, gbc);

		return orderPosSupplies;
	}

	/**
	 * Add the Ordermate POS link.
	 */
	private KnowledgebaseItem addOrdermatePOS() {
		String title = Internationalization.getLiteralFor("OP_TITLE");
		String description = Internationalization.getLiteralFor("OP_DESC");
		String URL = Internationalization.getLiteralFor("OP_URL");

		ordermatePos = createKnowledgebaseItem(title, description, "/ordermate/images/display.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(ordermatePos, gbc);

		return ordermatePos;
	}

	/**
	 * Add the POS integrations link.
	 */
	private KnowledgebaseItem addPosIntegrations() {
		String title = Internationalization.getLiteralFor("PI_TITLE");
		String description = Internationalization.getLiteralFor("PI_DESC");
		String URL = Internationalization.getLiteralFor("PI_URL");

		posIntegrations = createKnowledgebaseItem(title, description, "/ordermate/images/link.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 3, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(posIntegrations, gbc);

		return posIntegrations;
	}

	/**
	 * Add the What's New link.
	 */
	private KnowledgebaseItem addWhatsNew() {
		String title = Internationalization.getLiteralFor("WN_TITLE");
		String description = Internationalization.getLiteralFor("WN_DESC");
		String URL = Internationalization.getLiteralFor("WN_URL");

		whatsNew = createKnowledgebaseItem(title, description, "/ordermate/images/releasenotes.png", URL);

		/*
		 * Create the grid bag constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 4, 1, 1, 1.0, 0.25, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, itemInsets, 0, 0);

		add(whatsNew, gbc);

		return whatsNew;
	}

	/**
	 * The 20 pixel left border indents every item relative to the title label.
	 */
	private KnowledgebaseItem createKnowledgebaseItem(String title, String desc, String imagePath, String url) {
		KnowledgebaseItem item = new KnowledgebaseItem(title, desc, imagePath, url);
		item.setBorder(new EmptyBorder(0, 20, 0, 0));

		return item;
	}
}
