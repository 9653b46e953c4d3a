package com.zalnerex.system.mdm; parcelable NetworkStatsBean;
