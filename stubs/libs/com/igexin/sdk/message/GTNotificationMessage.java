// Stand-in for the Getui push SDK's GTNotificationMessage (not served by any registry here): the app reads nothing of it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
