/*
 * Editor form for one backup configuration. setupComponents adds a labelled row for each editable
 * property through FieldPanelBuilder, using the superclass setup helpers to tie each field to a
 * ConfigBackup property. It then adds rows for the last success time, the last error time and the
 * last result text. setObject lets the superclass load the tied fields, then fills those status
 * rows by hand, because they are plain components that the setup helpers did not create.
 */
package norvavex.screens.setup.configuration.advanced.backup;

import java.text.DateFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.config.ConfigBackup;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

class ConfigBackupEditor extends AbstractObjectEditor<ConfigBackup> {

    private JLabel lastSuccess;
    private JLabel lastError;
    private JTextArea resultArea;

    ConfigBackupEditor() {
        setupComponents();
    }

    private void setupComponents() {
        // Width in columns shared by every text field, every password field and the result area.
        int cols = 50;
        FieldPanelBuilder builder = new FieldPanelBuilder();
        
        // comp holds each field as it is created inside the addRow argument, so the next line can
        // set its tooltip.
        JComponent comp;
        builder.addRow("Enabled", comp = (setupCheckBox(ConfigBackup.Properties.ENABLED)));
        comp.setToolTipText("Check this box to enable backups.");

        // Only the three directory and batch file rows carry NotEmptyValidator; the location and
        // credential rows below have no validator and may be left empty.
        builder.addRow("Directory To Backup", comp = setupTextField(ConfigBackup.Properties.BACKUP_DIR, cols, new NotEmptyValidator()));
        comp.setToolTipText("The directory to be backed up, such as c:\\mysql\\ordermate_prod");
        builder.addRow("Temp Copy Directory", comp = setupTextField(ConfigBackup.Properties.COPY_DIR, cols, new NotEmptyValidator()));
        comp.setToolTipText("The directory where the initial copy of the backup will be made");
        builder.addRow("Temp Batch File", comp = setupTextField(ConfigBackup.Properties.BATCH_FILE, cols, new NotEmptyValidator()));
        comp.setToolTipText("The name of a temporary batch file that may be created during the backup process");

        builder.addRow("Local Location", comp = setupTextField(ConfigBackup.Properties.LOCAL_LOC, cols));
        comp.setToolTipText("The local location, such as drive attached to this machine, to copy the backup to");
        
        builder.addRow("LAN Location", comp = setupTextField(ConfigBackup.Properties.LAN_LOC, cols));
        comp.setToolTipText("A drive on the LAN, such as \\WMT1\\c$");
        builder.addRow("LAN User", comp = setupTextField(ConfigBackup.Properties.LAN_USER, cols));
        comp.setToolTipText("The username for LAN access");
        // The two credential passwords use password fields, and the matching user names use plain
        // text fields.
        builder.addRow("LAN Pass", comp = setupPasswordField(ConfigBackup.Properties.LAN_PASS, cols));
        comp.setToolTipText("The password for LAN access");
        
        builder.addRow("Remote (FTP) Location", comp = setupTextField(ConfigBackup.Properties.REMOTE_LOC, cols));
        comp.setToolTipText("The ftp or ftps location, like ftps://usw-s003.rsync.net");
        builder.addRow("Remote User", comp = setupTextField(ConfigBackup.Properties.REMOTE_USER, cols));
        comp.setToolTipText("The username for remote access");
        builder.addRow("Remote Pass", comp = setupPasswordField(ConfigBackup.Properties.REMOTE_PASS, cols));
        comp.setToolTipText("The password for remote access");

        // These status rows are empty until setObject fills them from the object.
        lastSuccess = new JLabel();
        builder.addRow("Last Successful Backup", lastSuccess);
        lastSuccess.setToolTipText("The date and time of the last backup that ran to at least the backup phase");
        lastError = new JLabel();
        builder.addRow("Last Error", lastError);
        lastError.setToolTipText("The date and time of the last backup that ran with errors");
        resultArea = new JTextArea(4, cols);
        builder.addRow("Last Result", new JScrollPane(resultArea));
        
        // The result area is for display only and is refilled on each setObject call.
        resultArea.setEditable(false);

        add(builder.getPanel());

    }

    @Override
    public void setObject(ConfigBackup backup) {
        super.setObject(backup);
        resultArea.setText(backup.getLastResult());
        // A null date shows None; any other date is formatted with the default locale's date-time
        // style.
        lastSuccess.setText(backup.getLastSuccess() != null ? DateFormat.getDateTimeInstance().format(backup.getLastSuccess()) : "None");
        lastError.setText(backup.getLastError() != null ? DateFormat.getDateTimeInstance().format(backup.getLastError()) : "None");
    }
}
