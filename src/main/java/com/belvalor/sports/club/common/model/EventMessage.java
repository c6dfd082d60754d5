package com.belvalor.sports.club.common.model;

/**
 * EventBus 消息: tag 区分消息种类, content 为携带的内容
 */
public class EventMessage<T> {

    public String tag;
    public T content;

    public EventMessage(String tag, T content) {
        this.tag = tag;
        this.content = content;
    }
}
