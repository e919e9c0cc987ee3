// Stand-in for MobSDK SMSSDK (cn.smssdk), not served: the type of getVerificationCode's 4th argument.
package cn.smssdk;

/**
 * Type of the last argument of {@link SMSSDK#getVerificationCode}; the app always passes null and
 * the stand-in takes no hook from it, so it has no members.
 */
public interface OnSendMessageHandler {
}
