package norvavex.adminkit.state.welcome;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Link row made of an icon spanning two rows on the left, with the title on the first row and the
 * description on the second. Clicks on the panel or on the description open the item's URL.
 */
public class KnowledgebaseItem extends JPanel {

	/***** MEMBERS *****/
	/**
	 * Text area of the component.
	 */
	private JTextArea textArea;

	/**
	 * Label of the component.
	 */
	private JLabel titleLabel;

	/**
	 * The circularIcon for the knowledgebase item.
	 */
	private JLabel circularIcon;

	/**
	 * Title text.
	 */
	private final String title;

	/**
	 * The content of the textArea.
	 */
	private final String content;

	/**
	 * The icon path.
	 */
	private final String iconPath;

	/**
	 * The URL associated with this item.
	 */
	private final String URL;

	/**
	 * Insets for the layout.
	 */
	private final Insets insets = new Insets(0, 10, 0, 10);

	/**
	 * Mouse click adapter.
	 */
	private MouseClickAdapter mouseClickAdapter;

	/**
	 * Constructor.
	 *
	 * @param title
	 *            String - Title of the component.
	 * @param content
	 *            String - Description of the component.
	 * @param iconPath
	 *            String - Relative path to the image.
	 * @param URL
	 *            String - The URL associated with this item.
	 */
	public KnowledgebaseItem(String title, String content, String iconPath, String URL) {
		this.title = title;
		this.content = content;
		this.iconPath = iconPath;
		this.URL = URL;

		init();
	}

	/***** PRIVATE METHODS *****/
	/**
	 * Initialize the component.
	 */
	private void init() {
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		setOpaque(false);

		// The adapter must exist before addDescription runs, because the text area registers the
		// same adapter.
		mouseClickAdapter = new MouseClickAdapter(URL);

		/*
		 * Firstly, add the circularIcon.
		 */
		addCircularIcon();

		/*
		 * Now add the title label.
		 */
		addTitleLabel();

		/*
		 * Finally, add the description.
		 */
		addDescription();

		/*
		 * Add the mouse listener.
		 */
		addMouseListener(mouseClickAdapter);
	}

	/**
	 * Override - In order to keep the circularIcon size square.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Keeps the icon square at the row's current height. The change only takes effect at the
		// next layout pass, since bounds are being set during the current one.
		super.setBounds(x, y, width, height);

		/*
		 * Resize the circularIcon.
		 */
		circularIcon.setPreferredSize(new Dimension(height, height));
	}

	/**
	 * Add the circular icon.
	 */
	private void addCircularIcon() {
		circularIcon = new CircularIcon(IconLoader.get(iconPath));

		/*
		 * Add the icon with proper constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 2, 0.1, 0.1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0);

		add(circularIcon, gbc);
	}

	/**
	 * Add the title label to the component.
	 */
	private void addTitleLabel() {
		titleLabel = new JLabel(title);
		titleLabel.setForeground(new Color(50, 105, 134));
		titleLabel.setOpaque(false);

		/*
		 * Add the label with proper constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0);

		add(titleLabel, gbc);

		titleLabel.setName(title);
	}

	/**
	 * Add the description text area to the component.
	 */
	private void addDescription() {
		textArea = new JTextArea();
		textArea.setBorder(new EmptyBorder(0, 0, 0, 0));
		textArea.setText(content);
		textArea.setEditable(false);
		textArea.setForeground(new Color(150, 150, 150));
		textArea.setOpaque(false);
		textArea.setFont(ComponentUtils.SANS_SERIF_PLAIN_11);
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		// The text area receives its own mouse events, so without this listener clicks on the
		// description would not reach the panel's listener.
		textArea.addMouseListener(mouseClickAdapter);

		/*
		 * Add the text area with proper constraints.
		 */
		GridBagConstraints gbc = new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0);

		add(textArea, gbc);
	}
}
