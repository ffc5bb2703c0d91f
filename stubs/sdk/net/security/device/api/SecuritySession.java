/*
 * Stand-in for the Aliyun device-risk SDK's session (net.security.device.api), an outside service
 * (see README): a result code and a session string.
 */
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;

    public SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
