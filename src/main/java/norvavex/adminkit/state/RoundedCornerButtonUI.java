/*
 * A basic button look that gives each button a white rounded border and paints it with
 * antialiasing turned on.
 */
package norvavex.adminkit.state;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

import norvavex.components.controls.RectangleRoundedBorder;

public class RoundedCornerButtonUI extends BasicButtonUI {
    
    public RoundedCornerButtonUI() {
        super();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        // This comes after super.installUI, so this border replaces the default one installed
        // there.
        c.setBorder(new RectangleRoundedBorder(Color.WHITE, 0, 20));
    }

    public void paint(Graphics g, JComponent button) {
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g, button);
    }
}
