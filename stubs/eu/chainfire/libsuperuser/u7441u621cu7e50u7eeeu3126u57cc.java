// Stand-in for the root shell helper of the libsuperuser library (not to be had): runs commands in a
// real `su` process, found through PATH.
package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class u7441u621cu7e50u7eeeu3126u57cc {

    /** The root shell command, resolved through PATH. */
    public static String shell = "su";

    /** True when `id` run through the root shell reports uid=0. */
    public static boolean 鍚奸寬() {
        List<String> lines = 鍚奸寬("id");
        if (lines != null) {
            for (String line : lines) {
                if (line.contains("uid=0")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<String> 鍚奸寬(List<String> commands) {
        return 鍚奸寬(commands.toArray(new String[commands.size()]));
    }

    /** Pipes the commands to one root shell; its output lines, or null when the shell cannot start. */
    public static List<String> 鍚奸寬(String... commands) {
        Process process;
        try {
            process = new ProcessBuilder(shell).redirectErrorStream(true).start();
        } catch (IOException e) {
            return null;
        }
        List<String> lines = new ArrayList<String>();
        try {
            OutputStream in = process.getOutputStream();
            try {
                for (String command : commands) {
                    in.write((command + "\n").getBytes("UTF-8"));
                }
                in.write("exit\n".getBytes("UTF-8"));
                in.close();
            } catch (IOException e) {
                // the shell ended early; what it printed is still read below
            }
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = out.readLine()) != null) {
                lines.add(line);
            }
            out.close();
            process.waitFor();
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            process.destroy();
            return null;
        }
        return lines;
    }
}
