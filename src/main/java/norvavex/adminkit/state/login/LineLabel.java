package norvavex.adminkit.state.login;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A thin horizontal bar in one colour, drawn under the login fields.
 */
public class LineLabel extends JLabel {

    private static final int THICKNESS = 2;

    private final Color lineColor;

    public LineLabel(Color lineColor) {
        this.lineColor = lineColor;
        setOpaque(false);
        setPreferredSize(new Dimension(10, THICKNESS));
        setMinimumSize(new Dimension(10, THICKNESS));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(lineColor);
        g.fillRect(0, 0, getWidth(), Math.min(THICKNESS, getHeight()));
    }
}
