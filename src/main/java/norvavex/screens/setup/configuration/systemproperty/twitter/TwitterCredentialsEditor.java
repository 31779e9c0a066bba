/*
 * Modal dialog that asks for the Twitter username, password and an active flag. The username and
 * active flag start from the stored system property; the password field starts empty. On OK it
 * records the inputs. If Twitter is active, it asks the helper for access tokens and closes only
 * when both tokens come back non-null; otherwise it shows an error and stays open. Because the
 * dialog is modal, a caller can show it and then read isConfigured, getAccessTokens and the other
 * getters once it is hidden.
 */
package norvavex.screens.setup.configuration.systemproperty.twitter;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.connectivity.TwitterHelper;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import norvavex.NorvaVex;

import ordermate.database.misc.SystemProperty;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.swingx.JXHeader;

/**
 * Crudely built dialog to get the username and password used to authenticate this
 * program as a client of Twitter.
 *
 */
public class TwitterCredentialsEditor extends JDialog {
    /**
     * Username as typed, copied from the field only when OK is pressed.
     */
    private String username; // user inputted
    /**
     * Password as typed, copied from the field only when OK is pressed.
     */
    private String password; // user inputted
    private TwitterHelper helper; // generates the Twitter access tokens
    /**
     * Set true by every OK press, even one whose token request fails, and reset to false by
     * Cancel, so it reflects the last button used.
     */
    private boolean configured = false;
    /**
     * Stays null until OK closes the dialog. An inactive OK stores a two-element array of nulls;
     * an active OK stores the helper's token pair.
     */
    private String[] accessTokens;
    /**
     * Copied from the checkbox on OK only, so toggling the box without pressing OK leaves it
     * unchanged.
     */
    private boolean twitterActive;
    /**
     * Kept as a field because getMessage and the item listener both read it after makeUI returns.
     */
    private JCheckBox activeCheckBox;

    public TwitterCredentialsEditor() {
        // The third argument makes the dialog modal, so setVisible(true) blocks the caller until
        // OK or Cancel hides it.
        super(NorvaVex.getApplicationFrame(), "Twitter Credentials", true);
        helper = new TwitterHelper();
        makeUI();
        // Runs after makeUI, because pack there fixes the size used for centring on the frame.
        setLocationRelativeTo( NorvaVex.getApplicationFrame() );
    }



    private void makeUI() {
        setLayout(new BorderLayout());
        setMinimumSize(new Dimension(300, 280));
        // Header part.
        JPanel headerPane = new JPanel();
        headerPane.setLayout(new BoxLayout(headerPane, BoxLayout.PAGE_AXIS));

        final JXHeader header = new JXHeader(getTitle(),
                "Please enter your username and password to connect to Twitter.\n",
                IconLoader.get("/ordermate/images/keys.png"));
        headerPane.add(header);
        headerPane.add(new JSeparator());
        add(headerPane, BorderLayout.PAGE_START);

        // Info Panel.
        FieldPanelBuilder builder = new FieldPanelBuilder();
        final JTextField usernameField = new JTextField(20);
        usernameField.setText( SystemProperty.getInstance().getTwitterUserName() );
        builder.addRow("Twitter username", usernameField,
                "<html>The username of the twitter account used from waitermate.</html>");

        // Declared as JTextField so that getText returns the password as a plain String for the
        // helper call.
        final JTextField passwordField = new JPasswordField(20);
        builder.addRow("Twitter password", passwordField,
                "Password of the twitter account to be used from waitermate.");
        
        activeCheckBox = new JCheckBox();
        activeCheckBox.setSelected( SystemProperty.getInstance().isTwitterActive() );
        builder.addRow("Twitter active", activeCheckBox,
                "Sets whether twitter is active, unchecking this will disable twitter.");
        

        builder.addSeparator("");
        // Must come after the checkbox is created and set, because the initial message depends on
        // its state.
        final JLabel errorText = new JLabel ("<html><center>"+ getMessage() +"</center></html>");
        builder.addRow("", errorText);
        builder.addSeparator("");

        add(BorderLayout.CENTER, builder.getPanel());

        // Button Panel.
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(new JButton(new BasicAction("Ok") {
            @Override
            public void actionPerformed(ActionEvent e) {
                configured = true;
                twitterActive = activeCheckBox.isSelected();
                username = usernameField.getText();
                password = passwordField.getText();
                // Tokens are requested only when active; when inactive, the dialog closes without
                // contacting Twitter.
                if ( twitterActive ) {
                    String[] tokens = helper.generateAccessTokens( usernameField.getText() , passwordField.getText());
                    // Success means both slots are filled, for example {"a","b"}. A pair such as
                    // {"a",null} keeps the dialog open with the error text.
                    if ( tokens[0] != null && tokens[1] != null ) {
                        errorText.setText("");
                        accessTokens = tokens;
                        setVisible( false );
                    } else {
                        errorText.setText( "<html><center><strong>Can't connect to Twitter.</strong><br />"+
                                "Check your username and <br />password then try again.</center></html>" );
                    }
                } else {
                    setVisible( false );
                    // Two nulls rather than a null array, so callers can still index slots 0 and 1
                    // after disabling Twitter.
                    accessTokens = new String[2];
                }
            }
        }));
        buttonPanel.add(new JButton(new BasicAction("Cancel") {
            @Override
            public void actionPerformed(ActionEvent e) {
                configured = false;
                setVisible(false);
            }
        }));
        
        // Toggling the box replaces any connection error with the message for the new state.
        activeCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                errorText.setText(getMessage());
            }
        });

        add(BorderLayout.SOUTH, buttonPanel);

        pack();
    }

    /**
     * Returns the "not active" notice when the box is unchecked, and otherwise the prompt to press
     * OK.
     */
    private String getMessage() {
        if(activeCheckBox != null && !activeCheckBox.isSelected()) {
            return "Twitter is currently not active.";
        }
        return "<html>Press OK to authenticate the <br/> above details with Twitter.</html>";
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isConfigured() {
        return configured;
    }



    public String[] getAccessTokens() {
        return accessTokens;
    }

    public boolean isTwitterActive() {
        return twitterActive;
    }

}
