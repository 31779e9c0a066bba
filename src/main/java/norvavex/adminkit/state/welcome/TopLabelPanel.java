package norvavex.adminkit.state.welcome;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Transparent title strip with a single left-aligned bold label.
 */
public class TopLabelPanel extends JPanel {

	/***** CONSTRUCTOR *****/
	/**
	 * Constructor.
	 *
	 * @param label
	 *            String - The text to show in the label.
	 */
	public TopLabelPanel(String label) {
		setOpaque(false);

		/*
		 * The label containing the title of the panel.
		 */
		JLabel favLabel = new JLabel();
		favLabel.setText(label);
		favLabel.setForeground(ComponentColors.TOP_LABEL_PANEL_FOREGROUND);
		favLabel.setFont(ComponentUtils.SANS_SERIF_BOLD_14);
		favLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		favLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

		favLabel.setBorder(ComponentUtils.TOP_LABEL_PANEL_BORDER);

		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(favLabel);

		// The label's component name is set to its text, so it can be looked up by that text.
		favLabel.setName(label);
	}
}
