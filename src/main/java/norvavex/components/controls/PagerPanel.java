/*
 * A paging bar for a list: first, previous, next and last buttons around a page-number text field,
 * followed by an editable "Rows Per Page" combo. Each button and the text field move the shared
 * PagerModel to a new page index and then call the supplied Refreshable so its owner can reload
 * the rows. The combo changes the page size and jumps back to page one. The buttons' enabled state
 * and the field's text are redrawn by updateButtonState, which runs at the end of construction and
 * again on each model property change.
 */
package norvavex.components.controls;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ordermate.OrderMate;
import ordermate.startup.LoggerSetupTask;

public class PagerPanel extends JPanel
        implements ActionListener {

    /**
     * Page-size step: a typed rows-per-page value is accepted only as a positive multiple of this
     * (100, 200 and so on); any other number is rounded up to the next multiple.
     */
    private static final int RESOLUTION = 100;

    private final JButton nextButton = new JButton();

    private final JButton lastButton = new JButton();

    private final JButton previousButton = new JButton();

    private final JButton firstButton = new JButton();

    private JComboBox limitCombo;

    private final JTextField pageTextField = new JTextField();

    /**
     * Side length in pixels of the square navigation buttons; the text field and the combo are
     * four buttons wide, which is 104 px.
     */
    private static final int BUTTON_SIZE = 26;
    private final PagerModel listPagerModel;

    private final Refreshable toRefresh;

    public PagerPanel(PagerModel listPager, Refreshable toRefreshOnChange){
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setupButton(firstButton, "/ordermate/images/1leftarrow.png", "Goto the first page");
        setupButton(previousButton, "/ordermate/images/1leftarrow.png", "Goto the previous page");
        setupTextField();
        setupButton(nextButton, "/ordermate/images/1rightarrow.png", "Goto the next page");
        setupButton(lastButton, "/ordermate/images/1rightarrow.png", "Goto the last page");

        final ComboBoxModel boxModel = new DefaultComboBoxModel(
                new Object[]{"100","500","1000","5000","10000","All"});
        limitCombo =new JComboBox(boxModel);

        limitCombo.setEditable(true);

        limitCombo.setPreferredSize(new Dimension((BUTTON_SIZE * 4), BUTTON_SIZE));
        limitCombo.setMaximumSize(new Dimension((BUTTON_SIZE * 4), BUTTON_SIZE));
        limitCombo.setName("limitCombo");

        add(Box.createHorizontalStrut(5));
        add(new JLabel("Rows Per Page"));
        add(limitCombo);

        add(Box.createHorizontalGlue());

        listPagerModel= listPager;

        int numPerPage = listPagerModel.getElementsPerPage();

        // This is selected before the listener is added on the next lines, so setting the initial
        // value does not run updateLimit. The stored value is an Integer, not one of the String
        // items.
        limitCombo.setSelectedItem(numPerPage);

        this.toRefresh = toRefreshOnChange;

        limitCombo.addActionListener(this);
        // Runs once so the buttons and the text reflect the model's state as soon as the panel is
        // built; after that, the property change listener below keeps them in step.
        updateButtonState();

        listPagerModel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateButtonState();
            }
        });
    }

    /**
     * All reads of the model and writes to the Swing components are posted to the event dispatch
     * thread with invokeLater, so this may be called from the model's listener on whatever thread
     * fires it. The update happens after the current event finishes, not before this method
     * returns.
     */
    private void updateButtonState(){
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                // First and previous depend on hasPreviousPages, while next and last depend on
                // hasMorePages.
                previousButton.setEnabled(listPagerModel.hasPreviousPages());
                firstButton.setEnabled(listPagerModel.hasPreviousPages());
                lastButton.setEnabled(listPagerModel.hasMorePages());
                nextButton.setEnabled(listPagerModel.hasMorePages());

                if (listPagerModel.isPaged()) {
                    final StringBuilder SB = new StringBuilder();
                    // The page index is zero-based but is shown one-based: index 2 of 7 pages
                    // reads "3 of 7".
                    SB.append(listPagerModel.getPageIndex() + 1).append(" of ").
                            append(Math.abs(listPagerModel.getNumPages()));

                    final String text = SB.toString();

                    pageTextField.setText(text);
                    // The whole text is selected, so a number the user types replaces it instead
                    // of being added to it.
                    pageTextField.setSelectionStart(0);
                    if (SB.toString().length() > 0) {
                        pageTextField.setSelectionEnd(text.length());

                    }

                } else {
                    // When the model is not paged, the field shows a row count, for example "250
                    // Rows", in place of a page position.
                    pageTextField.setText(listPagerModel.getListSize() + " Rows");

                }
            }
        });
    }

    /**
     * Sets up a button's apearance and adds it to the panel
     * @param buttonToSetup the button to setup
     * @param icon the icon for the button
     * @param toolTip the tooltip text for the button;
     */
    private void setupButton(JButton buttonToSetup, String icon, String toolTip) {
        final int INSET = 2;

        buttonToSetup.setIcon(IconLoader.get(icon));

        buttonToSetup.setToolTipText(toolTip);

        buttonToSetup.setMargin(new Insets(INSET, INSET, INSET, INSET));

        buttonToSetup.setMaximumSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
        buttonToSetup.setMinimumSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));
        buttonToSetup.setPreferredSize(new Dimension(BUTTON_SIZE, BUTTON_SIZE));

        // Each button sends its clicks to actionPerformed, which tells them apart by comparing the
        // event source.
        buttonToSetup.addActionListener(this);

        add(buttonToSetup);
    }

    private void setupTextField() {
        pageTextField.setToolTipText("Enter page number");

        pageTextField.setMaximumSize(new Dimension((BUTTON_SIZE * 4), BUTTON_SIZE));
        pageTextField.setMinimumSize(new Dimension((BUTTON_SIZE * 4), BUTTON_SIZE));
        pageTextField.setPreferredSize(new Dimension((BUTTON_SIZE * 4), BUTTON_SIZE));

        pageTextField.addActionListener(this);

        add(pageTextField);
    }

    /**
     * The sources are compared by identity with the six controls; any other source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (firstButton == e.getSource()) {
            gotFirstButton();

        } else if (previousButton == e.getSource()) {
            gotPreviousButton();

        } else if (nextButton == e.getSource()) {
            gotNextButton();

        } else if (lastButton == e.getSource()) {
            gotLastButton();

        } else if (pageTextField == e.getSource()) {
            gotPageText();

        } else if (e.getSource() == limitCombo) {
            updateLimit();

        }
    }

    /**
     * Reads the combo's current item, which may be a list String, a typed String or an Integer set
     * by this class. "All" sets -1 and a valid multiple of RESOLUTION is applied. Both of these
     * reset to the first page, which also triggers a refresh.
     */
    private void updateLimit() {
        final Object value = limitCombo.getSelectedItem();

        boolean valid = false;

        if ("All".equals(value)) {
            // -1 shows all rows on a single page
            listPagerModel.setElementsPerPage(-1);

            updateButtonState();
            gotFirstButton();
            return;

        }

        try {
            int intValue = Integer.parseInt(String.valueOf(value));

            final int remainder = intValue % RESOLUTION;

            // For example, 500 gives remainder 0 and is at least 100, so it is applied as is. Zero
            // also has remainder 0 but fails the lower bound, so it falls to the rounding branch.
            if ((remainder == 0) && (intValue >= RESOLUTION)) {
                listPagerModel.setElementsPerPage(intValue);

                updateButtonState();
                gotFirstButton();
                valid = true;
                return;

            } else {
                // Rounds up: 250 has remainder 50 and becomes 300, and 0 becomes 100. Here the
                // rounded value is only written back into the combo, and the model's page size is
                // not changed in this call.
                intValue += (RESOLUTION - remainder);

                valid = true;
                limitCombo.setSelectedItem(intValue);

            }

        } catch (NumberFormatException ex) {
            // Non-numeric text such as "abc" lands here; valid stays false, so the combo is reset
            // to 100 below.
            OrderMate.LOG.warn("Cannot parse value to integer:" + value);

        }

        if (!valid) {
            limitCombo.setSelectedItem(RESOLUTION);
        }
    }

    /**
     * Turns the text field's content into a page jump. Either a bare number ("4") or the field's
     * own "4 of 9" format is accepted.
     */
    private void gotPageText() {
        String text = pageTextField.getText().trim();

        // Everything from "of" onward is dropped, so "4 of 9" is parsed as "4".
        if (text.indexOf("of") >= 0) {
            text = text.substring(0, text.indexOf("of")).trim();

        }

        try {
            final int pageNumber = Integer.parseInt(text);

            // hasPage is given the one-based number the user typed, while setPageIndex is given
            // the zero-based index.
            if (listPagerModel.hasPage(pageNumber)) {
                listPagerModel.setPageIndex(pageNumber - 1);
                toRefresh.refresh();
                return;

            }

        } catch (NumberFormatException e) {
            // Parse failures are logged only when debugging is on; otherwise bad input is silently
            // ignored.
            if (Config.isDebuging()) {
                OrderMate.LOG.info("Could not parse :" + text, e);

            }
        }

        // This is reached for unparsable input or a page the model rejects. It rewrites the field
        // from the model, so the user's text is replaced by the current position.
        updateButtonState();
    }

    /**
     * getNumPages is a count, so the last zero-based index is one less: with 10 pages this sets
     * index 9.
     */
    private void gotLastButton() {
        listPagerModel.setPageIndex(listPagerModel.getNumPages() - 1);
        toRefresh.refresh();

    }

    /**
     * next and previous are left to the model. This method does not redraw the panel itself; it
     * relies on the model's property change listener registered in the constructor.
     */
    private void gotNextButton() {
        listPagerModel.next();
        toRefresh.refresh();

    }

    private void gotPreviousButton() {
        listPagerModel.previous();
        toRefresh.refresh();
    }

    private void gotFirstButton() {
        listPagerModel.setPageIndex(0);
        toRefresh.refresh();
    }

    /**
     * Standalone demo: 10 rows per page over 100 rows, with a Refreshable that does nothing, so
     * only the panel's own display changes. Logging is set up first because the panel writes to
     * OrderMate.LOG.
     */
    public static void main(String[] args) throws Exception {
        new LoggerSetupTask("test.log").runLocal();

        final JFrame frame = new JFrame();

        PagerModel model = new PagerModel(10);
        model.setListSize(100);

        frame.add(new PagerPanel(model,new Refreshable(){
            public void refresh() {}
        }));
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
