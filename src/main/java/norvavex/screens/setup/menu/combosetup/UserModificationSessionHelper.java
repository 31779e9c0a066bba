/*
 * Tracks objects through three levels of confirmation held in three hash sets: a sub-session set,
 * a session set awaiting confirmation, and a confirmed set. Confirming a sub-session moves its
 * objects up into the session; confirming the session moves them into confirmed. Cancelling a
 * level drops that level and every level below it. cancelled() clears all three sets, including
 * confirmed objects. Duplicate objects collapse to one entry.
 */
package norvavex.screens.setup.menu.combosetup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class UserModificationSessionHelper<T>
{
    private Set<T> confirmed = new HashSet<>();
    private Set<T> awaitingConfirmation = new HashSet<>();
    private Set<T> tempSet = new HashSet<>();

    public void clearAll()
    {
        confirmed.clear();
        awaitingConfirmation.clear();
        tempSet.clear();
    }

    public void startNewSession()
    {
        awaitingConfirmation.clear();
        startNewSubSession();
    }

    public void startNewSubSession()
    {
        tempSet.clear();
    }

    public void cancelled()
    {
        clearAll();
    }

    public void sessionCancelled()
    {
        awaitingConfirmation.clear();
        subSessionCancelled();
    }

    public void subSessionCancelled()
    {
        tempSet.clear();
    }

    public void sessionConfirmed()
    {
        confirmed.addAll(awaitingConfirmation);
        awaitingConfirmation.clear();
    }

    public void subSessionConfirmed()
    {
        awaitingConfirmation.addAll(tempSet);
        tempSet.clear();
    }

    public void addSession(T object)
    {
        awaitingConfirmation.add(object);
    }

    public void addAllSession(Collection<T> objectList)
    {
        awaitingConfirmation.addAll(objectList);
    }

    public void addSubSession(T object)
    {
        tempSet.add(object);
    }

    public void addAllSubSession(Collection<T> objectList)
    {
        tempSet.addAll(objectList);
    }

    /**
     * Returns the internal set itself, so a caller's changes alter the helper's state.
     */
    public Set<T> getConfirmed()
    {
        return confirmed;
    }

    public Set<T> getAwaitingConfirmation()
    {
        return awaitingConfirmation;
    }

    /**
     * Builds a new set each call. An object in both sets appears once, and changes to the result
     * do not affect the helper.
     */
    public Set<T> getAllConfirmedAndAwaiting()
    {
        Set<T> allConfirmed = new HashSet<>();
        allConfirmed.addAll(confirmed);
        allConfirmed.addAll(awaitingConfirmation);
        return allConfirmed;
    }


}
