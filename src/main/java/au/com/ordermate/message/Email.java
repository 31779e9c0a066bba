package au.com.ordermate.message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail: subject, text, senders, "to" recipients (address and display name) and attached
 * files.
 */
public class Email
{
    private String subject = "";
    private String text = "";
    private final List<String[]> senders = new ArrayList<String[]>();
    private final List<String[]> toRecipients = new ArrayList<String[]>();
    private final List<File> attachments = new ArrayList<File>();

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public void addSender(String address, String name)
    {
        senders.add(new String[] { address, name });
    }

    public void addToRecipient(String address, String name)
    {
        toRecipients.add(new String[] { address, name });
    }

    public void addAttachment(File file)
    {
        attachments.add(file);
    }

    public List<File> getAttachments()
    {
        return attachments;
    }

    /**
     * The message MessageServer.send takes for this e-mail with the server's session: the e-mail
     * itself.
     */
    public Object createMessage(Object session)
    {
        return this;
    }
}
