package norvavex.screens;

import javax.swing.JFrame;

import ordermate.security.ToSNaggerUI;

/**
 * The terms of service nagger shown at NorvaVex login, owned by the application frame.
 */
public class NorvaVexNaggerUI extends ToSNaggerUI {

    public NorvaVexNaggerUI(JFrame owner) {
        super(owner);
    }
}
