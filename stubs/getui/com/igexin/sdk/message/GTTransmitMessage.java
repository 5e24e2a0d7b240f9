// Plain stand-in for the Getui push SDK: a push event handed to GTIntentService (none arrive here).
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
