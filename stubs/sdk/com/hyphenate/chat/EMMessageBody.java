// Stand-in for the Hyphenate chat SDK: base type of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
