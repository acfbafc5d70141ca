// Stand-in for Intercom's user registration (io.intercom.android.sdk.identity), not served in a form that fits this app: holds the user id and email.
package io.intercom.android.sdk.identity;

public final class Registration {
    private String userId;
    private String email;

    public static Registration create() { return new Registration(); }

    public Registration withUserId(String userId) { this.userId = userId; return this; }

    public Registration withEmail(String email) { this.email = email; return this; }

    public String getUserId() { return userId; }

    public String getEmail() { return email; }
}
