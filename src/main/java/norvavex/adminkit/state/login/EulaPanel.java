package norvavex.adminkit.state.login;

import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextPane;

import ordermate.internationalization.Internationalization;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class EulaPanel extends JPanel implements ActionListener {

    public static final Signal eulaAccepted = Signals.createSignal(Boolean.class, "accepted");
    private EulaCheckbox checkbox;
    private JTextPane textPane;

    public EulaPanel() {
        this.setOpaque(false);
        this.checkbox = new EulaCheckbox();
        createTextPane();

        this.setLayout(new GridBagLayout());
        this.add(checkbox,getConstraints(0,0.0,0.0,GridBagConstraints.NONE));
        this.add(textPane,getConstraints(1,1.0,1.0,GridBagConstraints.BOTH));

        checkbox.addActionListener(this);
    }

    private void createTextPane()
    {
        this.textPane = new JTextPane();
        this.textPane.setEditorKit(new VerticalAlignEditorKit());
        this.textPane.setText(Internationalization.getLiteralFor("EULA_TEXT"));
        this.textPane.setForeground(ComponentColors.WHITE);
        this.textPane.setFont(ComponentUtils.SANS_SERIF_PLAIN_11);
        this.textPane.setAlignmentX(CENTER_ALIGNMENT);
        this.textPane.setAlignmentY(CENTER_ALIGNMENT);
        this.textPane.setEditable(false);
        this.textPane.setOpaque(false);
    }

    private GridBagConstraints getConstraints(int gridx,double weightx, double weighty,int fill) {
        return new GridBagConstraints(gridx,0,
                                      1,1,
                                      weightx,weighty,
                                      GridBagConstraints.LINE_START,
                                      fill,
                                      new Insets(10,10,10,10),
                                      0,0);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        eulaAccepted.emit(checkbox.isSelected());
    }
}
