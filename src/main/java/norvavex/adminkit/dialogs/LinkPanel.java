package norvavex.adminkit.dialogs;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.net.URI;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.signals.Signal;

/**
 * A class with just enough information to show a message and a link. Use
 * getLinkSignal to connect to the signal that indicates the link was clicked.
 */
public class LinkPanel extends JPanel {

    private final LinkLabel linkLabel;

    public LinkPanel(String message, URI link, String linkDisplayText) {
        super(new FlowLayout(FlowLayout.CENTER));
        // A single-column grid stacks the message above the link.
        JPanel holder = new JPanel(new GridLayout(0, 1));

        // Add the supplied message label.
        JLabel jTextField = new JLabel();
        jTextField.setText(message);
        holder.add(jTextField);

        // Add the supplied link.
        linkLabel = new LinkLabel(link, linkDisplayText);
        // initializeSettings must run before the label is added.
        linkLabel.initializeSettings();
        holder.add(linkLabel);

        add(holder);
    }

    /**
     * Fired when the link is clicked; showLinkDialog uses it as the OK signal so that a click
     * closes the dialog.
     */
    public Signal getLinkSignal() {
        return linkLabel.getLinkClicked();
    }
}
