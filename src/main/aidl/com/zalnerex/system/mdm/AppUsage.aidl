package com.zalnerex.system.mdm; parcelable AppUsage;
