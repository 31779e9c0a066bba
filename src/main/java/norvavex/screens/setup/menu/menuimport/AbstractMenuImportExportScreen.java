/*
 * Base panel for menu import and export screens: a header, a file path field with a browse button,
 * an import section and an export section laid out by the subclass, each with its own button, a
 * text area for progress messages and a progress bar. The constructor grows the form one section
 * at a time, appending a content row and a gap row and advancing the row counter by 2. The two
 * layout hooks run inside this constructor, before any subclass field is assigned. Both buttons
 * stay disabled while the file path is empty.
 */
package norvavex.screens.setup.menu.menuimport;

import au.com.ordermate.util.image.IconLoader;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXHeader;

public abstract class AbstractMenuImportExportScreen extends JPanel implements ActionListener
{
    /**
     * Used both as the gap between column groups and as the height of each gap row.
     */
    protected static final String INTERLINE = "10px";

    protected final JTextField fileName;
    protected final JButton selectFileButton;
    protected final JButton importButton;
    protected final JProgressBar progress;
    protected final JTextArea progressInfo;

    protected final JButton exportButton;

    /**
     * The hook receives a row whose content row and gap row are already appended. It must return
     * the last content row it leaves, with the layout ending one gap row after it. If it gets 5
     * and adds nothing, it returns 5 and the import button goes on row 5.
     */
    protected abstract int layoutImportComponents(PanelBuilder pb, FormLayout layout, CellConstraints cc, int row);
    protected abstract int layoutExportComponents(PanelBuilder pb, FormLayout layout, CellConstraints cc, int row);
    protected abstract String getFileExtension();
    protected abstract String getFileDescription();
    
    public AbstractMenuImportExportScreen(Action runImportAction, Action runExportAction)
    {
        setLayout(new BorderLayout());
        
        // Setup headings
        JXHeader instructionsHeading = new JXHeader("", "Use this screen to create and update your menu from an external CSV file. " +
                "Select the Menu Profile, Price Level and Stock Area that imported items will affect. " +
                "Select 'Check barcodes' to ensure that item barcodes are valid.",
                                                                IconLoader.get("/norvavex/images/xferFileToProfile.png"));
        
        // Add Headings to display
        Box box = new Box(BoxLayout.Y_AXIS);
        box.add(instructionsHeading);
        box.add(new JSeparator());
        add(box, BorderLayout.NORTH);

        // Layout
        FormLayout layout = new FormLayout("right:pref, 4px, left:pref, " +
                                            INTERLINE + ",right:pref, 4px, left:pref, " +
                                            INTERLINE + ",right:pref, 4px, left:pref");
        // The 11 columns form three right-aligned label and left-aligned field pairs, 4px apart,
        // with INTERLINE gaps between pairs; components sit in the odd columns 1 to 11.
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        CellConstraints cc = new CellConstraints();
        
        // Setup the file selection components
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        int row = 1;

        JLabel fileLabel = new JLabel("File:");
        
        fileName = new JTextField(50);
        // Every edit to the path, typed or set in code, re-runs checkButtons.
        fileName.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                checkButtons();
            }
            public void removeUpdate(DocumentEvent e)
            {
                checkButtons();
            }
            public void changedUpdate(DocumentEvent e)
            {
                checkButtons();
            }
        });
        
        selectFileButton = new JButton("...");
        selectFileButton.addActionListener(this);
        
        builder.add(fileLabel, cc.xy(1, row));
        // The path field spans columns 3 to 9, leaving column 11 for the browse button.
        builder.add(fileName, cc.xyw(3, row, 7));
        builder.add(selectFileButton, cc.xy(11, row));
        
        // Section Label
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row+=2;
        
        builder.addSeparator("Import", cc.xyw(1, row, 11));
        
        // Now the sub panel
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row += 2;
        
        // The hook may append rows; row now points at its last content row.
        row = layoutImportComponents(builder, layout, cc, row);
        
        importButton = new JButton();
        importButton.setHorizontalTextPosition(JButton.CENTER);
        importButton.setVerticalTextPosition(JButton.BOTTOM);
        importButton.setAction(runImportAction);
        // Placed in column 5 of the row the import hook returned.
        builder.add(importButton, cc.xy(5, row));
        
        // Export panel heading
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row+=2;
        
        builder.addSeparator("Export", cc.xyw(1, row, 11));
        
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row+=2;
        // The export hook follows the same row contract as the import hook.
        row = layoutExportComponents(builder, layout, cc, row);

        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row+=2;
        
        exportButton = new JButton();
        exportButton.setHorizontalTextPosition(JButton.CENTER);
        exportButton.setVerticalTextPosition(JButton.BOTTOM);
        exportButton.setAction(runExportAction);
        builder.add(exportButton, cc.xy(5, row));
        
        layout.appendRow(new RowSpec("pref"));
        layout.appendRow(new RowSpec(INTERLINE));
        row+=2;
        
        // Progress info area
        progressInfo = new JTextArea(2, 150);
        progressInfo.setEditable(false);
        progressInfo.setWrapStyleWord(true);
        progressInfo.setLineWrap(true);
        
        // The message area spans all 11 columns on the last appended row.
        builder.add(progressInfo, cc.xyw(1, row, 11));
        
        // Add Panel into center
        JPanel wrapper = new JPanel();
        // JPanel's default FlowLayout keeps the form at its preferred size instead of stretching
        // it to the screen.
        wrapper.add(builder.getPanel());
        add(wrapper, BorderLayout.CENTER);
        
        // Setup progress bar at bottom
        progress = new JProgressBar();
        add(progress, BorderLayout.SOUTH);
        
        // Sets the initial state: the path starts empty, so both buttons start disabled.
        checkButtons();
    }

    private void checkButtons()
    {
        // Only an empty path disables the buttons; a path of spaces still enables them.
        if (fileName.getText().isEmpty())
        {
            importButton.setEnabled(false);
            exportButton.setEnabled(false);
        }
        else
        {
            importButton.setEnabled(true);
            exportButton.setEnabled(true);
        }
    }

    public void progressIndeterminate(final boolean indeterminate)
    {
        // Safe to call from any thread; off the event dispatch thread the change is queued with
        // invokeLater.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    progress.setIndeterminate(indeterminate);
                }
            });
        }
        else
        {
            progress.setIndeterminate(indeterminate);
        }
    }

    public JProgressBar getProgress()
    {
        return progress;
    }

    /**
     * The next edit to the path runs checkButtons again and overrides this setting.
     */
    public void setImportEnabled(boolean isEnabled)
    {
        importButton.setEnabled(isEnabled);
    }

    public void setExportEnabled(boolean isEnabled)
    {
        exportButton.setEnabled(isEnabled);
    }
    
    public String getFileName()
    {
        return fileName.getText();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the browse button is handled; events from other sources are ignored.
        if (e.getSource() == selectFileButton)
        {
            // The chooser opens at whatever path is currently typed.
            JFileChooser chooser = new JFileChooser(fileName.getText());
            
            // The extension filter is added to the list, and the chooser's all-files filter stays
            // available.
            chooser.addChoosableFileFilter(new FileNameExtensionFilter(getFileDescription(), getFileExtension()));
            
            int returnValue =  chooser.showOpenDialog(this);
            if (returnValue == JFileChooser.APPROVE_OPTION)
            {
                // Setting the text fires the document listener, which runs checkButtons as well.
                fileName.setText(chooser.getSelectedFile().toString());
                setImportEnabled(true);
                setExportEnabled(true);
            }
        }
    }
}
