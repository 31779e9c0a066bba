package norvavex.screens.reports.transmitreport;

import au.com.ordermate.persistence.Executable;

import java.util.List;

import javax.swing.JPanel;

/**
 * Report generation and encapsulation.
 */

@Deprecated
abstract class ReportTransmissionPanel extends JPanel
{
    /**
     * Calls the abstract setupComponents during construction, so subclass fields are not yet
     * initialised when it runs.
     */
    ReportTransmissionPanel ()
    {
        setupComponents();
    }

    /**
     * Generates executable to generate and send appropriate report to email addresses 
     * @param listOfEmails
     *            The email addresses that the report will be sent to.
     * @return An executable that generates and sends the report specified by this panel.
     */
    abstract Executable generateAndSend (List<String> listOfEmails);

    /**
     * @return gui text describing the type of report.
     */
    public abstract String getLabel ();

    /**
     * Configures the panel.
     */
    protected abstract void setupComponents ();
    
    /**
     * @return The message shown when generating the report.
     */
    abstract String getGenerationMessage ();
}
