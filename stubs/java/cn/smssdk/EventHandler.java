// Stand-in for MobSDK SMSSDK (cn.smssdk), not served: receiver of the SMS service's answers.
package cn.smssdk;

/**
 * Registered with {@link SMSSDK#registerEventHandler}; afterEvent is called on a background
 * thread with the event (e.g. {@link SMSSDK#EVENT_GET_VERIFICATION_CODE}), the result
 * ({@link SMSSDK#RESULT_COMPLETE} or {@link SMSSDK#RESULT_ERROR}) and the data (on error a
 * Throwable whose message is JSON {"status":..,"description":..}).
 */
public class EventHandler {

    public EventHandler() {
    }

    public void afterEvent(int event, int result, Object data) {
    }
}
