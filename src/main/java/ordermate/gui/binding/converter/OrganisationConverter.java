package ordermate.gui.binding.converter;

import org.jdesktop.beansbinding.Binding;

/**
 * Shows the organisation name; the field's text is only a display (it also shows status text), so
 * going back the organisation is read again from the owning binding's source and never replaced by
 * the field text.
 */
public class OrganisationConverter extends org.jdesktop.beansbinding.Converter<String, String> {

    private final Binding owningBinding;

    public OrganisationConverter(Binding owningBinding) {
        this.owningBinding = owningBinding;
    }

    @Override
    public String convertForward(String organisation) {
        return organisation == null ? "" : organisation;
    }

    @Override
    public String convertReverse(String text) {
        Object source = owningBinding.getSourceObject();
        if (source != null && owningBinding.getSourceProperty().isReadable(source)) {
            return (String) owningBinding.getSourceProperty().getValue(source);
        }
        return null;
    }
}
