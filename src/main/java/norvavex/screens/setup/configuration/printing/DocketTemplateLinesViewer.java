/*
 * Shows a rendered docket template as HTML in a read-only editor and turns each user action into a
 * signal for whatever object listens to this panel. Moving the caret or changing the selection in
 * the view writes the selected range back out as HTML, takes the id of the last span, div or hr
 * tag found in it, and emits that id through nameSelected while enabling or disabling the
 * formatting toolbar. Toolbar toggles, the hour radios, the Replace button and the transfer
 * checkbox share one LineChangedListener, which emits the matching attribute signal and then emits
 * mustRefresh. The owner pushes attribute state back in through the setView... methods and
 * setView, and reads the chosen account type, printer and terminal through the public getters.
 */
package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.gui.adminkit.ComponentUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.EditorKit;

import norvavex.NorvaVex;
import norvavex.components.renderers.DisplayableListCellRenderer;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.PhysicalPrintDeviceType;
import ordermate.database.sales.AccountType;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Panel whose public Signal fields are its only outward channel: it never changes the template
 * itself, it only reports what the user picked or toggled.
 */
public class DocketTemplateLinesViewer extends JPanel {

    /**
     * Carries the id taken from the tag under the caret, or null when the selection has no usable
     * span, div or hr tag with an id.
     */
    public Signal<String, ?, ?, ?, ?> nameSelected = Signals.createSignal(String.class, "name");
    /**
     * Emits exactly one of "left", "right" or "center", chosen by doAlignChanged.
     */
    public Signal<String, ?, ?, ?, ?> alignChanged = Signals.createSignal(String.class, "align");
    /**
     * Emits "red" when the Red toggle is on, otherwise "black".
     */
    public Signal<String, ?, ?, ?, ?> colorChanged = Signals.createSignal(String.class, "color");
    /**
     * Visibility travels as the strings "true" or "false", not as a Boolean.
     */
    public Signal<String, ?, ?, ?, ?> visibleChanged = Signals.createSignal(String.class, "visible");
    /**
     * Emits "none", "tall", "wide" or "big", where "big" means both Tall and Wide are on.
     */
    public Signal<String, ?, ?, ?, ?> weightChanged = Signals.createSignal(String.class, "weight");
    /**
     * Emits "thick" when the Underline toggle is on and null when it is off.
     */
    public Signal<String, ?, ?, ?, ?> underlineChanged = Signals.createSignal(String.class, "underline");
    public Signal<Boolean, ?, ?, ?, ?> invertedChanged = Signals.createSignal(Boolean.class, "inverted");
    /**
     * No payload; listeners learn what to replace from the line last reported through
     * nameSelected.
     */
    public Signal<?, ?, ?, ?, ?> replaceText = Signals.createSignal();
    /**
     * Emitted by the Refresh button and at the end of every action handled by LineChangedListener.
     */
    public Signal<?, ?, ?, ?, ?> mustRefresh = Signals.createSignal();
    public Signal<?, ?, ?, ?, ?> printPreviewDocket = Signals.createSignal();
    public Signal<Boolean, ?, ?, ?, ?> showNotVisibleChanged = Signals.createSignal(Boolean.class, "showNotVisible");
    /**
     * Emits "12h" or "24h" from the hour radios.
     */
    public Signal<String, ?, ?, ?, ?> hourFormatChanged = Signals.createSignal(String.class, "hourFormat");
    /**
     * The selector signals carry no value; a listener reads the new choice through
     * getSelectedAccountType, getSelectedPrinter or getSelectedTerminal.
     */
    public Signal<?, ?, ?, ?, ?> accountTypeChanged = Signals.createSignal();
    public Signal<?, ?, ?, ?, ?> printerChanged = Signals.createSignal();
    public Signal<?, ?, ?, ?, ?> terminalChanged = Signals.createSignal();
    public Signal<?, ?, ?, ?, ?> previous = Signals.createSignal();
    public Signal<?, ?, ?, ?, ?> next = Signals.createSignal();
    /**
     * Emits "xml" or "html", depending on which popup menu item was chosen.
     */
    public Signal<String, ?, ?, ?, ?> displayXmlResult = Signals.createSignal(String.class, "type of result to display");
    public Signal<Boolean, ?, ?, ?, ?> transferChanged = Signals.createSignal(Boolean.class, "transfer has changed");

