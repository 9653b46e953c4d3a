/*
 * Declares an abstract subtype of BaseTask that adds no members of its own.
 */
package com.zalnerex.launcher.data.util.plugins

abstract class OneTimeTask : BaseTask()
