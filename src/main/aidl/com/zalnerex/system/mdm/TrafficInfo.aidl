package com.zalnerex.system.mdm; parcelable TrafficInfo;
