/*
 * Contract for local storage of app roster entries: save and delete lists, read all entries or
 * those whose package names are in a given set, and report the latest stored version.
 */
package com.zalnerex.launcher.application.data;

import com.zalnerex.launcher.common.data.entity.AppBlackRoster;

import java.util.List;
import java.util.Set;

interface IAppBlackRosterDataSource {
    void saveBlackRosterList(List<AppBlackRoster> blackRosterList);

    void deleteBlackRosters(List<AppBlackRoster> removeList);

    long getBlackRosterLatestVersion();

    List<AppBlackRoster> getBlackRosterList();

    List<AppBlackRoster> getBlackRosterList(Set<String> packageNameSet);
}
