/*
 * Draws a minimal scroll bar. The track is a plain fill in the bar's background and the thumb is a
 * lighter, rounded bar. Both arrow buttons are replaced by zero-size buttons, so only the track
 * and thumb take space.
 */
package norvavex.adminkit.navigation;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class FlatScrollBarUI extends BasicScrollBarUI {

	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		g.setColor(c.getBackground().brighter());
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// The thumb is inset 5 pixels on each side horizontally, so a 15-pixel wide thumb area
		// gives a 5-pixel wide bar.
		g.fillRoundRect(thumbBounds.x + 5, thumbBounds.y,thumbBounds.width - 10, thumbBounds.height, 4, 4);
	}

	protected void paintTrack(Graphics g, JComponent c,Rectangle trackBounds) {
		g.setColor(c.getBackground());
		// Fills the whole component rather than just trackBounds, so the area around the zero-size
		// buttons is covered too.
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
	}

	@Override
	protected JButton createDecreaseButton(int orientation) {
		return makeInvisibleButton();
	}

	@Override
	protected JButton createIncreaseButton(int orientation) {
		return makeInvisibleButton();
	}

	private JButton makeInvisibleButton() {
		JButton invisibutton = new JButton();
		Dimension dim = new Dimension(0, 0);
		invisibutton.setMaximumSize(dim);
		invisibutton.setPreferredSize(dim);
		return invisibutton;
	}
}