    /**
     * Built once in the constructor and shared by the printer combo box and getSelectedPrinter, so
     * both see the same selection.
     */
    private ComboBoxModel printerModel;
    private ComboBoxModel terminalModel;

    /** Creates new form DocketTemplateLinesViewer */
    public DocketTemplateLinesViewer() {
        // initComponents installs these two models through getPrintersModel and getUsersModel, so
        // they must be built before it runs or the combo boxes would receive null.
        printerModel = new DefaultComboBoxModel(getPhysicalPrinters().toArray());
        terminalModel = new DefaultComboBoxModel(Terminal.getAllWaiterMateTerminals().toArray());
        initComponents();
        // extraMenu only exists after initComponents, so the popup can be attached only at this
        // point.
        viewPane.setComponentPopupMenu(extraMenu);
    }

    /**
     * The setView... methods mirror the attributes of the selected line onto the toolbar;
     * setSelected does not fire ActionEvents, so these calls do not re-emit any change signal or
     * trigger a refresh.
     */
    void setViewAlignCenter(boolean b) {
        centerButton.setSelected(b);
    }

    void setViewAlignLeft(boolean b) {
        leftButton.setSelected(b);
    }

    void setViewAlignRight(boolean b) {
        rightButton.setSelected(b);
    }

    void setViewColorRed(boolean b) {
        redButton.setSelected(b);
    }

    void setViewVisible(boolean b) {
        visibleButton.setSelected(b);
    }

    void setViewWeightTall(boolean b) {
        tallButton.setSelected(b);
    }

    void setViewWeightWide(boolean b) {
        wideButton.setSelected(b);
    }

    /**
     * Any non-null option, whatever its text, turns the toggle on; only null turns it off.
     */
    void setViewUnderline(String underlineOption) {
        underlineToggle.setSelected(underlineOption != null);
    }

    void setViewInverted(boolean value) {
        invertedToggle.setSelected(value);
    }

    /**
     * Keeps every printer except those whose print device type is ktsPrinter, in the order
     * getAllPrinters returns them. It runs once from the constructor, so printers added later are
     * not shown in this panel.
     */
    private List<VirtualPrinter> getPhysicalPrinters() {
        List<VirtualPrinter> physicalPrinters = new ArrayList<VirtualPrinter>();
        List<VirtualPrinter> allPrinters = VirtualPrinter.getAllPrinters();
        for (VirtualPrinter virtualPrinter : allPrinters) {
            if (PhysicalPrintDeviceType.ktsPrinter.equals(virtualPrinter.getPrintDevice().getPrintDeviceType())) {
                continue;
            }
            physicalPrinters.add(virtualPrinter);
        }
        return physicalPrinters;
    }

    /**
     * The caption shows at most the first 10 characters of the text; for example "Table numbers"
     * (13 characters) gives "Replace Table numb", while a 10-character string is shown whole.
     */
    void setViewReplace(String replace) {
        if (replace == null) {
            replaceButton.setText("Replace");
        } else if (replace.length() > 10) {
            replaceButton.setText("Replace " + replace.substring(0, 10));
        } else {
            replaceButton.setText("Replace " + replace);
        }
    }

    /**
     * Only the exact string "12h" selects 12h and any other value selects 24h; a null format
     * throws NullPointerException because equals is called on it. Because the radios share
     * hourFormatGroup, selecting one clears the other.
     */
    void setViewHourFormat(String format) {
        if (format.equals("12h")) {
            radio12h.setSelected(true);
        } else {
            radio24h.setSelected(true);
        }
    }

