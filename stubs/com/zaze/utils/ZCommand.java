// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Runs shell commands, as the app's user or through su. */
public class ZCommand {

    public static class CommandResult {
        public int result = -1;
        public List<String> successList = new ArrayList<>();
        public List<String> errorList = new ArrayList<>();
        public String successMsg = "";
        public String errorMsg = "";

        public boolean isSuccess() {
            return result == 0;
        }
    }

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"
    };

    /** True when an su binary is present. */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSuccess(CommandResult result) {
        return result != null && result.isSuccess();
    }

    public static CommandResult execCmdForRes(String... commands) {
        return exec(false, commands);
    }

    public static CommandResult execRootCmdForRes(String... commands) {
        return exec(true, commands);
    }

    public static boolean execRootCmd(String... commands) {
        return exec(true, commands).isSuccess();
    }

    public static void reboot() {
        execRootCmd("reboot");
    }

    private static CommandResult exec(boolean root, String... commands) {
        CommandResult commandResult = new CommandResult();
        if (commands == null || commands.length == 0) {
            return commandResult;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                for (String command : commands) {
                    if (command != null) {
                        os.write(command.getBytes());
                        os.writeBytes("\n");
                    }
                }
                os.writeBytes("exit\n");
                os.flush();
            }
            commandResult.successList = readLines(process.getInputStream());
            commandResult.errorList = readLines(process.getErrorStream());
            commandResult.result = process.waitFor();
        } catch (IOException | InterruptedException e) {
            commandResult.errorList.add(String.valueOf(e.getMessage()));
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        commandResult.successMsg = String.join("\n", commandResult.successList);
        commandResult.errorMsg = String.join("\n", commandResult.errorList);
        return commandResult;
    }

    private static List<String> readLines(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }
}
