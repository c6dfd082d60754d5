package standin.phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.server.StandInServer;

/**
 * Stands in for the phone (screen and finger) that the app runs on: runs Session inside
 * Robolectric, with the backend stand-in started in this process on a free port unless
 * -Dapi.base.url names a server. Commands come on stdin, one a line; see Session.
 */
public final class Phone {
    private Phone() {
    }

    public static void main(String[] args) {
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", StandInServer.start(0).baseUrl());
        }
        System.out.println("server: " + System.getProperty("api.base.url"));
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println("! " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
