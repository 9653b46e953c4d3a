package com.xh.module.taskrewardstu.event

/** A new notification arrived by push (type 1): the notification list and its count reload. */
class NotifyMsgEvent
