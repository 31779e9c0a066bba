package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JCheckBox;
import javax.swing.border.EmptyBorder;

public class EulaCheckbox extends JCheckBox {

    public EulaCheckbox() {        
        super("");
        this.setBackground(ComponentColors.COLOR_RED_BG);
        setOpaque(false);
        setForeground(Color.WHITE);        
        setBorder(new EmptyBorder(10, 10, 0, 0));
        setSelected(true);
        this.setName("eulaCheckBox");
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(ComponentColors.COLOR_RED_BG);
        g2.fillRect(0, 0, this.getWidth(), this.getHeight());
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                            RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(ComponentColors.WHITE);
        g.drawRect((this.getWidth() - 25) / 2, (this.getHeight() - 25) / 2, 25, 25);

        if(this.isSelected()) {
            this.drawTick(g2);
        }
    }

    private void drawTick( Graphics2D g2){
        g2.drawLine(7, 13, 11, 17);
        g2.drawLine(11, 17, 18, 9);
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(26,26);
    }

    @Override
    public Dimension getMaximumSize() {
        return this.getMinimumSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return this.getMinimumSize();
    }

}
