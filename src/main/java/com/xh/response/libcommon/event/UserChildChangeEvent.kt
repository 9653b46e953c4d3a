package com.xh.response.libcommon.event

/** EventBus event: the signed-in parent switched to another child. */
class UserChildChangeEvent
