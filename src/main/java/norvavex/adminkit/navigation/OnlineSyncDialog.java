/*
 * Shows the online-menu sync dialog opened from the navigation's sync button. With only the HH
 * integration enabled, no dialog appears: the import page is opened and the revision count updated
 * directly. Otherwise it builds a panel with a description, a send button when usesOorby is set,
 * and an HH button when usesHH is set, and shows it in an OK-only dialog. actionPerformed
 * dispatches on the source button: send runs the third-party sync in a progress dialog using the
 * checkbox states, and the HH button repeats the browse-and-update step.
 */
package norvavex.adminkit.navigation;

import au.com.ordermate.guicore.task.AbstractGuiTask;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;

import ordermate.integration.onlinesales.OnlineOrderIntegrator;

class OnlineSyncDialog implements ActionListener{
    /**
     * Both flags are read once, when the dialog object is created.
     */
    private boolean usesHH = OnlineOrderIntegrator.getInstance().isHungryHungryIntegrationEnabled();
    private boolean usesOorby = OnlineOrderIntegrator.getInstance().isThirdPartyOnlineOrderingEnabled();
    private JCheckBox          menuCheck,
                               tablesCheck,
                               siteCheck;
    private JButton sendButton;
    private JLabel descLabel;
    private JButton hungryHungryButton;
    private JPanel panel;
    /**
     * Must be set before the checkboxes are made, since makeCheckBox reads it to decide whether
     * they are shown.
     */
    boolean advanced = false;

    public void start(boolean advanced) {
        this.advanced = advanced;
        if(usesHH && !usesOorby){
            OnlineOrderIntegrator.getInstance().browseHHMenuImportURL();
            OnlineOrderIntegrator.getInstance().updateRevisionCount();
            return;
        }
        panel = new  JPanel();
        panel.setBorder(new EmptyBorder(5,5,5,5));
        // Rows match the widest case. Advanced: label, 3 checkboxes, send, separator, HH button =
        // 7. Plain: label, send, separator, HH button = 4.
        if(advanced)
            panel.setLayout(new GridLayout(7,1));
        else
            panel.setLayout(new GridLayout(4,1));
        
        panel.getInsets().set(5, 5, 5, 5);
        panel.setAlignmentY(JPanel.CENTER_ALIGNMENT);    
        
        descLabel = new JLabel("<html>This will send any recent changes to Online<br>Integrations such as Doshii and Deliverect</html>");
        panel.add(descLabel);
        if(usesOorby){

            menuCheck = makeCheckBox("Send Menu - Items, options, sections, etc");
            tablesCheck = makeCheckBox("Send Tables - Table sections and tables");
            siteCheck = makeCheckBox("Send Site - Terminals, Users and price adjustments");

            sendButton = new JButton("Send to Online Platforms Now");
            sendButton.addActionListener(this);
            panel.add(sendButton);
            if(usesHH){
                // The separator appears only when both integrations are on, between the send
                // button and the HH button.
                panel.add(new JSeparator(SwingConstants.HORIZONTAL));
            }
        }
        if(usesHH){
            hungryHungryButton = new JButton("Visit HungryHungry to Update your menu");
            hungryHungryButton.addActionListener(this);
            // The revision count is updated as the dialog is built, before the HH button is
            // pressed.
            OnlineOrderIntegrator.getInstance().updateRevisionCount();
            panel.add(hungryHungryButton);
        }
        Dialogs.getOkCancelDialogBuilder(panel)
            .setTitle("Send Menu to Online Platforms")
            .doPack()
            .hideCancel()
            .doShow();
            
    }
    
    /**
     * Checkboxes are always created and pre-selected but added to the panel only in advanced mode,
     * so a plain send always includes menu, tables and site.
     */
    private JCheckBox makeCheckBox(String title){
        JCheckBox c = new JCheckBox(title);
        if(advanced){
            panel.add(c);
        }
        c.setSelected(true);
        return c;
    }

    public void actionPerformed(ActionEvent e){
        if(sendButton == e.getSource()){
            Dialogs.showProgressDialog(new AbstractGuiTask(){
                protected void doGuiTask() throws Exception{
                    // Reports its single subtask done only after the sync call returns.
                    OnlineOrderIntegrator.getInstance().syncThirdPartyOnlineMenu(new NorvaVexGuiHandler(), menuCheck.isSelected(), tablesCheck.isSelected(), siteCheck.isSelected());
                    emitProgress();
                }
                public String getName(){
                    return "Sending...";
                }
                protected int getTotalSubTasks(){
                    return 1;
                }
            });
        }else if(hungryHungryButton == e.getSource()){
            OnlineOrderIntegrator.getInstance().browseHHMenuImportURL();
            OnlineOrderIntegrator.getInstance().updateRevisionCount();
        }
    }
}
