// Stand-in for MobSDK SMSSDK (cn.smssdk), not served: a plain SMS-code service that "sends" a code by
// keeping it in its inbox (SMSSDK.getSentCode), where tests and the stand-in server read it.
package cn.smssdk;

import com.tamic.novate.Throwable;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * getVerificationCode answers on a background thread, to every registered EventHandler:
 * <ul>
 * <li>a phone of digits only: a new 6-digit code is issued for that phone (replacing the previous
 * one) and afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null) follows;</li>
 * <li>an empty phone, or one with anything but digits: afterEvent(EVENT_GET_VERIFICATION_CODE,
 * RESULT_ERROR, error), error being a com.tamic.novate.Throwable (the type the app's handlers
 * parse) whose message is JSON {"status":400,"description":"..."}.</li>
 * </ul>
 * The inbox: {@link #getSentCode(String)} gives the last code issued for a phone; the stand-in
 * server checks the code of a phone login against it, tests read it as the user reads the SMS.
 */
public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    /** Event of getVerificationCode. */
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    /** status of an error answer: the phone number was empty or not a number. */
    private static final int STATUS_BAD_PHONE = 400;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /**
     * Sends a verification code to phone (country is its calling code, tempCode the SMS template;
     * listener is not used and may be null). The answer reaches the registered handlers on a
     * background thread.
     */
    public static void getVerificationCode(String country, final String phone, String tempCode,
                                           OnSendMessageHandler listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                Object data;
                if (phone == null || phone.isEmpty()) {
                    result = RESULT_ERROR;
                    data = error("手机号码不能为空");
                } else if (!phone.matches("[0-9]+")) {
                    result = RESULT_ERROR;
                    data = error("手机号码格式错误");
                } else {
                    SENT_CODES.put(phone, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
                    result = RESULT_COMPLETE;
                    data = null;
                }
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, result, data);
                }
            }
        }, "SMSSDK").start();
    }

    /**
     * The stand-in's inbox: the last code issued for phone, or null when none was. For the
     * stand-in server (to check a login code) and tests.
     */
    public static String getSentCode(String phone) {
        return phone == null ? null : SENT_CODES.get(phone);
    }

    private static Throwable error(String description) {
        String json = "{\"status\":" + STATUS_BAD_PHONE + ",\"description\":\"" + description + "\"}";
        return new Throwable(null, STATUS_BAD_PHONE, json);
    }
}
