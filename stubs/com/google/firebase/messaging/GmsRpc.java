// Stand-in for Firebase Messaging GmsRpc; it never reaches Google services.
package com.google.firebase.messaging;
public class GmsRpc {}
