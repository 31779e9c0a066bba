package ordermate.gui.autosuggestor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Drives an editable combo box from a suggestor: as the user types, the suggestions for the text
 * are looked up and the popup shows them; choosing one emits selectionMade.
 */
public class DynamicSuggestionComboHandler
{
    public final Signal<Object, ?, ?, ?, ?> selectionMade = Signals.createSignal(Object.class, "selection");

    private final LimitedSuggestor<?> suggestor;
    private final JComboBox combo;
    private final boolean selectFirst;
    private final JTextComponent editor;
    private boolean adjusting;

    /**
     * @param selectFirst whether the first suggestion is highlighted as the user types
     */
    public DynamicSuggestionComboHandler(LimitedSuggestor<?> suggestor, JComboBox combo, boolean selectFirst)
    {
        this.suggestor = suggestor;
        this.combo = combo;
        this.selectFirst = selectFirst;
        combo.setEditable(true);
        this.editor = (JTextComponent) combo.getEditor().getEditorComponent();
        editor.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(DocumentEvent e)
            {
                textChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                textChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        combo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!adjusting && "comboBoxChanged".equals(e.getActionCommand()) && !(combo.getSelectedItem() instanceof String)) {
                    selectionMade.emit(combo.getSelectedItem());
                }
            }
        });
    }

    private void textChanged()
    {
        if (adjusting) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                updateSuggestions();
            }
        });
    }

    private void updateSuggestions()
    {
        String text = editor.getText();
        int caret = editor.getCaretPosition();
        adjusting = true;
        try {
            suggestor.setSuggestionCriteria(text);
            if (!editor.getText().equals(text)) {
                editor.setText(text);
                editor.setCaretPosition(Math.min(caret, text.length()));
            }
            boolean any = !suggestor.getSuggestions().isEmpty();
            if (any && combo.isShowing()) {
                combo.showPopup();
                if (selectFirst) {
                    combo.getModel().setSelectedItem(combo.getModel().getElementAt(0));
                    editor.setText(text);
                    editor.setCaretPosition(Math.min(caret, text.length()));
                }
            }
            else {
                combo.hidePopup();
            }
        } finally {
            adjusting = false;
        }
    }
}
