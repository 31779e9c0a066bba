package norvavex.adminkit.state.login;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.gui.adminkit.ComponentColors;
import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import norvavex.NorvaVex;
import norvavex.screens.NorvaVexEmailNaggerUI;
import norvavex.screens.NorvaVexNaggerUI;

import ordermate.cryptomatic.Cryptomatic;
import ordermate.database.misc.ApplicationType;
import ordermate.database.misc.SystemPassword;
import ordermate.database.users.User;
import ordermate.gui.AutoCompletion;
import ordermate.gui.StaticResponsiveIcon;
import ordermate.internationalization.Internationalization;
import ordermate.security.EmailNaggerUI;
import ordermate.security.ToSNaggerUI;

public class LoginBackgroundPanel extends JPanel implements ActionListener {

    private static final int SECRET_LOGIN_MODIFIER = 11;

    private LoginButton loginButton;
    private EulaPanel eulaPanel;
    private ErrorStatusPanel errorStatusPanel;
    private UserNamePasswordPanel userNamePasswordPanel;
    private UserComboBox userComboBox;
    private List<User> userList = null;
    private DefaultComboBoxModel<User> comboBoxModel;
    private JPasswordField passwordField;
    private LoginFormFocusTraversalPolicy focusTraversalPolicy;
    private User loggedinUser = null;
    private static final int ERROR_MESSAGE_TIMESPAN = 3000;
    private EmailNaggerUI emailNaggerUI;
    private ToSNaggerUI tosNaggerUI;
    private JLabel loginLogo;

    public LoginBackgroundPanel(List<User> userList) {
        super(true);
        this.userList = userList;
        this.setBackground(ComponentColors.COLOR_RED_BG);
        EulaPanel.eulaAccepted.connect(this, "eulaClicked");
        init();
    }

    public void eulaClicked(Boolean accepted) {
        loginButton.setEnabled(accepted);
        userComboBox.setEnabled(accepted);
        passwordField.setEnabled(accepted);
    }

    public void reloadUsers(List<User> users) {
        userList = users;
        comboBoxModel = new DefaultComboBoxModel<>(userList.toArray(new User[userList.size()]));
        userComboBox.setModel(comboBoxModel);
    }

    private void init() {
        comboBoxModel = new DefaultComboBoxModel<>(userList.toArray(new User[userList.size()]));
        userComboBox = new UserComboBox(comboBoxModel);
        userComboBox.setName("userComboBox");
        passwordField = new JPasswordField();
        AutoCompletion.enable(userComboBox);
        passwordField = new JPasswordField();
        passwordField.setForeground(ComponentColors.WHITE);
        passwordField.setFont(ComponentUtils.SANS_SERIF_PLAIN_20);
        passwordField.setBorder(new EmptyBorder(10,0,0,0));
        passwordField.setOpaque(false);
        passwordField.setCaretColor(ComponentColors.WHITE);
        passwordField.setSelectionColor(ComponentColors.UNDERLINE_BLUE);
        passwordField.setName("passwordField");
        setupEnterKeySubmit();
        loginButton = new LoginButton(Internationalization.getLiteralFor("LOGIN"));
        loginButton.setName("loginButton");
        eulaPanel = new EulaPanel();
        eulaPanel.setName("eulaCheckPanel");
        userNamePasswordPanel = new UserNamePasswordPanel(userComboBox, passwordField);
        errorStatusPanel = new ErrorStatusPanel(Internationalization.getLiteralFor("LOGIN_FAILED"), Internationalization.getLiteralFor("INCORRECT_USER_PASS"));
        loginButton.setOpaque(false);
        errorStatusPanel.setVisible(false);
        this.setLayout(new GraphPaperLayout(15, 11));
        makeLoginLogo();
        this.add(userNamePasswordPanel, new Rectangle(9,2,5,4));
        this.add(loginButton, new Rectangle(9,6,5,1));
        this.add(errorStatusPanel, new Rectangle(9,8,5,1));
        this.add(eulaPanel,new Rectangle(1,10,5,1));
        loginButton.addActionListener(this);
        setupFocusTraversalPolicy();
    }

    private void makeLoginLogo()
    {
        ImageIcon icon = IconLoader.get("/ordermate/images/logo_2024_transparent.png");
        this.loginLogo = new StaticResponsiveIcon(icon, 4);
        this.add(loginLogo, new Rectangle(1,2,6,3));
    }

