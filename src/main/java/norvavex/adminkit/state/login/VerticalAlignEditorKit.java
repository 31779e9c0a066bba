package norvavex.adminkit.state.login;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A styled editor kit that centres the text vertically in the text pane.
 */
public class VerticalAlignEditorKit extends StyledEditorKit {

    @Override
    public ViewFactory getViewFactory() {
        return new CentredViewFactory();
    }

    private static class CentredViewFactory implements ViewFactory {
        @Override
        public View create(Element elem) {
            String kind = elem.getName();
            if (AbstractDocument.SectionElementName.equals(kind)) {
                return new CentredBoxView(elem);
            } else if (AbstractDocument.ParagraphElementName.equals(kind)) {
                return new ParagraphView(elem);
            } else if (StyleConstants.ComponentElementName.equals(kind)) {
                return new ComponentView(elem);
            } else if (StyleConstants.IconElementName.equals(kind)) {
                return new IconView(elem);
            }
            return new LabelView(elem);
        }
    }

    /**
     * Lays out its paragraphs as usual, then moves them down by half the unused height.
     */
    private static class CentredBoxView extends BoxView {
        CentredBoxView(Element elem) {
            super(elem, View.Y_AXIS);
        }

        @Override
        protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
            super.layoutMajorAxis(targetSpan, axis, offsets, spans);
            int used = 0;
            for (int span : spans) {
                used += span;
            }
            int shift = Math.max(0, (targetSpan - used) / 2);
            for (int i = 0; i < offsets.length; i++) {
                offsets[i] += shift;
            }
        }
    }
}
