package com.zalnerex.launcher.common.event

/** EventBus event: the screen went off. */
class ScreenOffEvent
