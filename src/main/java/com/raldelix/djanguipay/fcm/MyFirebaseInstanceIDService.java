/*
 * Receives new Firebase Cloud Messaging registration tokens by overriding onNewToken, which first
 * lets the superclass handle the token and then passes it to sendRegistrationToServer.
 */
package com.raldelix.djanguipay.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static String logTag = MyFirebaseInstanceIDService.class.getSimpleName() + "djanguipay";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

}
