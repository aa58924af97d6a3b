/*
 * Contract for a persistent queue of PingEvent rows that EventSender polls, deletes from and
 * closes.
 */
package unnamed;

public interface EventStore {

    void open();

    void close();

    PingEvent nextEvent();

    void clear();

    void insertEvent(PingEvent event);

    void updateEvent(PingEvent event);

    void deleteEvent(PingEvent event);

    void deleteWhere(String whereKey, String whereValue);
}