    /**
     * Called on every caret move with whether a tagged line was found. It first sets the attribute
     * toggles to unselected and then enables or disables them; Replace is a plain button, so it is
     * only enabled or disabled.
     */
    void enableToobar(boolean enabled) {
        centerButton.setSelected(false);
        leftButton.setSelected(false);
        rightButton.setSelected(false);
        redButton.setSelected(false);
        visibleButton.setSelected(false);
        tallButton.setSelected(false);
        wideButton.setSelected(false);
        invertedToggle.setSelected(false);
        underlineToggle.setSelected(false);

        centerButton.setEnabled(enabled);
        leftButton.setEnabled(enabled);
        rightButton.setEnabled(enabled);
        redButton.setEnabled(enabled);
        visibleButton.setEnabled(enabled);
        tallButton.setEnabled(enabled);
        wideButton.setEnabled(enabled);
        invertedToggle.setEnabled(enabled);
        underlineToggle.setEnabled(enabled);
        replaceButton.setEnabled(enabled);
    }

    private void doChangeTerminal() {
        terminalChanged.emit();
    }

    private void doChangePrinter() {
        printerChanged.emit();
    }

    /**
     * Precedence is right, then center, then left; alignGroup lets at most one be selected, so
     * with none selected the result is "left".
     */
    private void doAlignChanged() {
        String attribute = "left";
        if (rightButton.isSelected()) {
            attribute = "right";
        } else if (centerButton.isSelected()) {
            attribute = "center";
        } else {
            attribute = "left";
        }
        alignChanged.emit(attribute);
    }

    /**
     * Runs on every caret or selection change. The editor kit writes the selected range of the
     * document, from selection start for (end minus start) characters, in its own format: markup
     * when the pane is in text/html mode, plain text after setTextView. A write failure is shown
     * on the label and logged, and the search then runs on whatever reached the writer.
     */
    private void doCaretUpdate() {
        EditorKit editorKit = viewPane.getEditorKit();
        StringWriter sw = new StringWriter();
        try {
            editorKit.write(sw, viewPane.getDocument(), viewPane.getSelectionStart(), viewPane.getSelectionEnd() - viewPane.getSelectionStart());
        } catch (Exception ex) {
            selectionLabel.setText(ex.toString());
            NorvaVex.LOG.error(ex);
        }
        sw.flush();
        // A null tag disables the toolbar; either way the result is emitted, so listeners also
        // learn when nothing is selected.
        String tag = doSearchIdTag(sw.toString());
        enableToobar(tag != null);
        nameSelected.emit(tag);
    }

    private void doAccountTypeChanged() {
        accountTypeChanged.emit();
    }

    private void doHourFormatChanged(String format) {
        hourFormatChanged.emit(format);
    }

    private void doColorChanged() {
        String attribute = "black";
        if (redButton.isSelected()) {
            attribute = "red";
        }
        colorChanged.emit(attribute);
    }

    private void doNext() {
        next.emit();
    }

    private void doPrevious() {
        previous.emit();
    }

    private void doRefresh() {
        mustRefresh.emit();
    }

    private void doPrint() {
        printPreviewDocket.emit();
    }

    /**
     * Finds the id of the last tag in the serialized selection. A span anywhere in the text wins
     * over any div, and hr is only tried when neither appears. Example: for <div id="a"><span
     * id="total" class="x">12</span>, the last "<span" is found, theTag becomes <span id="total"
     * class="x">, and the text between the quotes after id= gives "total". Each failure writes a
     * reason to selectionLabel and returns null.
     */
    private String doSearchIdTag(String selected) {
        int lastTag = selected.lastIndexOf("<span");
        if (lastTag < 0)
            lastTag = selected.lastIndexOf("<div");
        if (lastTag < 0)
            lastTag = selected.lastIndexOf("<hr");
        if (lastTag < 0) {
            selectionLabel.setText("Selected line: [no tag found]");
            return null;
        }
        // The first '>' after the tag start closes the tag; without one the selection ended inside
        // the tag.
        int endTag = selected.indexOf(">", lastTag);
        if (endTag < 0) {
            selectionLabel.setText("Selected line: [tag not closed]");
            return null;
        }
        String theTag = selected.substring(lastTag, endTag + 1);

        int idPos = theTag.indexOf("id=\"");
        if (idPos < 0) {
            selectionLabel.setText("Selected line: [no id in " + theTag + "]");
            return null;
        }
        // idPos + 4 is the first character of the id value; the closing quote is searched from one
        // character after that.
        int endId = theTag.indexOf("\"", idPos + 5);
        if (endId < 0) {
            selectionLabel.setText("Selected line: [incorrect id definition in " + theTag + "]");
            return null;
        }
        String theId = theTag.substring(idPos + 4, endId);
        selectionLabel.setText("Selected line name: " + theId);
        return theId;
    }

