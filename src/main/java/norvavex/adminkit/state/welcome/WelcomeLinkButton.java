package norvavex.adminkit.state.welcome;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import norvavex.adminkit.state.BasicNorvaVexState;

public class WelcomeLinkButton extends JButton {

	/***** MEMBERS *****/

	/**
	 * Associated GUIState for the button.
	 */
	private GUIStateI state;

	public WelcomeLinkButton(GUIStateI guiState) {
		// The name is wrapped in HTML with a white font, so the text stays white even when the
		// button is disabled. It is not escaped, so markup in the name is rendered.
		super("<html><font color=\"white\">" + guiState.getName() + "</font></html>");

		setContentAreaFilled(false);
		setForeground(Color.WHITE);
		setFont(new Font("Arial", Font.PLAIN, 20));
		setBorder(null);
		setBorderPainted(false);
		setRolloverEnabled(true);
		setHorizontalAlignment(SwingConstants.LEFT);
		state = guiState;

		/*
		 * Add the bullet points.
		 */
		setIconTextGap(10);

		setIcon(new CircleIcon());
		setRolloverIcon(new FilledCircleIcon());
		setRolloverSelectedIcon(new FilledCircleIcon());
		setSelectedIcon(new FilledCircleIcon());
	}

	/**
	 * Update the security state for the button.
	 */
	public void updateSecurityState() {
		// Only BasicNorvaVexState instances are checked; any other state keeps the default
		// enabled and visible.
		if (state instanceof BasicNorvaVexState) {
			BasicNorvaVexState adminState = (BasicNorvaVexState) state;

			/*
			 * Now, get whether the state is accessible.
			 */
			String access = GuiApp.getAppComplex().getApplicationSecurity().getAccessLevel(adminState);

			// An access level other than ENABLED or HIDDEN leaves the button visible but disabled.
			setEnabled(access.equals("ENABLED"));
			setVisible(!access.equals("HIDDEN"));
		}
	}

	/***** INNER CLASS - ICONS *****/
	private static class CircleIcon implements Icon {
		/**
		 * Height.
		 */
		static final int HEIGHT = 12;

		/**
		 * Width.
		 */
		static final int WIDTH = 12;

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			int bulletX = 0;
			// Ignores the x and y passed by Swing and centres the bullet on the button height,
			// offset by half of its 12 px size.
			int bulletY = c.getHeight() / 2 - 6;

			g.setColor(c.getForeground()); // bullet color same as button

			g.drawOval(bulletX, bulletY, WIDTH, HEIGHT);
		}

		@Override
		public int getIconHeight() {
			return HEIGHT;
		}

		@Override
		public int getIconWidth() {
			return WIDTH;
		}
	}

	private static class FilledCircleIcon extends CircleIcon {
		/**
		 * Offset.
		 */
		static final int OFFSET = 3;

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			super.paintIcon(c, g, x, y);

			/*
			 * Draw the filled circle.
			 */
			g.fillOval(OFFSET, c.getHeight() / 2 - 6 + OFFSET, 7, 7);
		}

		@Override
		public int getIconHeight() {
			return HEIGHT;
		}

		@Override
		public int getIconWidth() {
			return WIDTH;
		}
	}

	/****** GETTERS *****/
	public GUIStateI getState() {
		return state;
	}
}
