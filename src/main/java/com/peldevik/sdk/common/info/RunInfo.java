/*
 * Holds the current run's id in one static field, which is null until first set.
 */
package com.peldevik.sdk.common.info;

/**
 * The id of the current run, set each time DevRun is built.
 */
public class RunInfo {
    public static String runId = null;
}
