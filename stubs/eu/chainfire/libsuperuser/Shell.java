package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for libsuperuser's Shell (no served version): only the root check the callers use
 * (SU.a(), the name the callers call). It runs "id" through su and answers whether that ran as
 * uid 0. It blocks: call it off the UI thread.
 */
public class Shell {

    public static class SU {
        public static boolean a() {
            try {
                Process su = new ProcessBuilder("su", "-c", "id").redirectErrorStream(true).start();
                StringBuilder out = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(su.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line);
                }
                if (!su.waitFor(5, TimeUnit.SECONDS)) {
                    su.destroy();
                    return false;
                }
                return su.exitValue() == 0 && out.toString().contains("uid=0");
            } catch (Exception e) {
                return false;
            }
        }
    }
}