    /**
     * The checkbox has its own listener rather than LineChangedListener, so this signal is not
     * followed by mustRefresh.
     */
    private void doShowNotVisible() {
        showNotVisibleChanged.emit(showInvisible.isSelected());
    }

    private void doShowXmlResult(String type) {
        displayXmlResult.emit(type);
    }

    private void doTransferChanged() {
        transferChanged.emit(transfert.isSelected());
    }

    private void doVisibleChanged() {
        String attribute = "false";
        if (visibleButton.isSelected()) {
            attribute = "true";
        }
        visibleChanged.emit(attribute);
    }

    /**
     * Both toggles on gives "big", only Tall gives "tall", only Wide gives "wide", and neither
     * gives "none".
     */
    private void doWeightChanged() {
        String attribute = "none";
        if (tallButton.isSelected() && wideButton.isSelected()) {
            attribute = "big";
        } else if (tallButton.isSelected()) {
            attribute = "tall";
        } else if (wideButton.isSelected()) {
            attribute = "wide";
        }
        weightChanged.emit(attribute);
    }

    private void doUnderlineChanged() {
        String attribute = null;
        if (underlineToggle.isSelected()) {
            attribute = "thick";
        }
        underlineChanged.emit(attribute);
    }

    private void doInvertedChanged() {
        invertedChanged.emit(invertedToggle.isSelected());
    }

    /**
     * Returns the model built in the constructor; initComponents installs it on printerSelector.
     */
    private ComboBoxModel getPrintersModel() {
        return printerModel;
    }

