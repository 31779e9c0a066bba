package norvavex.adminkit.dialogs;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Displays details about an error, used by Dialogs
 */
public class ErrorDetailPanel extends JPanel {

    public ErrorDetailPanel(String message, String errorDetails) {
        super(new BorderLayout());

        add(new JLabel(message), BorderLayout.NORTH);
        JTextArea detailsArea = new JTextArea(errorDetails);
        detailsArea.setEditable(false);

        // Just a sensible 'large' size. This just makes it look better than the default jtextarea size.
        detailsArea.setColumns(85);
        detailsArea.setRows(5);

        JScrollPane scrollPane = new JScrollPane(detailsArea);
        add(scrollPane, BorderLayout.CENTER);
    }
}
