/*
 * Paints a flat button in three layers: an optional background fill, square or rounded, then the
 * icon centred, then optional centred text. The two flags are fixed at construction, and the
 * no-argument constructor turns both off.
 */
package norvavex.adminkit.navigation;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

public class FlatButtonUI extends BasicButtonUI{
	
	private boolean					paintText	= false;
	private boolean					rounded		= false;

	public FlatButtonUI() {
		this(false,false);
	}
	
	public FlatButtonUI(boolean rounded, boolean paintText){
		this.rounded=rounded;
		this.paintText=paintText;
	}

	@Override
	public void paint(Graphics g, JComponent button) {
		g.setColor(button.getBackground());
		// The background is filled only when a colour was set explicitly and the button is opaque,
		// so in every other case the icon is drawn straight onto whatever lies behind.
		if (button.isBackgroundSet() && button.isOpaque()) {
			if(rounded){
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
				g.fillRoundRect(0, 0, button.getWidth(), button.getHeight(),10,10);
			}else{
				g.fillRect(0, 0, button.getWidth(), button.getHeight());
			}
		}
		// The component must be a JButton for this cast to succeed.
		Icon icon= ((JButton)button).getIcon();
		if(((JButton)button).getIcon()!=null){
			// Centres the icon, which must be an ImageIcon for this cast; a 16-pixel icon on a
			// 40-pixel wide button is drawn at x = (40-16)/2 = 12.
			g.drawImage(((ImageIcon)icon).getImage(), (button.getWidth()-icon.getIconWidth())/2,(button.getHeight()-icon.getIconHeight())/2,icon.getIconWidth(),icon.getIconHeight(),null);
		}
		if(paintText){
			if(((AbstractButton)button).getText()!=null){
				g.setColor(button.getForeground());
				String text= ((AbstractButton)button).getText();
				FontMetrics metrics=button.getFontMetrics(button.getFont());
				// The text is centred horizontally, and its baseline sits half a line height above
				// the bottom edge; width 100, text 40 wide, height 30 and line height 14 give x =
				// 30 and y = 23.
				int x=(button.getBounds().width-metrics.stringWidth(text))/2;
				int y=button.getBounds().height-(metrics.getHeight()/2);
				g.drawString(text, x, y);
			}
		}
	}

	
}
