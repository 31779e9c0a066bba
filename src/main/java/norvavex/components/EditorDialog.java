package norvavex.components;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Property;
import org.jdesktop.swingx.JXHeader;

/**
 * A dialog with a nice header at the top, and the given component as the main editing area. There
 * are OK and Cancel buttons.
 * <p>
 * If the ObjectEditor's isGuiValid() function is exported as a property, then validation status will
 * be used to enable and disable the OK button automatically.
 */
public class EditorDialog
{
  private boolean okClicked = false;

  private JFrame applicationFrame;
  private JXHeader header;
  /**
   * Owned by the application frame. It is built while the fields initialise, so it exists before
   * any constructor body runs.
   */
  private JDialog theDialog = new JDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());

  private final BasicAction okAction;

  /**
   * Create a new edit dialog, using the supplied ObjectEditor. Does <b>not</b> display itself and
   * accept user input.
   * 
   * @param theEditor
   *          The editor to be shown in the centre of this dialog.
   */
  public EditorDialog(ObjectEditor theEditor)
  {
    this("", theEditor);
  }

  /**
   * Create a new edit dialog, using the supplied ObjectEditor. Does <b>not</b> display itself and
   * accept user input.
   * 
   * @param typeName
   *          The name of the type of object being edited.
   * @param theEditor
   *          The editor to be shown in the centre of this dialog.
   */
  public EditorDialog(String typeName, ObjectEditor theEditor)
  {
    this(typeName, theEditor, "", "");
  }

  /**
   * This constructor takes a bare component and binds no validation. Only the ObjectEditor
   * constructor ties the OK action to guiValid.
   */
  public EditorDialog(String typeName, final JComponent comp, String title, String headerTitle)
  {
    applicationFrame = GuiApp.getAppComplex().getApplicationFrame().getFrame();

    theDialog.setLayout(new BorderLayout());
    theDialog.setModal(true);
    // An empty title falls back to "Edit " plus the type name. For example, "Customer" gives "Edit
    // Customer".
    if (title.isEmpty())
    {
      theDialog.setTitle("Edit " + typeName);
    }
    else
    {
      theDialog.setTitle(title);
    }
    theDialog.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowActivated(WindowEvent e)
      {
        // Every time the dialog is activated, focus moves to the editor's default component under
        // the dialog's focus traversal policy.
        JComponent component = (JComponent) theDialog.getFocusTraversalPolicy()
            .getDefaultComponent(comp);
        if (component != null)
        {
          component.requestFocusInWindow();
        }
      }
    });

    String headerText = getHeaderText(typeName, headerTitle);
    // Create the header
    JPanel headerPane = new JPanel();
    headerPane.setLayout(new BoxLayout(headerPane, BoxLayout.PAGE_AXIS));
    // The header reuses the dialog title, so the title must be set before this line.
    header = new JXHeader(theDialog.getTitle(), headerText);
    headerPane.add(header);
    headerPane.add(new JSeparator());
    theDialog.add(headerPane, BorderLayout.PAGE_START);

    // Centre browser panel.
    JComponent centreComponent = comp;
    // Clears any fixed preferred size, so the scroll pane and pack() size from the editor's own
    // contents.
    centreComponent.setPreferredSize(null);

    JScrollPane pane = new JScrollPane(centreComponent);
    pane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    theDialog.add(pane, BorderLayout.CENTER);

    // Create Ok and Cancel buttons.
    final JButton okButton = new JButton();
    okAction = new BasicAction("Ok")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Only an enabled action hides the dialog and records OK. doModal reads okClicked after
        // setVisible(true) returns.
        if (this.isEnabled())
        {
          theDialog.setVisible(false);
          okClicked = true;
        }
        else
        {
          okButton.setEnabled(false);
        }
      }
    };

    okButton.setAction(okAction);

    // Pressing Enter anywhere in the dialog triggers OK.
    theDialog.getRootPane().setDefaultButton(okButton);

    BasicAction cancelAction = new BasicAction("Cancel")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        theDialog.setVisible(false);
        okClicked = false;
      }
    };

    JButton cancelButton = new JButton(cancelAction);

    // bind Escape key to cancel action only for Dialog's root pane
    theDialog.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelAction.getText());
    // The action map key must equal the input map key above. Both use the action's text.
    theDialog.getRootPane().getActionMap().put(cancelAction.getText(), cancelAction);

    JPanel buttonBar = ButtonBarFactory.buildOKCancelBar(okButton, cancelButton);
    buttonBar.setBorder(Borders.DIALOG_BORDER);

    theDialog.add(buttonBar, BorderLayout.PAGE_END);
    theDialog.pack();
  }

  /**
   * Create a new edit dialog, using the supplied ObjectEditor. Does <b>not</b> display itself and
   * accept user input.
   * 
   * @param typeName
   *          The name of the type of object being edited.
   * @param theEditor
   *          The editor to be shown in the centre of this dialog.
   * @param headerTitle
   *          The description of what's being edited, to be displayed at the top of the dialog.
   */
  public EditorDialog(String typeName, ObjectEditor theEditor, String title, String headerTitle)
  {
    this(typeName, theEditor.getComponent(), title, headerTitle);

    Property guiValidProperty = BeanProperty.create("guiValid");
    Property enabledProperty = BeanProperty.create("enabled");
    // OK starts disabled. The READ_WRITE binding then copies guiValid into enabled when bind()
    // runs, and again whenever the editor fires a guiValid change.
    okAction.setEnabled(false);
    Binding binding =
        Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, theEditor,
            guiValidProperty, okAction, enabledProperty);
    binding.setSourceObject(theEditor);
    binding.bind();
  }

  /**
   * An empty headerTitle produces the default text, prefixed with the edit sentence when typeName
   * is set. Text already starting with "<html" in any case is not wrapped again. For example,
   * typeName "Order" gives "<html>You can use this screen to edit a Order. To save your
   * changes...</html>".
   */
  private String getHeaderText(String typeName, String headerTitle)
  {
    String headerText = headerTitle;
    if (headerText.isEmpty())
    {
      if (!typeName.isEmpty())
      {
        headerText = "You can use this screen to edit a " + typeName + ". ";
      }
      headerText += "To save your changes click 'Ok', to forget them click 'Cancel'.";
    }
    if (!headerText.toLowerCase().startsWith("<html"))
    {
      headerText = "<html>" + headerText + "</html>";
    }
    return headerText;
  }

  /**
   * Perform the dialog modally, and return whether or not OK was clicked.
   */
  public boolean doModal()
  {
    // Reset so a result from an earlier showing is not returned.
    okClicked = false;

    // Packed again to pick up changes made since construction.
    theDialog.pack();

    Dimension size = theDialog.getSize();
    double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    int frameHeight = applicationFrame.getHeight();
    // Width is kept and only the height is clamped. For example, a 1200px dialog on a 1080px
    // screen becomes 1030px. Otherwise, with an 800px dialog and a 700px frame, it becomes 680px.
    if (size.height > screenHeight)
    {
      // Case: Size of dialog is above the screen height set dialog size to be so the entire
      // dialog is on the screen.
      theDialog.setSize(theDialog.getWidth(), (int) screenHeight - 50);
    }
    else if (size.height > frameHeight)
    {
      // Case: Size of dialog is above the application frame height set dialog size to be so the
      // dialog is within the application frame.
      theDialog.setSize(theDialog.getWidth(), frameHeight - 20);
    }
    theDialog.setLocationRelativeTo(applicationFrame);
    // Blocks here until OK or Cancel hides the modal dialog.
    theDialog.setVisible(true);
    return getOkClicked();
  }

  public boolean getOkClicked()
  {
    return okClicked;
  }

  /**
   * Unlike the constructor's text, this text is not wrapped in html tags.
   */
  public void setHeaderText(String newText)
  {
    header.setDescription(newText);
  }

  protected String getEditHeaderText()
  {
    return header.getDescription();
  }

  /**
   * Set the default button. If null, then the default button will be whichever one is the default
   * in the current look and feel.
   */
  public void setDefaultButton(JButton button)
  {
    theDialog.getRootPane().setDefaultButton(button);
  }

  public void setResizable(boolean resizable)
  {
    theDialog.setResizable(resizable);
  }
}
