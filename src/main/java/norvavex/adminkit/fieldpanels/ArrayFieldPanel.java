/*
 * Edits a list-valued field as a Swing JList over a DefaultListModel, with a CRUD toolbar below it
 * for adding, editing, removing and clearing elements. The ArrayFieldType sets the shape of the
 * array. A fixed-length array holds exactly getArrayLength elements, which can only be edited. A
 * bounded array holds up to that many, and an arbitrary-length array has no limit. The last two
 * keep a "<new>" placeholder as the last model row, which getNumElements and getValue leave out.
 * setFieldType must run before most methods, since they read fieldType. Each change refreshes the
 * toolbar through updateButtonStates and emits one of the four signals.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.dialogs.EditFieldDialog;
import norvavex.adminkit.types.ArrayFieldType;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.components.controls.toolbar.CrudService;
import norvavex.components.controls.toolbar.CrudToolBar;

import ordermate.database.users.Permission;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class ArrayFieldPanel extends ObjectManagerFieldPanel implements CrudService {
    /**
     * Each element signal carries the element and its model index at the moment of the change.
     */
    public final Signal elementEdited = Signals.createSignal(Object.class, "element", Integer.class, "index");
    public final Signal elementCreated = Signals.createSignal(Object.class, "element", Integer.class, "index");
    public final Signal elementRemoved = Signals.createSignal(Object.class, "element", Integer.class, "index");
    public final Signal allElementsRemoved = Signals.createSignal();


    /**
     * Placeholder row: editing or double-clicking it opens the new-element dialog instead of an
     * edit.
     */
    private static final String SPARE_ELEMENT = "<new>";
    protected ArrayFieldType fieldType;
    protected JList list;
    protected DefaultListModel listModel;
    private CrudToolBar buttonPanel;
    private JScrollPane scroller;

    private boolean acceptsTypedEntries = false;
    /**
     * Characters typed while acceptsTypedEntries is on; Enter turns them into a new element, and
     * any non-displayable key clears them.
     */
    private StringBuffer typedKeys = new StringBuffer();


    public ArrayFieldPanel(ObjectManager manager) {
        super(manager);

        setLayout(new BorderLayout());
        setMinimumSize(new Dimension(70, 0));

        listModel = new DefaultListModel();
        list = new JList(listModel);
        list.addFocusListener(new InnerPrimaryFocusListener());

        buttonPanel = new CrudToolBar(this);


        InnerEventListener iel = new InnerEventListener();
        list.addListSelectionListener(iel);
        list.addMouseListener(iel);
        list.addKeyListener(iel);

        ActionListener secondaryListener = new InnerSecondaryActionListener();
        buttonPanel.addActionListenerToAll(secondaryListener);

        add(buttonPanel.getGuiComponent(), BorderLayout.SOUTH);
        scroller = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The scrollbar is not focusable, so keyboard focus stays on the list instead of stopping
        // on the scrollbar.
        scroller.getVerticalScrollBar().setFocusable(false);

        add(scroller, BorderLayout.CENTER);

        setPreferredSize(new Dimension(400, 150));
        // getPrimaryComponent returns the list, so the control-key handling is attached to the
        // list as well.
        getPrimaryComponent().addKeyListener(new ControlKeyListener());
    }

    protected CrudToolBar getToolBar() {
        return buttonPanel;
    }

    public JList getJList() {
        return list;
    }

    // Handles list selection, double-clicking and typed keys
    private class InnerEventListener extends MouseAdapter implements ListSelectionListener, KeyListener {
        public void valueChanged(ListSelectionEvent e) {
            // Selection changes re-evaluate the toolbar, because Edit and Remove are off while the
            // placeholder is selected.
            updateButtonStates();
        }

        public void mouseClicked(MouseEvent e) {
            if (!isEnabled()) return;

            // JList returns the nearest cell here, or -1 when the list is empty, so a click below
            // the last row maps to the last row, which is often the placeholder.
            final int index = list.locationToIndex(new Point(e.getX(), e.getY()));

            if (index >= 0) {  // the mouse click actually took place on a list element
                // The first click of the pair has already selected the row, so editSelectedElement
                // acts on the row that was clicked.
                if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2))
                    editSelectedElement();  // mouse double-clicked

            }
        }

        public void keyTyped(KeyEvent e) {
            return;
        }

        public void keyReleased(KeyEvent e) {
            return;
        }

        public void keyPressed(KeyEvent e) {
            // Shift alone is skipped, because its key char would otherwise reach acceptPressedKey
            // and could clear the buffer before the capital letter arrives.
            if (e.getKeyCode() != KeyEvent.VK_SHIFT)
                acceptPressedKey(e.getKeyChar());
        }
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    /**
     * Example: typing a, b, then Enter adds "ab" and empties the buffer. Enter with an empty
     * buffer adds nothing. Any character that StringUtils rejects as not displayable throws away
     * everything typed so far.
     */
    private void acceptPressedKey(char c) {
        if (acceptsTypedEntries) {
            if (c == '\n') {
                // This is an enter key, add a new element and clear the buffer
                if (typedKeys.length() > 0) {
                    addElement(typedKeys.toString());
                    typedKeys.delete(0, typedKeys.length());
                }
            } else {
                if (StringUtils.isDisplayable(c))
                    typedKeys.append(c);
                else
                    typedKeys.delete(0, typedKeys.length());
            }
        }
    }

    // The spare "<new>" entry is shown whenever the array is not of fixed length
    private boolean usesSpareElement() {
        // Fixed-length arrays have no placeholder, so for them each list row is an element.
        return isArbitraryLength() || !isFixedLength();
    }

    private boolean isSpareElementSelected() {
        // When present, the placeholder is always the last model row.
        return usesSpareElement() && (list.getSelectedIndex() == listModel.size() - 1);
    }

    public int getNumElements() {
        int size = listModel.size();
        // Example: a bounded array showing 3 elements has 4 rows, and this returns 3.
        return usesSpareElement() ? (size - 1) : size;
    }

    public void addElement(Object element) {
        // A fixed-length array never grows, and a bounded array at capacity is refused; for
        // example, length 5 with 5 elements throws. newElement checks the same condition but
        // returns quietly.
        if (isFixedLength() || (!isArbitraryLength() && getNumElements() == getArrayLength())) {
            throw new IllegalStateException("Can't add an element under these circumstances.");
        }

        // The placeholder is taken off, the element appended, and the placeholder put back, so it
        // stays last.
        if (usesSpareElement())
            listModel.remove(listModel.size() - 1);

        listModel.addElement(element);

        if (usesSpareElement())
            listModel.addElement(SPARE_ELEMENT);

        // This selects the last row, which is the placeholder after an add, so the next
        // double-click starts another add.
        list.setSelectedIndex(listModel.getSize() - 1);
        updateButtonStates();

        // addElement only gets here when a placeholder exists, so size-2 is the new element's
        // index; for example, 2 elements plus the placeholder become 4 rows, and the index is 2.
        elementCreated.emit(element, (listModel.size() - 2));
    }

    public void newElement() {
        if (isFixedLength() || (!isArbitraryLength() && getNumElements() >= getArrayLength())) {
            return;  // do NOTHING
        }

        // The dialog edits a fresh panel for the element type. The value is read once setVisible
        // returns, and a cancel or a null value adds nothing.
        EditFieldDialog dialog = new EditFieldDialog(getElementFieldPanel());
        dialog.setLocationRelativeTo(GuiApp.getAppComplex().getApplicationFrame().getFrame());

        dialog.setVisible(true);

        Object value = dialog.getValue();

        if (dialog.wasOKed() && value != null) {
            addElement(value);
        }
    }

    public void editSelectedElement() {
        // With the placeholder selected, editing becomes adding a new element.
        if (isSpareElementSelected()) {
            newElement();
            return;

        }
        int selIndex = list.getSelectedIndex();

        if (selIndex != -1) {
            Object originalValue = list.getSelectedValue();

            FieldPanel newFieldPanel = getElementFieldPanel();
            // The panel is preloaded with the current value, and the same value is also passed to
            // the dialog as the original.
            newFieldPanel.setValue(listModel.getElementAt(selIndex));

            EditFieldDialog dialog = new EditFieldDialog(newFieldPanel, originalValue);

            dialog.setVisible(true);

            if (dialog.wasOKed()) {
                Object value = dialog.getValue();

                // Replacing in place keeps the count unchanged, so no length check is needed, and
                // fixed-length arrays can be edited here.
                listModel.set(selIndex, value);

                elementEdited.emit(value, selIndex);
            }

            updateButtonStates();
        }
    }

    public void removeSelectedElement() {
        // The placeholder cannot be removed.
        if (!isSpareElementSelected()) {
            int selIndex = list.getSelectedIndex();

            if (selIndex != -1) {
                Object value = listModel.get(selIndex);

                listModel.remove(selIndex);

                // Selection stays at the same index, which now shows the next row, or moves to the
                // new last row. Example: [a, b, <new>] with b removed becomes [a, <new>]; index 1
                // is less than 2, so the placeholder is selected.
                if (selIndex < listModel.getSize())
                    list.setSelectedIndex(selIndex);
                else
                    list.setSelectedIndex(listModel.getSize() - 1);

                elementRemoved.emit(value, selIndex);
            }
        }

        updateButtonStates();
    }

    public void removeAllElements() {
        if (isFixedLength()) {
            throw new IllegalStateException("Cannot remove elements of a fixed-length array");
        } else {
            // Only the placeholder remains, so the count afterwards should be 0, which the check
            // below confirms before the signal fires.
            listModel.clear();
            listModel.addElement(SPARE_ELEMENT);
            list.setSelectedIndex(0);
        }

        updateButtonStates();
        if (getNumElements() != 0) {
            throw new IllegalStateException("Failed to remove all elements: " + getNumElements() + " remaining");

        }

        allElementsRemoved.emit();
    }

    /**
     * Copies the first getNumElements rows into a new list, leaving out the placeholder.
     */
    public List getValue() {
        List elements = new ArrayList();

        final int numElements = getNumElements();

        for (int i = 0; i < numElements; i++)
            elements.add(listModel.getElementAt(i));

        return elements;
    }

    public void setValue(Object o) {
        // The argument must be a List. Length rules: fixed needs exactly getArrayLength, bounded
        // allows at most that, and arbitrary allows any. Example: a bounded length of 3 given 4
        // items throws.
        List array = (List) o;

        // check array length
        if (!isArbitraryLength()) {
            if (isFixedLength() && (getArrayLength() != array.size()))
                throw new IllegalArgumentException("Expected array length of " + getArrayLength() + ", found: " + array.size());
            else if (!isFixedLength() && (getArrayLength() < array.size()))
                throw new IllegalArgumentException("Expected array length of no more than " + getArrayLength() + ", found: " + array.size());
        }

        // A new model is built and installed with setModel. The field is reassigned because every
        // other method reads listModel.
        listModel = new DefaultListModel();
        for (int i = 0; i < array.size(); i++)
            listModel.addElement(array.get(i));

        if (usesSpareElement())
            listModel.addElement(SPARE_ELEMENT);

        list.setModel(listModel);
        // Row 0 is the first element, or the placeholder when the array is empty.
        list.setSelectedIndex(0);

        updateButtonStates();
    }

    /**
     * Fixed-length arrays allow Edit only. Bounded arrays allow Add while the count is below the
     * length. Edit and Remove are off on the placeholder, and Remove All needs at least one
     * element.
     */
    private void updateButtonStates() {
        boolean spare = isSpareElementSelected();
        int listSize = listModel.getSize();

        if (!isArbitraryLength()) {
            int arrLen = getArrayLength();

            if (isFixedLength()) {

                buttonPanel.setAddEnabled(false);
                buttonPanel.setEditEnabled(true);
                buttonPanel.setRemoveEnabled(false);
                buttonPanel.setRemoveAllEnabled(false);
            } else {
                if (listSize < 0)
                    throw new IllegalStateException("Impossible list size: " + listSize);

                buttonPanel.setAddEnabled(getNumElements() < arrLen);
                buttonPanel.setEditEnabled(!spare);
                buttonPanel.setRemoveEnabled(!spare);
                buttonPanel.setRemoveAllEnabled(getNumElements() > 0);

            }
        } else {
            buttonPanel.setAddEnabled(true);
            buttonPanel.setEditEnabled(!spare);
            buttonPanel.setRemoveEnabled(!spare);
            buttonPanel.setRemoveAllEnabled(getNumElements() > 0);

        }
    }

    public void setFieldType(FieldType fType) {
        assignFieldType(fType);

        // A fixed-length array is filled with getArrayLength default values, calling
        // getDefaultElementValue once per slot. Other arrays start empty, showing only the
        // placeholder.
        if (isFixedLength()) {
            int arrayLength = getArrayLength();

            Object[] array = new Object[arrayLength];

            for (int i = 0; i < array.length; i++)
                array[i] = getDefaultElementValue();

            listModel.clear();

            for (int i = 0; i < array.length; i++)
                listModel.addElement(array[i]);
        } else {
            listModel.clear();
            listModel.addElement(SPARE_ELEMENT);

            if (getNumElements() != 0)
                throw new IllegalStateException("Expected empty list after reset, found: " + getNumElements());
        }

        list.setSelectedIndex(0);

        updateButtonStates();
    }

    protected boolean isFixedLength() {
        return fieldType.isFixedLength();
    }

    protected boolean isArbitraryLength() {
        return fieldType.isArbitraryLength();
    }

    protected int getArrayLength() {
        return fieldType.getArrayLength();
    }

    protected FieldPanel getElementFieldPanel() {
        FieldPanel panel = fieldType.getElementType().getPanel(getObjectManager());

        return panel;
    }

    protected Object getDefaultElementValue() {
        return fieldType.getElementType().getDefaultInitValue();
    }

    protected void assignFieldType(FieldType f) {
        // Casting means a field type that is not an ArrayFieldType fails with ClassCastException.
        fieldType = (ArrayFieldType) f;
    }

    public JComponent getPrimaryComponent() {
        return list;
    }

    /**
     * Edit and Remove depend only on whether a row is selected here and, for Add and Remove, on the
     * array not being fixed length, not on the placeholder, until updateButtonStates runs again.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);

        // Before any field type is set, the array is treated as resizable.
        boolean resizable = b && (fieldType == null || !isFixedLength());
        buttonPanel.setAddEnabled(resizable);
        buttonPanel.setEditEnabled(b && (list.getSelectedIndex() != -1));
        buttonPanel.setRemoveEnabled(resizable && (list.getSelectedIndex() != -1));
        buttonPanel.setRemoveAllEnabled(resizable);

        scroller.setEnabled(b);
        list.setEnabled(b);
    }

    public boolean acceptsTypedEntries() {
        return acceptsTypedEntries;
    }

    public void setAcceptsTypedEntries(boolean b) {
        // Typed entries are added as Strings, so the element type must be StringFieldType; this
        // reads fieldType, so setFieldType must have run first.
        if (b && !(fieldType.getElementType() instanceof StringFieldType)) {
            throw new IllegalStateException(
                    "Element type must be StringFieldType to accept typed entries, found: " + fieldType.getElementType());
        }
        acceptsTypedEntries = b;
    }

    public void setPermission(Permission value) {
        // Permissions are handed to the toolbar, which decides which buttons the user may use.
        buttonPanel.setPermission(value);
    }
}
