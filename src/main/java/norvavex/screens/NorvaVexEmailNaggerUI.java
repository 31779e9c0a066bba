package norvavex.screens;

import javax.swing.JFrame;

import ordermate.security.EmailNaggerUI;

/**
 * The e-mail nagger shown at NorvaVex login, owned by the application frame.
 */
public class NorvaVexEmailNaggerUI extends EmailNaggerUI {

    public NorvaVexEmailNaggerUI(JFrame owner) {
        super(owner);
    }
}
