package ordermate.integration.nudgeback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.message.Email;

/**
 * Builds an email from what the user typed: the recipients field may hold several addresses
 * separated by semicolons (or commas); empty entries are skipped.
 */
public class EmailBuilder {

    private final String subject;
    private final String body;
    private final boolean html;
    private final String recipients;
    private final List<File> attachments = new ArrayList<File>();

    public EmailBuilder(String subject, String body, boolean html, String recipients) {
        this.subject = subject;
        this.body = body;
        this.html = html;
        this.recipients = recipients;
    }

    public EmailBuilder addAttachments(List<File> files) {
        attachments.addAll(files);
        return this;
    }

    public Email build() {
        Email email = new Email();
        email.setSubject(subject);
        email.setText(html ? "<html><body>" + body.replace("\n", "<br>") + "</body></html>" : body);
        for (String address : recipients.split("[;,]")) {
            if (!address.trim().isEmpty()) {
                email.addToRecipient(address.trim(), address.trim());
            }
        }
        for (File f : attachments) {
            email.addAttachment(f);
        }
        return email;
    }
}