    private void setupEnterKeySubmit() {
        passwordField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                super.keyTyped(e);
                loginButton.getButtonModel().setPressed(true);
                loginButton.repaint();
                submitForm(e);
            }
        });
    }

    private void submitForm(final KeyEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if(e.getKeyChar() == KeyEvent.VK_ENTER) {
                    loginButton.doClick();
                }
            }
        });
    }

    private void setupFocusTraversalPolicy() {
        this.setFocusCycleRoot(true);
        focusTraversalPolicy = new LoginFormFocusTraversalPolicy(eulaPanel, loginButton);
        focusTraversalPolicy.addReverse("loginButton", passwordField);
        focusTraversalPolicy.addReverse("passwordField", userComboBox);
        focusTraversalPolicy.addReverse("comboBoxEditor", eulaPanel);
        focusTraversalPolicy.addReverse("eulaCheckPanel", loginButton);
        focusTraversalPolicy.addForward("eulaCheckPanel", userComboBox);
        focusTraversalPolicy.addForward("comboBoxEditor", passwordField);
        focusTraversalPolicy.addForward("passwordField", loginButton);
        focusTraversalPolicy.addForward("loginButton", eulaPanel);
        this.setFocusTraversalPolicy(focusTraversalPolicy);
    }
    
    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        drawRightPolygon(g2);
    }

    private Polygon createRightPolygon() {
        int xTopStart = MathsUtils.getPercentageOf(this.getWidth(), 60);
        int xBottomStart = MathsUtils.getPercentageOf(this.getWidth(), 40);
        int xPoints[] = {xTopStart, this.getWidth(), this.getWidth(), xBottomStart};
        int yPoints[] = {0, 0, this.getHeight(), this.getHeight()};
        return new Polygon(xPoints, yPoints, xPoints.length);
    }

    private LinearGradientPaint createLinearGradientPaint(Polygon polygon) {
        Color startColor = ComponentColors.DARK_GRADIENT_START;
        Color endColor = ComponentColors.DARK_GRADIENT_END;
        int topStartX = polygon.xpoints[0] + 150;
        int topStartY = 0;
        Point startPoint = new Point(topStartX, topStartY);
        int endX = polygon.xpoints[3] + 100;
        int endY = polygon.ypoints[3];
        Point endPoint = new Point(endX, endY);
        LinearGradientPaint linearGradientPaint = new LinearGradientPaint(startPoint,
                                                                          endPoint,
                                                                          new float[] { 0.0f, 1.0f },
                                                                          new Color[] { startColor, endColor });
        return linearGradientPaint;
    }

    private void drawRightPolygon(Graphics2D g2) {
        Polygon rightPolygon = createRightPolygon();
        LinearGradientPaint gradientPaint = createLinearGradientPaint(rightPolygon);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(gradientPaint);
        g2.fillPolygon(rightPolygon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        User u = (User) comboBoxModel.getSelectedItem();
        String password = String.valueOf(passwordField.getPassword());
        boolean secretEnabled = (e.getModifiers() & SECRET_LOGIN_MODIFIER) != 0;
        gotLoginAttempt(u, password, secretEnabled);
    }

    void gotLoginAttempt(User toLogin, String givenPassword, Boolean isSecretLoginEnabled) {
        loggedinUser = null;
        if (isSecretLoginEnabled && (SystemPassword.validate(givenPassword, ApplicationType.NorvaVex) || Config.isDebuging() || givenPassword.equals(new Cryptomatic().makePass()))) {
            loggedinUser = User.getSystemAdministrator();
            LoginState.getInstance().login.emit(loggedinUser);
            this.setVisible(false);
            passwordField.setText("");
        }
        else {
            String actualPassword = toLogin != null ? toLogin.getPassword() : null;
            if(toLogin != null && actualPassword != null && actualPassword.length() != 0 && givenPassword.equals(actualPassword)) {
                naggerCheck(toLogin);
                if (emailNaggerUI.isFinished() && tosNaggerUI.isAccepted()) {
                    LoginState.getInstance().login.emit(toLogin);
                    loggedinUser = toLogin;
                    this.setVisible(false);
                    passwordField.setText("");
                }                
            }
            else {
                loggedinUser = null;
                showErrorMessage();
            }            
        }
    }

    private void naggerCheck(User user)
    {
        this.emailNaggerUI = new NorvaVexEmailNaggerUI(NorvaVex.getApplicationFrame());
        this.tosNaggerUI = new NorvaVexNaggerUI(NorvaVex.getApplicationFrame());
        emailNaggerUI.checkUserLogin(user);
        tosNaggerUI.checkUserLogin(user);
    }

    private void showErrorMessage() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    errorStatusPanel.setVisible(true);
                    Thread.sleep(ERROR_MESSAGE_TIMESPAN);
                }
                catch(InterruptedException ex) {
                    NorvaVex.LOG.info(ex.getMessage(), ex);
                }
                finally {
                    errorStatusPanel.setVisible(false);
                }
            }
        });
        t.start();
    }

}
