/*
 * Reads total device memory from /proc/meminfo and caches it in megabytes for later calls.
 */
package app.cookie;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemInfo {

    /**
     * Zero means not yet read; a failed or unparsable read also stores zero, so the file is read
     * again next time.
     */
    public static int cachedMemTotal=0;

    public static int getTotalMemoryMb() {
        int memTotalMb = 0;
        BufferedReader bufferedReader = null;
        if(cachedMemTotal>0){
            return cachedMemTotal;
        }
        try {
            bufferedReader = new BufferedReader(
                    new FileReader("/proc/meminfo"), 8192);
            // Scans line by line and stops at the first line containing MemTotal:, whether or not
            // that line parses.
            for (; ; ) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                int index = line.indexOf("MemTotal:");
                if (-1 != index) {
                    line = line.substring(index + "MemTotal:".length()).trim();
                    if (null != line && line.length() != 0 && line.contains("k")) {
                        // Takes the digits before the first k and divides by 1024, e.g. "MemTotal:
                        // 3903232 kB" gives 3903232 / 1024 = 3811 by integer division.
                        memTotalMb = Integer
                                .parseInt(line.substring(0, line.indexOf("k"))
                                        .trim()) / 1024;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    // 关闭
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        cachedMemTotal=memTotalMb;
        return memTotalMb;
    }

}
