package ordermate.gui.binding.validators;

import java.io.File;

import org.jdesktop.beansbinding.Validator;

/**
 * Accepts the path of an existing directory (when acceptDirectory) or file (when acceptFile);
 * empty input only after setAllowEmpty(true).
 */
public class FileExistsValidator extends Validator<Object> {

    private final boolean acceptDirectory;
    private final boolean acceptFile;
    private boolean allowEmpty;

    public FileExistsValidator() {
        this(true, true);
    }

    public FileExistsValidator(boolean acceptDirectory, boolean acceptFile) {
        this.acceptDirectory = acceptDirectory;
        this.acceptFile = acceptFile;
    }

    public FileExistsValidator setAllowEmpty(boolean allow) {
        this.allowEmpty = allow;
        return this;
    }

    @Override
    public Result validate(Object value) {
        String path = value == null ? "" : value.toString().trim();
        if (path.isEmpty()) {
            return allowEmpty ? null : new Result(null, "Please enter a path");
        }
        File file = new File(path);
        if (acceptDirectory && file.isDirectory()) {
            return null;
        }
        if (acceptFile && file.isFile()) {
            return null;
        }
        if (!file.exists()) {
            return new Result(null, path + " does not exist");
        }
        return new Result(null, acceptDirectory ? path + " is not a directory" : path + " is not a file");
    }
}
