/*
 * Builds the report screen's toolbar: the JasperReports viewer toolbar with a CSV export button
 * appended, and an optional custom control panel placed above it. The button does no export
 * itself; it only emits the signal it is given, and whatever is connected to that signal does the
 * work. Subclasses hook in by overriding createJRToolbar, getCustomReportControlPanel or
 * refreshSearchOptions. The defaults give a plain toolbar, no control panel and no refresh
 * behaviour.
 */
package norvavex.screens.reports.jasper;

import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.swing.JRViewerToolbar;

import ordermate.signals.Signal;

public class JasperToolbarFactory {

    protected JRViewerToolbar createJRToolbar(JRViewerController theController) {
        return new JRViewerToolbar(theController);
    }

    public JPanel createToolbarPanel(JRViewerController controller, final Signal csvSignal) {
        JPanel panel = new JPanel(new BorderLayout());
        JRViewerToolbar toolbar = createJRToolbar(controller);
        JButton csv = new JButton(IconLoader.get("/norvavex/images/csv_export.png"));
        csv.setName("csvExport_Jasper");
        csv.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
        csv.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                csvSignal.emit();
            }
        });
        toolbar.add(Box.createHorizontalStrut(10));
        toolbar.add(csv);
        JComponent customControlPanel = getCustomReportControlPanel();
        // With the default null, the panel holds only the toolbar.
        if (customControlPanel != null) {
            panel.add(customControlPanel, BorderLayout.NORTH);
        }
        panel.add(toolbar, BorderLayout.SOUTH);
        panel.doLayout();
        return panel;
    }

    protected JComponent getCustomReportControlPanel() {
        return null;
    }

    public void refreshSearchOptions() {
    }
}
