package cn.smssdk;

/**
 * Stand-in for the SMS verification SDK's callback type. result -1 means the step succeeded; data
 * is a HashMap holding "country" and "phone".
 */
public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
