package norvavex.adminkit.search;

import au.com.ordermate.persistence.PersistentObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A dialog for search functionality
 *
 * @param <T> The class we're searching for.
 *
 */
public class SearchDialog<T extends PersistentObject> extends JDialog
{
  private static JFrame                                                        parentFrame;

  private final ImageIcon                                                      OK_ICON     = new ImageIcon(SearchDialog.class.getResource("/ordermate/images/button_ok.png"));
  private final ImageIcon                                                      CANCEL_ICON = new ImageIcon(SearchDialog.class.getResource("/ordermate/images/button_cancel.png"));

  private SearchPanel<T>                                                       searchPanel;
  private JButton                                                              okButton;
  private JButton                                                              cancelButton;
  /**
   * Starts as cancelled, so closing the window without choosing counts as a cancel.
   */
  private boolean                                                              wasCancelled = true;

  /**
   * Constructs a new instance
   *
   * @param owner The parent frame for the dialog. If this value is null, the
   * static parent frame of the <code>SearchDialog</code> class will be used.
   * @param panel The search panel to display in this dialog.
   * @param title The title for the dialog.
   */
  public SearchDialog(JFrame owner, SearchPanel panel, String title)
  {
    // A null owner falls back to the static parent frame, which must be set through setParentFrame
    // first; otherwise the dialog has no owner. The dialog is modal.
    super(owner == null ? parentFrame : owner, title, true);

    searchPanel = panel;

    // Selecting a value or pressing Escape in the panel hides the dialog through these handlers,
    // which ends the blocking setVisible call in search.
    searchPanel.valueSelected.connect(this, "gotValueSelected");
    searchPanel.cancel.connect(this, "gotCancel");

    ActionListener buttonListener = new ButtonListener();
    okButton = new JButton(OK_ICON);
    okButton.setName("OK");
    okButton.setToolTipText("OK (Enter)");
    okButton.addActionListener(buttonListener);
    cancelButton = new JButton(CANCEL_ICON);
    cancelButton.setToolTipText("Cancel (Esc)");
    cancelButton.addActionListener(buttonListener);
    cancelButton.setName("cancel");

    JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.add(buttonPanel, BorderLayout.EAST);

    Container contentPane = getContentPane();

    contentPane.setLayout(new BorderLayout());
    contentPane.add(searchPanel, BorderLayout.CENTER);
    contentPane.add(southPanel, BorderLayout.SOUTH);

    setSize(300, 300);
    // Centres on the given owner, not on the fallback frame, so a null owner centres the dialog on
    // screen.
    setLocationRelativeTo(owner);
  }

  /**
   * Shows the search dialog and returns the ID selected, or null if search was
   * cancelled.
   *
   * @param owner
   * @param panel The search panel used to perform the search.
   * @param title The title for the dialog.
   *
   * @return The ID selected, or null if search was cancelled.
   */
  public static Long search(JFrame owner, SearchPanel panel, String title)
  {
    Long id;
    SearchDialog dialog;

    dialog = new SearchDialog(owner, panel, title);
    // Blocks here until the modal dialog is hidden.
    dialog.setVisible(true);
    id = panel.getSelectedID();
    // Cancelled, missing and non-positive IDs all give null, so callers only ever get an ID above
    // zero.
    return ((dialog.wasCancelled || (id == null) || (id <= 0)) ? null : id);
  }

  /**
   * Tells whether or not the dialog was cancelled.
   *
   * @return True if cancelled. False otherwise.
   */
  public boolean wasCancelled()
  {
    return wasCancelled;
  }

  /**
   * Returns the found object.
   *
   * @return The found object.
   */
  public T getFoundObject()
  {
    // Unchecked cast; the panel's element type must match T.
    return searchPanel.getSelectedObject();
  }

  /**
   * Sets the static instance of this class' parent frame
   *
   * @param frame
   */
  static public void setParentFrame(JFrame frame)
  {
    SearchDialog.parentFrame = frame;
  }

  /**
   * Gets the static instance of this class' parent frame
   *
   * @return
   */
  static public JFrame getParentFrame()
  {
    return parentFrame;
  }

  /**
   * Something was selected.
   */
  @SuppressWarnings("unused")
  void gotValueSelected()
  {
    wasCancelled = false;
    setVisible(false);
  }

  /**
   * Cancel.
   */
  @SuppressWarnings("unused")
  void gotCancel()
  {
    wasCancelled = true;
    setVisible(false);
  }

  /**
   * Button Listener
   */
  private class ButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      // Any other source still hides the dialog, leaving wasCancelled unchanged.
      if (e.getSource() == okButton)
      {
        wasCancelled = false;
      }
      else if (e.getSource() == cancelButton)
      {
        wasCancelled = true;
      }

      setVisible(false);
    }
  }
}
