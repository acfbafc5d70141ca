// Stand-in for the Jalvibex exception options (com.jalvibex.library), not served by any registry: holds the values callers set.
package com.jalvibex.library;

public class ExceptionLoggingOptions {
    public final MergingRules Rules = new MergingRules();

    public static class MergingRules {
        private int skipFrames;

        public void setSkipFrames(int skipFrames) { this.skipFrames = skipFrames; }

        public int getSkipFrames() { return skipFrames; }
    }
}
