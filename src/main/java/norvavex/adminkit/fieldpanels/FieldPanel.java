/*
 * Base class for one editable field: a JPanel that subclasses fill with controls, exposing four
 * signals that other code can connect to. Subclasses attach the inner listeners to their controls.
 * ControlKeyListener turns Enter and Escape into the okPressed and cancelPressed signals.
 * InnerPrimaryFocusListener forwards focus changes of the primary component with the panel as
 * argument and selects that component's text. InnerSecondaryActionListener moves focus back to the
 * primary component. reset reloads the field type's default initial value through setValue.
 */
package norvavex.adminkit.fieldpanels;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import norvavex.adminkit.types.FieldType;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

abstract public class FieldPanel<T extends FieldType> extends JPanel implements FieldPanelInterface {

    // Key codes for Enter and Escape
    private static final int KEY_OK     = 10;

    private static final int KEY_CANCEL = 27;

    /**
     * InnerPrimaryFocusListener emits this signal with the panel itself as its argument; focusLost
     * below is emitted the same way.
     */
    public final Signal focusGained     = Signals.createSignal(FieldPanel.class, "thisPanel");

    public final Signal focusLost       = Signals.createSignal(FieldPanel.class, "thisPanel");

    /**
     * Emitted with no arguments by ControlKeyListener; subclasses also relay a nested editor's ok
     * signal into it.
     */
    public final Signal okPressed       = Signals.createSignal();

    public final Signal cancelPressed   = Signals.createSignal();

    public FieldPanel()
    {
        // Left-aligned with no gaps; subclasses may replace this layout.
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    }


    abstract public T getFieldType();

    abstract public void setFieldType(T fType);

    abstract public void setValue(Object value);

    abstract public JComponent getPrimaryComponent();

    @Override
	public JComponent getGuiComponent() {
        return this;
    }

    /**
     * getFieldType returns null until setFieldType has run, so calling reset earlier throws
     * NullPointerException.
     */
    public void reset() {
        this.setValue(getFieldType().getDefaultInitValue());
    }


    // ========================================================================
    // Signal Access
    // ========================================================================


    @Override
    public final Signal getOkSignal()
    {
        // The getters are final, so every subclass exposes these same signal instances.
        return okPressed;
    }


    @Override
    public final Signal getCancelSignal()
    {
        return cancelPressed;
    }


    // ========================================================================
    // Inner Classes
    // ========================================================================


    /**
     * KeyListener which listens for key events and emits the relevant
     * signal
     */
    protected final class ControlKeyListener extends KeyAdapter
    {
        public ControlKeyListener() {
        }

        @Override
		public void keyPressed(KeyEvent e)
        {
            int key = e.getKeyCode();

            if (key == KEY_OK)
            {
                // Enter key pressed
                okPressed.emit();
            }
            else if (key == KEY_CANCEL)
            {
                // Escape key pressed
                cancelPressed.emit();
            }
        }
    }


    protected final class InnerPrimaryFocusListener implements FocusListener {

        public InnerPrimaryFocusListener() {
        }

        @Override
		public void focusGained(FocusEvent e) {
            // Emitted before the text selection below, so listeners run while focus is already on
            // the field.
            focusGained.emit(FieldPanel.this);

            final JComponent component = FieldPanel.this.getPrimaryComponent();
            if (component instanceof JTextComponent) {
                final JTextComponent textComponent = (JTextComponent) component;
                // selectAll is deferred until the current focus event has been fully processed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
					public void run() {
                        textComponent.selectAll();
                    }
                });
            }
        }

        @Override
		public void focusLost(FocusEvent e) {
            focusLost.emit(FieldPanel.this);
        }
    }

    protected final class InnerSecondaryActionListener implements
            ActionListener {
        public InnerSecondaryActionListener() {
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            // Clicking a secondary control moves focus to the primary component, so its focus and
            // key listeners stay the active ones.
            FieldPanel.this.getPrimaryComponent().requestFocus();
        }
    }
}
