/*
 * Runs AppScreen through JUnitCore after starting StandInServer, prints each failure's stack
 * trace, and turns the result into the exit code.
 */
package cn.norratix.wearaday;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.server.StandInServer;

/**
 * The host's part of the start: starts the stand-in back end (StandInServer), then runs
 * {@link AppScreen} under Robolectric, which starts the manifest's launcher activity (or the one
 * named by -Dapp.activity), prints its view tree and saves a screenshot to -Dapp.screenshot.
 */
public class RunApp {

    public static void main(String[] args) {
        StandInServer.start();
        Result result = JUnitCore.runClasses(AppScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 when every test passed and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
