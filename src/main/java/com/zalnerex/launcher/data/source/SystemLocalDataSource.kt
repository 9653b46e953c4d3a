/*
 * Combines BaseLocalDataSource with the SystemDataSource.Local contract and adds no members of its
 * own.
 */
package com.zalnerex.launcher.data.source

import com.zalnerex.launcher.component.data.source.SystemDataSource
import com.zalnerex.launcher.data.db.BaseLocalDataSource

class SystemLocalDataSource : BaseLocalDataSource(), SystemDataSource.Local
