package com.core.corelibrary.eventbus

/**
 * Posted on EventBus's default bus to finish every live activity that subscribes to it.
 */
class FinishEvent
