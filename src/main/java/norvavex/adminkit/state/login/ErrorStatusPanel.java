package norvavex.adminkit.state.login;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ErrorStatusPanel extends JPanel {

    private String errorMessage;
    private String title;
    private ErrorIcon errorIcon;
    private JLabel titleLabel;
    private JLabel messageLabel;

    public ErrorStatusPanel(String title, String errorMessage) {
        this.title = title;
        this.errorMessage = errorMessage;
        init();
    }

    private void init() {
        this.setBackground(ComponentColors.ERROR_PANEL_BG_COLOR);
        this.errorIcon = new ErrorIcon();

        this.titleLabel = new JLabel(title);
        this.titleLabel.setForeground(ComponentColors.COLOR_RED_BG);
        this.titleLabel.setFont(ComponentUtils.SANS_SERIF_PLAIN_14);
        this.titleLabel.setBorder(new EmptyBorder(5, 10, 0, 0));
        this.titleLabel.setAlignmentY(3.0f);

        this.messageLabel = new JLabel(errorMessage);
        this.messageLabel.setBorder(new EmptyBorder(10, 10, 0, 0));
        
        this.setLayout(new GraphPaperLayout(new Dimension(5, 3), 0, 0));
        this.add(this.errorIcon, new Rectangle(0,0,1,3));
        this.add(this.titleLabel, new Rectangle(1,0,4,1));
        this.add(this.messageLabel, new Rectangle(1,1,4,1));
    }

}
