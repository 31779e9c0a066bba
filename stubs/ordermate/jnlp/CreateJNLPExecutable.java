// Stand-in for the POS server's making of the web start (JNLP) launch files: the server is not
// part of this project, so nothing is made and the call fails.
package ordermate.jnlp;

import java.io.IOException;

import au.com.ordermate.persistence.Executable;

import ordermate.database.misc.application.ApplicationConfig;

public class CreateJNLPExecutable extends Executable<Boolean> {

    private final ApplicationConfig[] configs;

    public CreateJNLPExecutable(ApplicationConfig[] configs, boolean overwrite) {
        this.configs = configs;
    }

    @Override
    public Boolean execute() throws IOException {
        throw new IOException("Launch files for " + configs.length + " applications not made: the POS server is not available");
    }
}
