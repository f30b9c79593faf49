package com.quavizo.app.core.data.model.message;

/** The service messages' reply: the same list the message screens read as NewMessageListVo. */
public class MessageListVo extends NewMessageListVo {
}
