// Stand-in for Agora RTM io.agora.rtm.SendMessageOptions (not served): options of a peer message.
package io.agora.rtm;

public class SendMessageOptions {
}
