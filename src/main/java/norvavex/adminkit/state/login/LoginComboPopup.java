/*
 * Borderless, non-opaque drop-down list for the login combo box. The superclass constructor calls
 * createScroller, which wraps the list in a scroll pane with no horizontal bar. It gives the
 * vertical bar LoginPopupScrollUI, whose zero-size arrow buttons leave the whole bar to a
 * dark-blue track.
 */
package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class LoginComboPopup  extends BasicComboPopup {
    public LoginComboPopup(JComboBox combo) {
        super(combo);
        setOpaque(false);
        setBorderPainted(false);
        setBackground(Color.RED);
        setBorder(ComponentUtils.EMPTY_BORDER);
    }

    protected JScrollPane createScroller() {
        JScrollPane scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Besides the NEVER policy, the horizontal bar component itself is removed from the pane.
        scrollPane.setHorizontalScrollBar(null);
        // Despite its name, setVerticalScrollBar takes the scroll pane and restyles that pane's
        // vertical bar.
        setVerticalScrollBar(scrollPane);
        return scrollPane;
    }

    public void setVerticalScrollBar(JScrollPane verticalScrollBar) {
        verticalScrollBar.getVerticalScrollBar().setUI(new LoginPopupScrollUI());
    }

    class LoginPopupScrollUI extends BasicScrollBarUI {

        protected JButton createDecreaseButton(int orientation) {
            return (new ZeroSizeButton());
        }

        protected JButton createIncreaseButton(int orientation) {
            return (new ZeroSizeButton());
        }

        /**
         * Fills the whole track rectangle with one colour and draws nothing else in the track; the
         * superclass still paints the thumb over it.
         */
        protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(ComponentColors.LOGIN_DARK_BLUE);
            g2.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        }
    }

    /**
     * Reporting 0x0 as minimum, preferred and maximum size makes the scroll bar layout give the
     * arrow buttons no room.
     */
    class ZeroSizeButton extends JButton {
        private Dimension ZERO_DIM = new Dimension(0, 0);

        public Dimension getMinimumSize() {
            return ZERO_DIM;
        }

        public Dimension getMaximumSize() {
            return ZERO_DIM;
        }

        public Dimension getPreferredSize() {
            return ZERO_DIM;
        }
    }
}
