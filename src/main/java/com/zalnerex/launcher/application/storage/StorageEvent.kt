package com.zalnerex.launcher.application.storage

/**
 * Posted on the EventBus when a storage scan or a clean-up has finished.
 */
class StorageEvent
