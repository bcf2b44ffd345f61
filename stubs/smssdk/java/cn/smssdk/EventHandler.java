// Stand-in for the EventHandler callback of the SMSSDK SMS verification service.
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
