/*
 * Local type for the MdmAidlInterface contract; it adds no members.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.mdm.MdmAidlInterface

interface LocalMdmInterface: MdmAidlInterface
