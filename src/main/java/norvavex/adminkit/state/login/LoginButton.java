/*
 * Draws a transparent button by hand as a pill-shaped outline with centred text, both switching
 * from the normal colour to the highlight colour while the button is enabled and hovered or
 * focused, and the outline also while pressed. A mouse listener keeps the hover and mouse-down
 * flags that painting reads. The installed LoginButtonModel holds the pressed state, which moves
 * the outline one pixel down and right. Painting never calls the superclass, so only the outline
 * and text appear.
 */
package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.Timer;

public class LoginButton extends JButton {

    private Color fgColor = ComponentColors.UNDERLINE_BLUE;
    private Color highLightColor = ComponentColors.WHITE;
    /**
     * True while the pointer is over the button; only the mouse listener sets or clears it.
     */
    private boolean highlight = false;
    /**
     * Tracked apart from the model, from mouse press to release, and read only to offset the
     * outline.
     */
    private boolean mouseDown = false;
    private BasicStroke stroke;
    private LoginButtonModel buttonModel;

    public LoginButton(String text) {
        super(text);
        setOpaque(false);
        setBorderPainted(false);
        stroke = new BasicStroke(2.0f);
        setFont(ComponentUtils.SANS_SERIF_PLAIN_16);
        buttonModel = new LoginButtonModel();
        // Replacing the default model sends every press through LoginButtonModel's delayed
        // release.
        setModel(buttonModel);
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
                processMouseEntered();
            }

            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
                procesMouseExited();
            }

            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                mouseDown = true;
            }

            public void mouseReleased(MouseEvent e) {
                super.mouseReleased(e);
                mouseDown = false;
            }
        }
        );
    }

    private void procesMouseExited() {
        highlight = false;
        repaint();
    }

    private void processMouseEntered() {
        highlight = true;
        repaint();
    }

    private void drawRoundedBorder(Graphics2D g2) {
        if ((isEnabled()) && (highlight || hasFocus() || getModel().isPressed())) {
            g2.setColor(highLightColor);
        } else {
            g2.setColor(fgColor);
        }
        g2.setStroke(stroke);
        // The outline is 4 pixels smaller in each direction with an arc equal to its height, so
        // the ends are full semicircles: a 200x40 button gets a 196x36 outline with 36-pixel arcs,
        // drawn at (1,1) instead of (0,0) while the mouse is down or the model is pressed.
        if (!mouseDown && !getModel().isPressed())
            g2.drawRoundRect(0, 0, this.getWidth() - 4, this.getHeight() - 4, this.getHeight() - 4, this.getHeight() - 4);
        else
            g2.drawRoundRect(1, 1, this.getWidth() - 4, this.getHeight() - 4, this.getHeight() - 4, this.getHeight() - 4);
    }

    public LoginButtonModel getButtonModel() {
        return buttonModel;
    }

    private void drawText(Graphics2D g2) {
        FontMetrics fm = g2.getFontMetrics(getFont());
        int stringWidth = fm.stringWidth(getText());
        // Baseline that centres the text vertically: with height 40, ascent 15 and descent 4 it is
        // 15 + (40 - 19) / 2 = 25, and the text is then drawn 2 pixels higher, at 23.
        int stringHeight = fm.getAscent() + (this.getHeight() - (fm.getAscent() + fm.getDescent())) / 2;
        // Unlike the outline, the text colour ignores the pressed state.
        if ((isEnabled()) && (highlight || hasFocus()))
            g2.setColor(highLightColor);
        else
            g2.setColor(fgColor);
        // Horizontal centring: a 60-pixel string in a 200-pixel button starts at x = 70.
        g2.drawString(getText(), (this.getWidth() - stringWidth) / 2, stringHeight - 2);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        drawRoundedBorder(g2);
        drawText(g2);
    }


    /**
     * Model that, once pressed, clears the pressed state again on the event thread after
     * BRIGHTNESS_DELAY milliseconds, unless the press is still held (armed) and so ends with its
     * own release.
     */
    static class LoginButtonModel extends DefaultButtonModel {
        private final static int BRIGHTNESS_DELAY = 5000;

        public void setPressed(boolean b) {
            super.setPressed(b);
            // Each press starts its own one-shot timer; the false call, from the timer or from a
            // release, skips this branch and starts none.
            if (b) {
                // release the pressed state again after a delay
                Timer release = new Timer(BRIGHTNESS_DELAY,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                // A press that is still armed is left pressed for its own release
                                // to clear.
                                if (!isArmed()) {
                                    setPressed(false);
                                }
                            }
                        });
                release.setRepeats(false);
                release.start();
            }
        }
    }
}
