/*
 * Stand-in for the Gensee live/VOD SDK (vendor SDK, not served): a chat line of a recording's
 * chat history. The stand-in recordings have no chat, so it only names the type of the lists.
 */
package com.gensee.entity;

public class ChatMsg {
}
