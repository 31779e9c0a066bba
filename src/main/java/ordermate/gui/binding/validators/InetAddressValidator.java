package ordermate.gui.binding.validators;

import java.util.regex.Pattern;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts an IPv4 address such as 192.168.0.10, a host name such as till-2.local when allowed,
 * and empty input when allowed. Nothing is looked up on the network.
 */
public class InetAddressValidator extends Validator<Object> {

    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern HOST = Pattern.compile("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

    private final boolean allowEmpty;
    private final boolean allowHostName;

    public InetAddressValidator() {
        this(false, true);
    }

    public InetAddressValidator(boolean allowEmpty) {
        this(allowEmpty, true);
    }

    public InetAddressValidator(boolean allowEmpty, boolean allowHostName) {
        this.allowEmpty = allowEmpty;
        this.allowHostName = allowHostName;
    }

    @Override
    public Result validate(Object value) {
        String address = value == null ? "" : value.toString().trim();
        if (address.isEmpty()) {
            return allowEmpty ? null : new Result(null, "Please enter an address");
        }
        if (IPV4.matcher(address).matches()) {
            return null;
        }
        if (allowHostName && !address.matches("[0-9.]+") && HOST.matcher(address).matches()) {
            return null;
        }
        return new Result(null, "Not a valid address: " + address);
    }
}