    private ComboBoxModel getUsersModel() {
        return terminalModel;
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // One shared instance dispatches toolbar toggles, the hour radios, the Replace button and
        // the transfer checkbox by event source.
        LineChangedListener listener = new LineChangedListener();

        hourFormatGroup = new javax.swing.ButtonGroup();
        alignGroup = new javax.swing.ButtonGroup();
        extraMenu = new javax.swing.JPopupMenu();
        showXmlResult = new javax.swing.JMenuItem();
        showHtmlResult = new javax.swing.JMenuItem();
        viewScrollPane = new javax.swing.JScrollPane();
        viewPane = new javax.swing.JEditorPane();
        toolBar = new javax.swing.JToolBar();
        tallButton = new javax.swing.JToggleButton();
        redButton = new javax.swing.JToggleButton();
        wideButton = new javax.swing.JToggleButton();
        visibleButton = new javax.swing.JToggleButton();
        leftButton = new javax.swing.JToggleButton();
        centerButton = new javax.swing.JToggleButton();
        rightButton = new javax.swing.JToggleButton();
        underlineToggle = new javax.swing.JToggleButton("Underline");
        invertedToggle = new javax.swing.JToggleButton("Invert");
        replaceButton = new javax.swing.JButton("Replace");
        replaceButton.addActionListener(listener);
        selectionLabel = new javax.swing.JLabel();
        showInvisible = new javax.swing.JCheckBox();
        radio24h = new javax.swing.JRadioButton();
        radio12h = new javax.swing.JRadioButton();
        refresh = new javax.swing.JButton();
        printButton = new javax.swing.JButton();
        accountTypeSelector = new javax.swing.JComboBox();
        printerSelector = new javax.swing.JComboBox();
        terminalSelector = new javax.swing.JComboBox();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        transfert = new javax.swing.JCheckBox();

        showXmlResult.setText("Show xml result");
        showXmlResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showXmlResultActionPerformed(evt);
            }
        });
        extraMenu.add(showXmlResult);

        showHtmlResult.setText("Show html");
        showHtmlResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showHtmlResultActionPerformed(evt);
            }
        });
        extraMenu.add(showHtmlResult);

        // HTML content type makes the kit write tags in doCaretUpdate, which doSearchIdTag needs
        // to find line ids.
        viewPane.setContentType("text/html"); // NOI18N
        // Read-only still lets the user move the caret and select text, which is all the line
        // tracking needs.
        viewPane.setEditable(false);
        viewPane.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                viewPaneCaretUpdate(evt);
            }
        });
        viewScrollPane.setViewportView(viewPane);

        toolBar.setRollover(true);

        tallButton.setFont(new java.awt.Font("Courier Tall", java.awt.Font.PLAIN, 12)); // NOI18N
        tallButton.setText("Tall");
        tallButton.setFocusable(false);
        tallButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        tallButton.addActionListener(listener);
        toolBar.add(tallButton);

        redButton.setFont(new java.awt.Font("Courier New", java.awt.Font.PLAIN, 12)); // NOI18N
        redButton.setForeground(new java.awt.Color(255, 0, 51));
        redButton.setText("Red");
        redButton.setFocusable(false);
        redButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        redButton.addActionListener(listener);
        toolBar.add(redButton);

        wideButton.setFont(new java.awt.Font("Courier Wide", java.awt.Font.PLAIN, 12)); // NOI18N
        wideButton.setText("Wide");
        wideButton.setFocusable(false);
        wideButton.addActionListener(listener);
        toolBar.add(wideButton);

        visibleButton.setText("Visible");
        visibleButton.setFocusable(false);
        visibleButton.addActionListener(listener);
        toolBar.add(visibleButton);

        // Grouping makes Left, Center and Right mutually exclusive, which the precedence in
        // doAlignChanged relies on.
        alignGroup.add(leftButton);
        leftButton.setText("Left");
        leftButton.setFocusable(false);
        leftButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        leftButton.addActionListener(listener);
        toolBar.add(leftButton);

        alignGroup.add(centerButton);
        centerButton.setText("Center");
        centerButton.setFocusable(false);
        centerButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        centerButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        centerButton.addActionListener(listener);
        toolBar.add(centerButton);

        alignGroup.add(rightButton);
        rightButton.setText("Right");
        rightButton.setFocusable(false);
        rightButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        rightButton.addActionListener(listener);
        toolBar.add(rightButton);

        underlineToggle.addActionListener(listener);
        toolBar.add(underlineToggle);

        invertedToggle.addActionListener(listener);
        toolBar.add(invertedToggle);
        toolBar.add(replaceButton);

        selectionLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        selectionLabel.setText("Selected line name: <undefined>"); // NOI18N

        // Wired directly rather than through LineChangedListener, so toggling it emits only
        // showNotVisibleChanged.
        showInvisible.setText("Show not visible lines");
        showInvisible.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doShowNotVisible();
            }
        });

        // Sharing hourFormatGroup makes the 24h and 12h radios mutually exclusive.
        hourFormatGroup.add(radio24h);
        radio24h.setText("24h");
        radio24h.setToolTipText("Display the hour from 0 to 23");
        radio24h.addActionListener(listener);

        hourFormatGroup.add(radio12h);
        radio12h.setText("12h");
        radio12h.setToolTipText("Display the hour from 1 to 12");
        radio12h.addActionListener(listener);

        refresh.setText("Refresh");
        refresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshActionPerformed(evt);
            }
        });

        printButton.setText("Print");
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                printButtonActionPerformed(ae);
            }
        });

        // One row, two columns of equal width with a 5-pixel horizontal gap, keeping Refresh and
        // Print the same size.
        JPanel refreshPrintPanel = new JPanel();
        GridLayout gridLayout = new GridLayout(1, 2, 5, 0);
        refreshPrintPanel.setLayout(gridLayout);
        refreshPrintPanel.add(refresh);
        refreshPrintPanel.add(printButton);

        // The model is a snapshot of AccountType.register values taken when the panel is built;
        // later changes to the register are not shown.
        accountTypeSelector.setModel(new javax.swing.DefaultComboBoxModel(AccountType.register.values().toArray()));
        accountTypeSelector.setRenderer(new DisplayableListCellRenderer());
        accountTypeSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accountTypeSelectorActionPerformed(evt);
            }
        });
        ComponentUtils.setupComboBox(accountTypeSelector);

        // Same model object that getSelectedPrinter reads, so the combo box choice is what that
        // getter returns.
        printerSelector.setModel(getPrintersModel());
        printerSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printerSelectorActionPerformed(evt);
            }
        });
        ComponentUtils.setupComboBox(printerSelector);

        // Terminal list comes from getUsersModel, which returns the terminal model built in the
        // constructor.
        terminalSelector.setModel(getUsersModel());
        terminalSelector.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                terminalSelectorActionPerformed(evt);
            }
        });
        ComponentUtils.setupComboBox(terminalSelector);

        // The arrow icons are loaded from the classpath; the resource must be present for the
        // button to be built.
        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ordermate/images/1leftarrow.png"))); // NOI18N
        previousButton.setToolTipText("Previous account");
        previousButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ordermate/images/1rightarrow.png"))); // NOI18N
        nextButton.setToolTipText("Next account");
        nextButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });

        transfert.setText("Transfer docket");
        transfert.addActionListener(listener);

        // Horizontally, the view and the selection label stretch with the panel, the toolbar stays
        // at its preferred width with Refresh and Print pushed to the right, and a gap of at least
        // 62 pixels pushes Previous and Next to the right of the selectors.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(viewScrollPane, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(refreshPrintPanel))
                .addComponent(selectionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(accountTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(printerSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(terminalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(showInvisible)
                .addComponent(transfert))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radio12h)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(radio24h)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 62, Short.MAX_VALUE)
                .addComponent(previousButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButton)))
                .addContainerGap())
                );
        // Vertically, the toolbar is fixed at 25 pixels high and the view pane (preferred 456)
        // takes any extra height; the checkboxes, radios and selectors stack below the label.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addComponent(refreshPrintPanel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(viewScrollPane, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(selectionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(showInvisible)
                .addComponent(radio12h)
                .addComponent(radio24h))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(transfert)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(accountTypeSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(printerSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(terminalSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(nextButton)
                .addComponent(previousButton))
                .addContainerGap())
                );

        selectionLabel.getAccessibleContext().setAccessibleName("Selected line name: undefined");
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each generated handler only forwards to its do... method, which emits the matching signal.
     */
    private void viewPaneCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_viewPaneCaretUpdate
        doCaretUpdate();
    }//GEN-LAST:event_viewPaneCaretUpdate

    private void refreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshActionPerformed
        doRefresh();
    }//GEN-LAST:event_refreshActionPerformed

    private void printButtonActionPerformed(ActionEvent evt) {
        doPrint();
    }

    private void accountTypeSelectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_accountTypeSelectorActionPerformed
        doAccountTypeChanged();
    }//GEN-LAST:event_accountTypeSelectorActionPerformed

    private void printerSelectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printerSelectorActionPerformed
        doChangePrinter();
    }//GEN-LAST:event_printerSelectorActionPerformed

    private void terminalSelectorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_terminalSelectorActionPerformed
        doChangeTerminal();
    }//GEN-LAST:event_terminalSelectorActionPerformed

    private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousButtonActionPerformed
        doPrevious();
    }//GEN-LAST:event_previousButtonActionPerformed

    private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextButtonActionPerformed
        doNext();
    }//GEN-LAST:event_nextButtonActionPerformed

    private void showXmlResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showXmlResultActionPerformed
        doShowXmlResult("xml");
    }//GEN-LAST:event_showXmlResultActionPerformed

    private void showHtmlResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_showHtmlResultActionPerformed
        doShowXmlResult("html");
    }//GEN-LAST:event_showHtmlResultActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox accountTypeSelector;
    private javax.swing.ButtonGroup alignGroup;
    private javax.swing.JToggleButton centerButton;
    private javax.swing.JPopupMenu extraMenu;
    private javax.swing.ButtonGroup hourFormatGroup;
    private javax.swing.JScrollPane viewScrollPane;
    private javax.swing.JToggleButton leftButton;
    private javax.swing.JButton nextButton;
    private javax.swing.JButton previousButton;
    private javax.swing.JComboBox printerSelector;
    private javax.swing.JRadioButton radio12h;
    private javax.swing.JRadioButton radio24h;
    private javax.swing.JToggleButton redButton;
    private javax.swing.JButton refresh;
    private javax.swing.JButton printButton;
    private javax.swing.JToggleButton rightButton;
    private javax.swing.JLabel selectionLabel;
    private javax.swing.JMenuItem showHtmlResult;
    private javax.swing.JCheckBox showInvisible;
    private javax.swing.JMenuItem showXmlResult;
    private javax.swing.JToggleButton tallButton;
    private javax.swing.JComboBox terminalSelector;
    private javax.swing.JToolBar toolBar;
    private javax.swing.JCheckBox transfert;
    private javax.swing.JEditorPane viewPane;
    private javax.swing.JToggleButton visibleButton;
    private javax.swing.JToggleButton wideButton;
    private JToggleButton underlineToggle;
    private JToggleButton invertedToggle;
    private JButton replaceButton;


    /**
     * Replaces the view with new HTML and tries to keep the caret where it was. Example: caret at
     * 120 before the call; if the caret sits at 300 after setText, it is put back at 120; if it
     * sits at 80, it goes to 0. Setting the content type again switches back from plain text after
     * setTextView. Moving the caret fires doCaretUpdate, so nameSelected may be emitted again.
     */
    public void setView(String html) {
        int pos = viewPane.getCaretPosition();
        viewPane.setContentType("text/html");
        viewPane.setText(html);
        int newPos = viewPane.getCaretPosition();
        if (newPos >= pos) {
            viewPane.setCaretPosition(pos);
        } else {
            viewPane.setCaretPosition(0);
        }
    }

    /**
     * JEditorPane builds this text through its editor kit, so after setView the markup may differ
     * from the string that was passed in; after setTextView it is the plain text.
     */
    public String getViewText() {
        return viewPane.getText();
    }

    /**
     * In plain-text mode the kit writes no tags, so any caret move reports "no tag found" and
     * disables the toolbar until setView is called again.
     */
    public void setTextView(String text) {
        viewPane.setContentType("text/plain");
        viewPane.setText(text);
    }

    /**
     * Returns null when the model is empty; a DefaultComboBoxModel built from a non-empty array
     * starts with its first item selected.
     */
    public AccountType getSelectedAccountType() {
        return (AccountType) accountTypeSelector.getSelectedItem();
    }

    /**
     * Reads printerModel directly; it is the same model printerSelector shows, so the result
     * matches the visible choice.
     */
    public VirtualPrinter getSelectedPrinter() {
        return (VirtualPrinter) printerModel.getSelectedItem();
    }

    public Terminal getSelectedTerminal() {
        return (Terminal) terminalModel.getSelectedItem();
    }

    /**
     * Inner class so it can compare the event source with this panel's component fields by
     * identity. It emits the specific change signal first and then mustRefresh for every event,
     * including one from a source not listed.
     */
    class LineChangedListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();

            if (source == redButton) {
                doColorChanged();
            } else if (source == visibleButton) {
                doVisibleChanged();
            } else if (source == transfert) {
                doTransferChanged();
            } else if (source == tallButton || source == wideButton) {
                doWeightChanged();
            } else if (source == leftButton || source == centerButton || source == rightButton) {
                doAlignChanged();
            } else if (source == underlineToggle) {
                doUnderlineChanged();
            } else if (source == invertedToggle) {
                doInvertedChanged();
            } else if (source == replaceButton) {
                replaceText.emit();
            } else if (source == radio24h) {
                doHourFormatChanged("24h");
            } else if (source == radio12h) {
                doHourFormatChanged("12h");
            }

            doRefresh();
        }
    }
}
