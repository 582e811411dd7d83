package cn.cydatec.art.event;

/**
 * Posted after login with the user's uid.
 */
public class MessageEvent {

    public int message;

    public MessageEvent(int message) {
        this.message = message;
    }
}
