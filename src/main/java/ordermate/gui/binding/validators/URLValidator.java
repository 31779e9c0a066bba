package ordermate.gui.binding.validators;

import java.net.URI;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts an absolute http(s) URL; empty input only when allowEmpty is set.
 */
public class URLValidator extends Validator<Object> {

    private final boolean allowEmpty;

    public URLValidator(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    @Override
    public Result validate(Object value) {
        String text = value == null ? "" : value.toString().trim();
        if (text.isEmpty()) {
            return allowEmpty ? null : new Result(null, "Please enter a URL");
        }
        try {
            URI uri = new URI(text);
            String scheme = uri.getScheme();
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null) {
                return null;
            }
        } catch (Exception ex) {
            // falls through to the failure below
        }
        return new Result(null, "Not a valid URL: " + text);
    }
}
